/*
 * Adapts a cursor of club link rows, in ClubLinkProjection column order, to list items that show
 * the link name. newView creates each row and its view holder once, and bindView fills them.
 * getItemId and getClubLinkAt move the shared cursor to a position to read the link id, name and
 * external flag.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ghin.model.ClubLink;
import com.velteza.android.ncga.R;

public class ClubLinkAdapter
extends android.support.v4.widget.CursorAdapter {
    private LayoutInflater inflater;

    public ClubLinkAdapter(ClubLinkListFragment fragment) {
        // Starts with no cursor; ClubLinkListFragment supplies one through changeCursor when its
        // loader finishes.
        super(fragment.getActivity(), null, false);
        inflater = LayoutInflater.from(fragment.getActivity());
    }

    @Override
    public View newView(Context ctxt, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_club_link, null, false);

        ClubLinkViewHolder vh = new ClubLinkViewHolder();
        vh.nameView = (TextView)view.findViewById(R.id.item_club_link_name);
        vh.dividerView = view.findViewById(R.id.item_club_link_divider);
        view.setTag(vh);

        return view;
    }

    @Override
    public void bindView(View view, Context ctxt, Cursor cursor) {
        ClubLinkViewHolder vh = (ClubLinkViewHolder)view.getTag();
        vh.nameView.setText(cursor.getString(2));
        // The divider is hidden only on the last row: with 3 links, rows 0 and 1 show it and row 2
        // does not.
        vh.dividerView.setVisibility(cursor.getPosition() < (getCount() - 1) ? View.VISIBLE : View.GONE);
    }

    @Override
    public long getItemId(int position) {
        // Uses link_id (column 1) rather than _id as the item id, and falls back to the base
        // adapter when no cursor is set.
        long itemId = 0l;
        Cursor cursor = getCursor();

        if (cursor != null) {
            cursor.moveToPosition(position);
            itemId = cursor.getLong(1);
        } else {
            itemId = super.getItemId(position);
        }

        return itemId;
    }

    /**
     * Returns null when no cursor is set; is_ext counts as external only when it equals 1.
     */
    public ClubLink getClubLinkAt(int position) {
        ClubLink link = null;
        Cursor cursor = getCursor();

        if (cursor != null) {
            cursor.moveToPosition(position);

            link = new ClubLink();
            link.linkId = cursor.getLong(1);
            link.linkName = cursor.getString(2);
            link.isExt = 1 == cursor.getInt(3);
        }
        
        return link;
    }
}
