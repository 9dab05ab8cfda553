/*
 * Merges two club lists into one list view. The first positions cover the first list (labelled
 * with the my-clubs string) and the rest cover the other clubs, with a section header on the first
 * row of each part. setClubs swaps both lists and the header text, then notifies the view.
 * getCount, getItem and getItemId all map a position by subtracting the first list's size, and
 * getView reuses rows through a ClubViewHolder2 tag.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velteza.android.ghin.model.Club;
import com.velteza.android.ncga.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ClubListAdapter2 extends BaseAdapter {
    /**
     * There are no fraction digits, so miles print as whole numbers with thousands grouping; for
     * example, 1242.7 becomes "1,243".
     */
    private static final DecimalFormat distanceFormat = new DecimalFormat(
            "###,###");

    private LayoutInflater inflater;
    private List clubs;
    private List otherClubs;
    private String headerText;

    /**
     * Uses a fixed factor of about 1/1609.34, so for example 5000 m gives about 3.107 miles.
     */
    private double metersToMiles(double meters) {
        return (double) (meters * 0.00062137);
    }

    public ClubListAdapter2(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.setClubs(null, null, "");
    }

    /**
     * Null lists become empty ones, so the other methods never see null. The constructor relies on
     * this by passing nulls.
     */
    public void setClubs(List clubs, List otherClubs, String s) {
        if (clubs == null)
            clubs = new ArrayList();
        if (otherClubs == null)
            otherClubs = new ArrayList();

        this.clubs = clubs;
        this.otherClubs = otherClubs;
        this.headerText = s;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.clubs.size() + this.otherClubs.size();
    }

    @Override
    public Object getItem(int pos) {
        int myClubsSize = this.clubs.size();
        // For example, with 2 clubs in the first list and 3 others, position 3 maps to otherClubs
        // index 1.
        return pos < myClubsSize ? this.clubs.get(pos) : this.otherClubs
                .get(pos - myClubsSize);
    }

    @Override
    public long getItemId(int pos) {
        int myClubsSize = this.clubs.size();
        return pos < myClubsSize ? ((Club) this.clubs.get(pos)).clubId
                : ((Club) this.otherClubs.get(pos - myClubsSize)).clubId;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        ClubViewHolder2 holder = null;
        if (v == null) {
            v = this.inflater.inflate(R.layout.item_find_my_club, parent,
                    false);
            holder = new ClubViewHolder2();
            holder.header = (TextView) v
                    .findViewById(R.id.item_find_my_club_header);
            holder.name = (TextView) v
                    .findViewById(R.id.item_find_my_club_name);
            holder.cityState = (TextView) v
                    .findViewById(R.id.item_find_my_club_city_state);
            holder.distance = (TextView) v
                    .findViewById(R.id.item_find_my_club_distance);
            v.setTag(holder);
        } else {
            holder = (ClubViewHolder2) v.getTag();
        }

        Club club = (Club) this.getItem(pos);
        holder.name.setText(club.clubName);
        holder.cityState.setText(String.format("%s, %s", club.city, club.state));

        // Distance appears only for rows from the second list, and only when it is positive; rows
        // from the first list never show it.
        if (club.distanceMeters > 0.0 && pos >= this.clubs.size()) {
            holder.distance.setVisibility(View.VISIBLE);
            double distanceMiles = this
                    .metersToMiles((double) club.distanceMeters);
            holder.distance
                    .setText(v
                            .getContext()
                            .getString(
                                    R.string.find_my_club_distance_miles,
                                    distanceFormat
                                            .format((double) distanceMiles)));
        } else {
            holder.distance.setVisibility(View.GONE);
        }

        int myClubCount = this.clubs.size();
        // On row 0 the header shows the my-clubs label when the first list has items, and
        // headerText otherwise. The row at the first list's size starts the second part and shows
        // headerText. With an empty first list both conditions hit row 0, and the first branch
        // handles it. Every other row hides its header, which also clears it on recycled views.
        if (pos == 0) {
            holder.header.setVisibility(View.VISIBLE);
            if (myClubCount > 0) {
                holder.header.setText(R.string.club_list_my_clubs);
            } else {
                holder.header.setText(this.headerText);
            }
        } else if (pos == myClubCount) {
            holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(this.headerText);
        } else {
            holder.header.setVisibility(View.GONE);
        }

        return v;
    }
}
