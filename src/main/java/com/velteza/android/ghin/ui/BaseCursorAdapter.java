package com.velteza.android.ghin.ui;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.ListView;

/**
 * Cursor adapter whose rows fall into sections: consecutive rows with the same section key form
 * one section, and the first row of each is bound with isSectionStart true. Subclasses give the
 * key of a row and the title of a key through any one of the hooks below. With a
 * HeaderChangeListener attached, the listener is told the section title of the first visible row
 * as the list scrolls.
 *
 * @param <T> type of the section key read by readSection
 */
public abstract class BaseCursorAdapter<T> extends CursorAdapter implements AbsListView.OnScrollListener {
    private final LayoutInflater inflater;
    private HeaderChangeListener headerListener;
    /**
     * For each row, the position of the first row of its section.
     */
    private int[] sectionStarts = new int[0];
    /**
     * Section titles by the position of the section's first row.
     */
    private final SparseArray<Object> sectionTitles = new SparseArray<Object>();

    public BaseCursorAdapter(Context context, boolean autoRequery) {
        super(context, null, autoRequery);
        inflater = LayoutInflater.from(context);
    }

    public abstract View newView(Context context, Cursor cursor, ViewGroup parent, LayoutInflater inflater);

    public abstract void bindView(View view, Context context, Cursor cursor, boolean isSectionStart);

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        return newView(context, cursor, parent, inflater);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        bindView(view, context, cursor, isSectionStart(cursor.getPosition()));
    }

    // Section key of the cursor's row: a subclass overrides one of these.

    public Object getSectionKey(Cursor cursor) {
        return getGroupKey(cursor);
    }

    public Object getGroupKey(Cursor cursor) {
        return readSection(cursor);
    }

    public T readSection(Cursor cursor) {
        return null;
    }

    // Title of a section key: a subclass overrides one of these.

    public Object getSectionTitle(Context context, Cursor cursor, Object key) {
        return getGroupTitle(context, cursor, key);
    }

    public Object getGroupTitle(Context context, Cursor cursor, Object key) {
        return formatSectionLabelFor(context, cursor, key);
    }

    public Object formatSectionLabelFor(Context context, Cursor cursor, Object key) {
        return sectionTitle(context, cursor, (T) key);
    }

    public Object sectionTitle(Context context, Cursor cursor, T key) {
        return key == null ? null : key.toString();
    }

    /**
     * Title of the section holding the row at position; null outside the rows.
     */
    public Object getSectionTitle(int position) {
        if (position < 0 || position >= sectionStarts.length) {
            return null;
        }
        return sectionTitles.get(sectionStarts[position]);
    }

    public Object getSectionTitleAt(int position) {
        return getSectionTitle(position);
    }

    public Object getSectionLabel(int position) {
        return getSectionTitle(position);
    }

    public boolean isSectionStart(int position) {
        return position >= 0 && position < sectionStarts.length && sectionStarts[position] == position;
    }

    private void buildSections(Cursor cursor) {
        sectionTitles.clear();
        int count = cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
        int[] starts = new int[count];
        Object previousKey = null;
        int start = 0;
        for (int i = 0; i < count; i++) {
            cursor.moveToPosition(i);
            Object key = getSectionKey(cursor);
            if (i == 0 || (key == null ? previousKey != null : !key.equals(previousKey))) {
                start = i;
                sectionTitles.put(i, getSectionTitle(mContext, cursor, key));
            }
            starts[i] = start;
            previousKey = key;
        }
        sectionStarts = starts;
    }

    @Override
    public void notifyDataSetChanged() {
        // Runs on every new or requeried cursor, before the rows are bound again.
        buildSections(getCursor());
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        buildSections(null);
        super.notifyDataSetInvalidated();
    }

    /**
     * Tells the listener the section title of the list's first visible row as it scrolls.
     */
    public void attachHeaderListener(ListView listView, HeaderChangeListener listener) {
        headerListener = listener;
        listView.setOnScrollListener(this);
    }

    public void attachListView(ListView listView, HeaderChangeListener listener) {
        attachHeaderListener(listView, listener);
    }

    public void row(ListView listView, HeaderChangeListener listener) {
        attachHeaderListener(listView, listener);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (headerListener != null && firstVisibleItem < sectionStarts.length) {
            headerListener.setHeaderText(firstVisibleItem, getSectionTitle(firstVisibleItem));
        }
    }
}
