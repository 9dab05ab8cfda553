/*
 * Shows club rows from a cursor with name, "city, state" and distance, and lets callers fetch a
 * row's registration or tee time URL by list position. newView inflates a row once and caches its
 * views in a PlayNowClubViewHolder tag, and bindView refills them. The URL getters read the
 * adapter's current cursor.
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

import java.text.DecimalFormat;

public class PlayNowClubAdapter extends CursorAdapter {

    private LayoutInflater inflater;

    private static final DecimalFormat distanceFormat = new DecimalFormat("###,###");

    public PlayNowClubAdapter(Context context) {
        super(context, null, false);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns "" when there is no cursor or the cursor cannot move to the position, e.g. one past
     * the last row.
     */
    private String getColumnString(int id, int position) {
        Cursor cursor = getCursor();
        String value = "";
        if (cursor != null && cursor.moveToPosition(position)) {
            value = cursor.getString(id);
        }
        return value;
    }

    /**
     * Column 6 is url_registration and column 7 is url_tee_times in
     * PlayNowClubColumns.clubProjection.
     */
    public String getRegistrationUrl(int position) {
        return getColumnString(6, position);
    }

    public String getTeeTimesUrl(int position) {
        return getColumnString(7, position);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_play_now_club, parent, false);
        PlayNowClubViewHolder holder = new PlayNowClubViewHolder();
        holder.nameView = (TextView) view.findViewById(R.id.item_play_now_club_name);
        holder.locationView = (TextView) view.findViewById(R.id.item_play_now_club_city_state);
        holder.distanceView = (TextView) view.findViewById(R.id.item_play_now_club_distance);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        PlayNowClubViewHolder holder = (PlayNowClubViewHolder) view.getTag();
        // Columns 2 to 5 are club_name, city, state and distance_meters, in projection order.
        holder.nameView.setText(cursor.getString(2));
        holder.locationView.setText(cursor.getString(3) + ", " + cursor.getString(4));
        double distanceMeters = cursor.getDouble(5);
        // A zero or negative distance hides the label; e.g. 2,000,000 meters is 1242.74 miles,
        // shown as "1,243" where the locale groups with commas.
        if (distanceMeters > 0) {
            holder.distanceView.setVisibility(View.VISIBLE);
            double distance = PlayNowFragment.toMiles(distanceMeters);
            holder.distanceView.setText(context.getString(R.string.play_now_distance_miles, distanceFormat.format(distance)));
        }
        else {
            holder.distanceView.setVisibility(View.GONE);
        }
    }
}
