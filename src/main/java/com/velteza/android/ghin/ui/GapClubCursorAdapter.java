/*
 * Cursor adapter for the club list. Each row shows the club name and city, read from columns 2 and
 * 3 of the ClubListColumns projection, and the row's views are cached in a GapClubViewHolder tag.
 * Item ids come from column 1, so list clicks receive the club id.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ncga.R;

public class GapClubCursorAdapter extends CursorAdapter {
    private LayoutInflater inflater;

    public GapClubCursorAdapter(Context context) {
        // Starts with no cursor and no auto-requery; the fragment supplies cursors through
        // changeCursor.
        super(context, null, false);

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(View v, Context context, Cursor cursor) {
        GapClubViewHolder h = (GapClubViewHolder) v.getTag();
        h.name.setText(cursor.getString(2));

        h.location.setText(cursor.getString(3) + " ");
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ViewGroup v = (ViewGroup) this.inflater.inflate(
                R.layout.item_gap_club, parent, false);

        GapClubViewHolder h = new GapClubViewHolder();
        h.name = (TextView) v.findViewById(R.id.item_gap_club_name);
        h.location = (TextView) v.findViewById(R.id.item_gap_club_location);
        v.setTag(h);

        return v;
    }

    // Item ids are the club ids, not the row ids
    @Override
    public long getItemId(int position) {
        // Returns 0 when there is no cursor or the position cannot be reached. Column 1 is read as
        // an int.
        Cursor c = this.getCursor();
        if (c != null && c.moveToPosition(position)) {
            return c.getInt(1);
        }
        return 0;
    }
}
