/*
 * Presents two club lists as one list: the my-clubs entries come first, then the other clubs, so a
 * position below myClubs.size() indexes myClubs and later positions index otherClubs minus that
 * size. setData replaces both lists and the second header text and refreshes attached views.
 * getView reuses rows through a ClubItemViews tag, shows a header on the first row of each
 * section, and draws the row at selectedPosition gray.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velteza.android.ghin.model.Club;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;

public class ClubListAdapter extends BaseAdapter {

    // Resources
    private LayoutInflater inflater;

    // Members
    private int selectedPosition = -1;
    private String headerText;
    private List myClubs;
    private List otherClubs;

    public ClubListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // Starting with empty lists lets getCount and getItem run before any data arrives.
        setData(null, null, null);
    }

    public List getMyClubs() {
        return myClubs;
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    /**
     * Null lists become empty ones, so getCount, getItem and getView need no null checks; each
     * call refreshes attached views.
     */
    public void setData(List myClubs, List otherClubs, String headerText) {
        if (myClubs == null) {
            myClubs = new ArrayList();
        }
        if (otherClubs == null) {
            otherClubs = new ArrayList();
        }
        this.myClubs = myClubs;
        this.otherClubs = otherClubs;
        this.headerText = headerText;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return myClubs.size() + otherClubs.size();
    }

    @Override
    public Object getItem(int position) {
        int size = myClubs.size();
        if (position < size) {
            return myClubs.get(position);
        } else {
            // Example: with 2 my clubs, position 3 maps to otherClubs index 1.
            return otherClubs.get(position - size);
        }
    }

    @Override
    public long getItemId(int position) {
        int size = myClubs.size();
        if (position < size) {
            // Row IDs are club IDs, so a club present in both lists gives the same ID at two
            // positions.
            return ((Club) myClubs.get(position)).clubId;
        } else {
            return ((Club) otherClubs.get(position - size)).clubId;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflate views if there is no view to reuse
        ClubItemViews views;
        // A reused row already carries its ClubItemViews in the tag, so the findViewById lookups
        // run only on inflation.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_club, parent, false);
            views = new ClubItemViews();
            views.headerView = (TextView) convertView.findViewById(R.id.item_club_header);
            views.nameView = (TextView) convertView.findViewById(R.id.item_club_name);
            convertView.setTag(views);
        } else {
            views = (ClubItemViews) convertView.getTag();
        }

        // Get the club corresponding to the position in the list
        Club club = (Club) getItem(position);

        // Populate club name
        views.nameView.setText(club.clubName);

        // Populate header text
        int size = myClubs.size();
        // Position 0 opens the first section: it is labeled My Clubs when myClubs has entries,
        // otherwise headerText, since otherClubs then starts at 0.
        if (position == 0) {
            views.headerView.setVisibility(View.VISIBLE);
            if (size > 0) {
                views.headerView.setText(R.string.club_list_my_clubs);
            } else {
                views.headerView.setText(headerText);
            }
        } else if (position == size) {
            // Start of otherClubs when myClubs is non-empty; with size 0 the position-0 branch has
            // already matched.
            views.headerView.setVisibility(View.VISIBLE);
            views.headerView.setText(headerText);
            views.headerView.setOnClickListener(null);
        } else {
            // Rows inside a section must hide the header explicitly, because a recycled view may
            // still show one.
            views.headerView.setVisibility(View.GONE);
        }

        // The initial -1 matches no row, so every row draws unselected until setSelectedPosition
        // is called.
        if (position == selectedPosition) {
            convertView.setBackgroundColor(Color.GRAY);
            views.nameView.setTextColor(Color.WHITE);
        } else {
            convertView.setBackgroundColor(Color.WHITE);
            views.nameView.setTextColor(Color.BLACK);
        }
        return convertView;
    }

}
