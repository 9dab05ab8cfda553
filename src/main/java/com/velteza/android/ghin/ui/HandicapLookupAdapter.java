/*
 * Binds a list of Golfer objects to rows of the handicap lookup list, one row per element, with
 * the element's position as its id. Rows are inflated once and then reused. Each row keeps a
 * HandicapLookupViewHolder in its tag, and every bind rewrites all five text views, so a reused
 * row shows no data from its previous golfer.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ncga.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Adapter backing the handicap lookup list.
 */
public class HandicapLookupAdapter extends BaseAdapter {
    /**
     * Month and day without leading zeros and a two-digit year, in US formatting; shared by all
     * adapter instances.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("M/d/yy", Locale.US);
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; it must be non-null for getCount, and every element must be a
     * Golfer or getView throws ClassCastException.
     */
    private List golfers;


    public HandicapLookupAdapter(Context context, List golfers) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.golfers = golfers;
    }


    @Override
    public int getCount() {
        return golfers.size();
    }


    @Override
    public Object getItem(int i) {
        return golfers.get(i);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View v, ViewGroup vg) {
        ViewGroup vgContent = (ViewGroup) v;
        if (vgContent == null) {
            // inflate new view
            vgContent = (ViewGroup) inflater.inflate(R.layout.item_handicap_lookup, vg, false);
            HandicapLookupViewHolder holder = new HandicapLookupViewHolder();
            holder.nameText = (TextView) vgContent.findViewById(R.id.item_handicap_lookup_name);
            holder.hcpIndexText = (TextView) vgContent.findViewById(R.id.item_handicap_lookup_hcp_index);
            holder.revDateText = (TextView) vgContent.findViewById(R.id.item_handicap_lookup_rev_date);
            holder.clubText = (TextView) vgContent.findViewById(R.id.item_handicap_lookup_club);
            holder.assocText = (TextView) vgContent.findViewById(R.id.item_handicap_lookup_assoc);
            vgContent.setTag(holder);
        }
        HandicapLookupViewHolder holder = (HandicapLookupViewHolder) vgContent.getTag();

        // display golfer data in view
        Golfer golfer = (Golfer) golfers.get(i);
        holder.nameText.setText(String.format("%s %s", golfer.firstName, golfer.lastName));
        // The index and the revision date are placed into string resources with format arguments,
        // so the surrounding text comes from R.string.
        holder.hcpIndexText.setText(context.getString(R.string.handicap_lookup_item_hcp, golfer.hcpIndexDisplay));
        holder.revDateText.setText(context.getString(R.string.handicap_lookup_item_rev_date, dateFormat.format(golfer.revisionDate)));
        holder.clubText.setText(golfer.golferClubName);
        holder.assocText.setText(golfer.golferAssocName);

        return vgContent;
    }
}
