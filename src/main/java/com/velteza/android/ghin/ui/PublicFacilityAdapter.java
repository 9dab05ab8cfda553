/*
 * Position 0 is the "all" row and position p is clubs[p - 1], so the list always has one row more
 * than clubs. The checked state is read from SessionSettings on each bind, not kept here. Rows
 * handle their own clicks through a position stored in the view's tag, and each click writes the
 * settings and redraws.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.Club;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The public-facility subscription checklist: an "all" row, then one row per facility. Each tap
 * saves the choice in SessionSettings; the fragment sends the saved list when it pauses.
 */
public class PublicFacilityAdapter extends BaseAdapter implements View.OnClickListener {

    private final Context context;
    private final SessionSettings settings;
    /**
     * Never null: setClubs replaces null with an empty list.
     */
    private List<Club> clubs = new ArrayList<Club>();

    public PublicFacilityAdapter(Context context) {
        this.context = context;
        this.settings = SessionSettings.getInstance(context);
    }

    public void setClubs(List<Club> clubs) {
        this.clubs = clubs == null ? new ArrayList<Club>() : clubs;
        notifyDataSetChanged();
    }

    /** Shows the subscriptions as stored now, e.g. after they were fetched. */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void clear() {
        setClubs(null);
    }

    @Override
    public int getCount() {
        // The extra row is the all row, so even with no clubs the list has one row.
        return clubs.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : clubs.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Id 0 stands for the all row; club rows use their club id.
        return position == 0 ? 0 : clubs.get(position - 1).clubId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(
                        android.R.layout.simple_list_item_multiple_choice, parent, false));
        boolean all = settings.isPublicFacilitySubscriptionsAll();
        if (position == 0) {
            view.setText(R.string.public_facility_subscriptions_all);
            view.setChecked(all);
            view.setEnabled(true);
        } else {
            Club club = clubs.get(position - 1);
            view.setText(club.clubName);
            // While all is on, every club row shows checked and is disabled.
            view.setChecked(all || settings.getPublicFacilitySubscriptions().contains(club.clubId));
            view.setEnabled(!all);
        }
        // Tag and listener are set on each bind because a recycled view may have shown another
        // position; onClick reads the position back from the tag.
        view.setTag(position);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        if (position == 0) {
            settings.setPublicFacilitySubscriptionsAll(!settings.isPublicFacilitySubscriptionsAll());
        } else if (!settings.isPublicFacilitySubscriptionsAll()) {
            List<Long> ids = settings.getPublicFacilitySubscriptions();
            // Boxing to Long makes remove pick remove(Object), not removal by index. remove
            // returns false when the id was absent, so the id toggles: with saved [5, 9], tapping
            // club 9 saves [5], and tapping it again saves [5, 9].
            Long id = clubs.get(position - 1).clubId;
            if (!ids.remove(id)) {
                ids.add(id);
            }
            settings.savePublicFacilitySubscriptions(ids);
        }
        // Redraws every row so the checks and enabled states follow the new settings.
        notifyDataSetChanged();
    }
}
