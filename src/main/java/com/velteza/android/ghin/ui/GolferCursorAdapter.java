/*
 * Shows golfer association rows from a cursor as list items and turns a row back into a Golfer.
 * Columns are read by the fixed indexes in GolferProjection, so the cursor must come from a query
 * that uses that projection. A group header appears on a row only when its association id differs
 * from the previous row's, so rows of one association must be adjacent.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ncga.R;

import java.util.Date;

public class GolferCursorAdapter extends android.support.v4.widget.CursorAdapter {
    private LayoutInflater inflater;

    public GolferCursorAdapter (Context context) {
        super (context, null, false);
        inflater = LayoutInflater.from (context);
    }

    /**
     * Always returns a Golfer: with no cursor, or a position outside 0 to count-1 where
     * moveToPosition returns false, the result is a new Golfer holding only its default field
     * values.
     */
    public Golfer getGolferAt (int position) {
        Golfer golfer = new Golfer ();
        Cursor cursor = getCursor();

        if (cursor != null && cursor.moveToPosition (position)) {
            golfer.ghinNumber = cursor.getString (GolferProjection.ghinNumber);
            golfer.firstName = cursor.getString (GolferProjection.firstName);
            golfer.lastName = cursor.getString(GolferProjection.lastName);
            golfer.golferAssocId = cursor.getLong(GolferProjection.golferAssocId);
            golfer.golferAssocName = cursor.getString(GolferProjection.golferAssocName);
            golfer.golferClubId = cursor.getLong(GolferProjection.golferClubId);
            golfer.golferClubName = cursor.getString(GolferProjection.golferClubName);
            golfer.golferServiceId = cursor.getLong(GolferProjection.golferServiceId);
            golfer.golferServiceName = cursor.getString(GolferProjection.golferServiceName);
            golfer.gender = cursor.getString(GolferProjection.gender);
            golfer.holes = cursor.getInt(GolferProjection.holes);
            golfer.hcpIndexDisplay = cursor.getString(GolferProjection.hcpIndexDisplay);
            golfer.hcpIndexValue = cursor.getFloat(GolferProjection.hcpIndexValue);
            golfer.trendIndexDisplay = cursor.getString(GolferProjection.trendIndexDisplay);
            // The long is taken as milliseconds since the epoch, as Date(long) expects.
            golfer.revisionDate = new Date (cursor.getLong (GolferProjection.revisionDate));
            golfer.stateAbbr = cursor.getString (GolferProjection.stateAbbr);
            golfer.tScoreCount = cursor.getInt (GolferProjection.tScoreCount);
        }

        return golfer;
    }

    @Override
    public void bindView (View view, Context context, Cursor cursor) {
        GolferViewHolder2 holder = (GolferViewHolder2)view.getTag();
        long assocId = cursor.getLong (GolferProjection.golferAssocId);
        // Starts equal to the current id so the first row, which has no predecessor, needs no
        // special value; isFirst forces its header below.
        long prevAssocId = assocId;

        // Determine if the header is to be shown
        if (!cursor.isFirst()) {
            // Peeks at the previous row and steps back, leaving the cursor on the row being bound;
            // without moveToNext the reads below would use the previous row.
            cursor.moveToPrevious();
            prevAssocId = cursor.getLong (GolferProjection.golferAssocId);
            cursor.moveToNext();
        }

        // Example: rows with association ids 7, 7, 9 show headers on rows 0 and 2 only, each with
        // that row's association name.
        if (cursor.isFirst() || assocId != prevAssocId) {
            holder.headerView.setVisibility (View.VISIBLE);
            holder.headerView.setText (cursor.getString (GolferProjection.golferAssocName));
        } else {
            holder.headerView.setVisibility (View.GONE);
        }

        holder.clubView.setText (cursor.getString(GolferProjection.golferClubName));

        holder.serviceView.setText (cursor.getString (GolferProjection.golferServiceName));
    }

    @Override
    public View newView (Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate (R.layout.item_golfer, parent, false);
        GolferViewHolder2 holder = new GolferViewHolder2();
        holder.headerView = (TextView)view.findViewById (R.id.item_golfer_header);
        holder.clubView = (TextView)view.findViewById (R.id.item_golfer_club);
        holder.serviceView = (TextView)view.findViewById (R.id.item_golfer_service);
        // The holder rides on the view tag so bindView reuses the found TextViews on recycled
        // views without new lookups.
        view.setTag (holder);
        return view;
    }
}
