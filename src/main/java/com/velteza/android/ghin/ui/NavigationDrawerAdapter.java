/*
 * Backs the navigation drawer list with DrawerItem objects, one row per item, with the position as
 * the id. setItems replaces the whole list and calls notifyDataSetChanged; the constructor calls
 * it with null, which becomes an empty list. Rows are inflated once and reused through a
 * NavigationDrawerViewHolder kept in the view tag. Each bind resets the header, icon and label so
 * a reused row keeps none of its earlier state.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Data adapter backing the navigation drawer list.
 */
public class NavigationDrawerAdapter extends BaseAdapter {
    private List items;
    private LayoutInflater inflater;


    public NavigationDrawerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        setItems(null);
    }


    public void setItems(List items) {
        // Null becomes an empty list so getCount and getItem never see null; a non-null list is
        // kept by reference.
        this.items = items == null ? new ArrayList() : items;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int i) {
        return items.get(i);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int position, View v, ViewGroup vg) {
        NavigationDrawerViewHolder holder;
        View container = v;
        if (container == null) {
            // inflate new view
            container = inflater.inflate(R.layout.item_drawer, vg, false);
            holder = new NavigationDrawerViewHolder();
            holder.headerLayout = container.findViewById(R.id.item_drawer_header_layout);
            holder.headerTitle = (TextView) holder.headerLayout.findViewById(R.id.item_drawer_header_title);
            holder.headerAlt = (TextView) holder.headerLayout.findViewById(R.id.item_drawer_header_alt);
            holder.label = (TextView) container.findViewById(R.id.item_drawer_label);
            holder.icon = (ImageView) container.findViewById(R.id.item_drawer_icon);
            // Set only once, at inflation: ImageView.setAlpha(int) uses a 0–255 scale, so 128
            // draws every icon at about half opacity.
            holder.icon.setAlpha(128);
            container.setTag(holder);
        } else {
            holder = (NavigationDrawerViewHolder) container.getTag();
        }

        // set view values based on model object at this position
        DrawerItem item = (DrawerItem) items.get(position);
        // The header shows only when headerTitle is non-empty; an empty headerAlt is written as ""
        // so a recycled row drops its old text.
        if (!TextUtils.isEmpty(item.headerTitle)) {
            holder.headerLayout.setVisibility(View.VISIBLE);
            // Locale.US keeps upper-casing independent of the device locale.
            holder.headerTitle.setText(item.headerTitle.toUpperCase(Locale.US));
            if (!TextUtils.isEmpty(item.headerAlt)) {
                holder.headerAlt.setText(item.headerAlt.toUpperCase(Locale.US));
            } else {
                holder.headerAlt.setText("");
            }
        } else {
            holder.headerLayout.setVisibility(View.GONE);
        }
        // An iconResId of 0 or less means no icon, and the icon view is hidden.
        if (item.iconResId > 0) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(item.iconResId);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.label.setText(item.label);

        // clear any header click listener
        holder.headerLayout.setOnClickListener(null);
        return container;
    }
}
