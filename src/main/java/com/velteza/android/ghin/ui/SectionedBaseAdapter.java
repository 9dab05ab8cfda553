package com.velteza.android.ghin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose items fall into named sections: consecutive items with the same section
 * name form one section, and the first item of each is bound with firstInSection true. As the
 * list scrolls, the section of the first visible item is bound into the header view and reported
 * to the HeaderUpdateListener.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    protected final Context context;
    private final LayoutInflater inflater;
    private final boolean sectioned;
    private HeaderUpdateListener headerUpdateListener;
    private View headerView;
    private ListView listView;
    /**
     * Section name and section index of each item.
     */
    private final List<Object> itemSectionNames = new ArrayList<Object>();
    private int[] itemSections = new int[0];
    private boolean[] firstInSection = new boolean[0];

    public SectionedBaseAdapter(Context context, boolean sectioned) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.sectioned = sectioned;
    }

    public abstract View createItemView(Context context, int position, ViewGroup parent, LayoutInflater inflater);

    public abstract void bindItemView(View view, Context context, int position, boolean firstInSection);

    /**
     * A view for the section header when the list has none of its own; null for none.
     */
    public View createHeaderView(Context context, int section, ViewGroup parent, LayoutInflater inflater) {
        return null;
    }

    public void bindSectionView(View view, Context context, int section, Object name) {
    }

    /**
     * Section name of the item, given the name of the item before it (null for the first).
     */
    public Object getSectionNameFor(Context context, int position, Object previousName) {
        return null;
    }

    public Object getSectionName(int position) {
        return position >= 0 && position < itemSectionNames.size() ? itemSectionNames.get(position) : null;
    }

    public boolean isSectioned() {
        return sectioned;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : createItemView(context, position, parent, inflater);
        bindItemView(view, context, position,
                position < firstInSection.length && firstInSection[position]);
        return view;
    }

    private void buildSections() {
        itemSectionNames.clear();
        int count = getCount();
        itemSections = new int[count];
        firstInSection = new boolean[count];
        Object previousName = null;
        int section = -1;
        for (int i = 0; i < count; i++) {
            Object name = isSectioned() ? getSectionNameFor(context, i, previousName) : null;
            if (i == 0 || (name == null ? previousName != null : !name.equals(previousName))) {
                section++;
                firstInSection[i] = isSectioned();
            }
            itemSectionNames.add(name);
            itemSections[i] = section;
            previousName = name;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        buildSections();
        super.notifyDataSetChanged();
        if (listView != null) {
            updateHeader(listView.getFirstVisiblePosition());
        }
    }

    /**
     * Rebuilds the sections and the rows after the items changed.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void setListView(ListView listView) {
        this.listView = listView;
        if (headerView == null) {
            headerView = createHeaderView(context, 0, listView, inflater);
            if (headerView != null) {
                listView.addHeaderView(headerView, null, false);
            }
        }
        listView.setOnScrollListener(this);
    }

    public void setHeaderUpdateListener(HeaderUpdateListener listener) {
        headerUpdateListener = listener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    private void updateHeader(int firstVisible) {
        int position = firstVisible - (listView != null ? listView.getHeaderViewsCount() : 0);
        if (!isSectioned() || position < 0 || position >= getCount()) {
            return;
        }
        Object name = getSectionName(position);
        if (headerView != null && position < itemSections.length) {
            bindSectionView(headerView, context, itemSections[position], name);
        }
        if (headerUpdateListener != null) {
            headerUpdateListener.onSectionChanged(position, name);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateHeader(firstVisibleItem);
    }
}
