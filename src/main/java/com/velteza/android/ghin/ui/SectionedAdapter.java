package com.velteza.android.ghin.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows items grouped by section as rows of up to `columns` items. Each row is the row layout:
 * the section title (headerId) shows on the first row of a section, and the holder (holderId)
 * takes the items, itself when there is one column, otherwise one child view per column.
 */
public abstract class SectionedAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int rowLayout;
    private final int headerId;
    private final int holderId;
    private final int columns;
    /**
     * Each row: its section, then the items it shows.
     */
    private final List<int[]> rows = new ArrayList<int[]>();

    public SectionedAdapter(LayoutInflater inflater, int rowLayout, int headerId, int holderId, int columns) {
        this.inflater = inflater;
        this.rowLayout = rowLayout;
        this.headerId = headerId;
        this.holderId = holderId;
        this.columns = Math.max(1, columns);
    }

    protected abstract int getSectionCount();

    protected abstract String getSectionTitle(int section);

    /**
     * Number of items, over all sections.
     */
    protected abstract int getVideoCount();

    protected abstract int getSectionForItem(int item);

    protected abstract int getItemCountInSection(int section);

    protected abstract void bindItem(View view, int item);

    /**
     * Rebuilds the rows from the sections and their items; call before notifyDataSetChanged.
     */
    protected void updateSections() {
        rows.clear();
        int itemCount = getVideoCount();
        for (int section = 0; section < getSectionCount(); section++) {
            List<Integer> items = new ArrayList<Integer>(getItemCountInSection(section));
            for (int item = 0; item < itemCount; item++) {
                if (getSectionForItem(item) == section) {
                    items.add(item);
                }
            }
            for (int first = 0; first < items.size(); first += columns) {
                int n = Math.min(columns, items.size() - first);
                int[] row = new int[n + 2];
                row[0] = section;
                // Marks the section's first row.
                row[1] = first == 0 ? 1 : 0;
                for (int i = 0; i < n; i++) {
                    row[i + 2] = items.get(first + i);
                }
                rows.add(row);
            }
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(rowLayout, parent, false);
        int[] row = rows.get(position);

        TextView header = (TextView) view.findViewById(headerId);
        if (header != null) {
            if (row[1] == 1) {
                header.setVisibility(View.VISIBLE);
                header.setText(getSectionTitle(row[0]));
            } else {
                header.setVisibility(View.GONE);
            }
        }

        View holder = view.findViewById(holderId);
        if (columns == 1) {
            bindItem(holder, row[2]);
        } else {
            ViewGroup cells = (ViewGroup) holder;
            for (int c = 0; c < columns && c < cells.getChildCount(); c++) {
                View cell = cells.getChildAt(c);
                if (c + 2 < row.length) {
                    cell.setVisibility(View.VISIBLE);
                    bindItem(cell, row[c + 2]);
                } else {
                    cell.setVisibility(View.INVISIBLE);
                }
            }
        }
        return view;
    }
}
