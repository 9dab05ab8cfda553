/*
 * Binds rows of the club alert cursor into list items and opens a detail dialog when one is
 * tapped. newView inflates a row and caches its views in a PlayNowSpecialViewHolder kept as the
 * view's tag. bindView reads the current cursor row into a ClubAlert by column index and fills
 * those views. The ClubAlert is also set as the tag of two clickable areas, whose listeners pass
 * it back to showAlert, which shows it in a dialog through the owning fragment's child fragment
 * manager.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ghin.model.ClubAlert;
import com.velteza.android.ncga.R;

import java.text.DecimalFormat;

public class ClubAlertAdapter extends CursorAdapter {

    private LayoutInflater inflater;
    private PlayNowFragment fragment;

    private static final DecimalFormat distanceFormat = new DecimalFormat("###,###");

    /**
     * Starts with no cursor and no auto-requery, so rows appear only once the fragment's loader
     * hands a cursor in through changeCursor.
     */
    public ClubAlertAdapter(PlayNowFragment fragment) {
        super(fragment.getActivity(), null, false);
        this.fragment = fragment;
        inflater = LayoutInflater.from(fragment.getActivity());
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_play_now_special, parent, false);
        PlayNowSpecialViewHolder holder = new PlayNowSpecialViewHolder();
        holder.nameView = (TextView) view.findViewById(R.id.item_play_now_special_club_name);
        holder.locationView = (TextView) view.findViewById(R.id.item_play_now_special_club_location);
        holder.titleView = (TextView) view.findViewById(R.id.item_play_now_special_title);
        holder.distanceView = (TextView) view.findViewById(R.id.item_play_now_special_intro);
        holder.layout = view.findViewById(R.id.item_play_now_special_layout);
        holder.clubLayout = view.findViewById(R.id.item_play_now_special_club_layout);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        PlayNowSpecialViewHolder holder = (PlayNowSpecialViewHolder) view.getTag();

        ClubAlert alert = new ClubAlert();
        // Indexes follow the order of ClubAlertColumns.alertProjection, from 1 for lastName to 10
        // for alert_club_id, so reordering that array means changing these reads too.
        alert.alertClubId = cursor.getLong(10);
        alert.clubName = cursor.getString(8);
        alert.clubLocation = cursor.getString(9);
        alert.lastName = cursor.getString(1);
        alert.msg = cursor.getString(2);
        alert.action = cursor.getString(3);
        alert.phone = cursor.getString(4);
        alert.email = cursor.getString(5);
        alert.tagTypeName = cursor.getString(6);
        alert.distanceMeters = cursor.getDouble(7);

        holder.nameView.setText(alert.clubName);
        holder.locationView.setText(alert.clubLocation);
        holder.titleView.setText(alert.lastName);
        holder.layout.setTag(alert);
        // New listener objects are created on every bind, and each reads the alert from the
        // clicked view's tag rather than holding it itself.
        holder.layout.setOnClickListener(new SpecialClickListener(this));
        holder.clubLayout.setTag(alert);
        holder.clubLayout.setOnClickListener(new SpecialLayoutClickListener(this));
        // The distance label shows only for a positive distance; e.g. 16093 meters is 9.9997
        // miles, which the integer pattern rounds to "10".
        if (alert.distanceMeters > 0) {
            holder.distanceView.setVisibility(View.VISIBLE);
            double distance = PlayNowFragment.toMiles(alert.distanceMeters);
            holder.distanceView.setText(context.getString(R.string.play_now_distance_miles, distanceFormat.format(distance)));
        }
        else {
            holder.distanceView.setVisibility(View.GONE);
        }
    }

    final void showAlert(ClubAlert alert) {
        // Every alert dialog is shown under the same fixed tag.
        ClubAlertDialogFragment.newInstance(alert).show(fragment.getChildFragmentManager(), "club_special");
    }
}
