/*
 * Cursor adapter for the event list that groups rows into month sections. Cursor columns are read
 * by position in EventListColumns order: 1 event_id, 2 name, 3 start_date, 4 end_date, 5
 * venue_1_name, 6 url_tee_times, 7 url_results. getSectionKey gives each row the month of its
 * start date, and getSectionTitle formats it as month name and year. bindView shows that title
 * only on a section's first row, joins the date range and venue into one line, and shows a results
 * or tee-times button only when that row has the URL. Either button opens its URL in WebActivity.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velteza.android.ncga.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EventAdapter extends BaseCursorAdapter
{
    /**
     * Locale.US keeps month names and digits the same on any device locale.
     */
    private static final DateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.US);
    private static final DateFormat dateFormat = new SimpleDateFormat("M/d/yyyy", Locale.US);

    /**
     * Reused by readMonth for every row instead of allocating a new Calendar. It uses the device's
     * default time zone.
     */
    private Calendar calendar = Calendar.getInstance();

    public EventAdapter(Context context) {
        super(context, false);
    }

    public static void openUrl(Context context, String url) {
        final Intent intent = new Intent(context, WebActivity.class);
        intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent, LayoutInflater inflater) {
        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.item_event, parent, false);

        final EventViewHolder holder = new EventViewHolder(this);
        holder.headerView = (TextView) root.findViewById(R.id.item_event_header);
        holder.nameView = (TextView) root.findViewById(R.id.item_event_name);
        holder.clubView = (TextView) root.findViewById(R.id.item_event_club);
        holder.tournamentButton = (ImageView) root.findViewById(R.id.item_event_btn_tournament);
        holder.teeTimeButton = (ImageView) root.findViewById(R.id.item_event_btn_tee_time);

        root.setTag(holder);

        return root;
    }

    /**
     * Returns the 0-based Calendar.MONTH of the start date, so a January start gives 0 and a
     * December start gives 11.
     */
    public Integer readMonth(Cursor cursor) {
        final long time = cursor.getLong(3);
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.MONTH);
    }

    @Override
    public Object getSectionTitle(Context context, Cursor cursor, Object sectionData) {
        return formatSectionTitle(context, cursor, (Integer) sectionData);
    }

    /**
     * The title comes from the row's own start date, so the month argument isn't needed. A June
     * start renders as "June" followed by its four-digit year.
     */
    public String formatSectionTitle(Context context, Cursor cursor, Integer month) {
        final long time = cursor.getLong(3);
        return monthFormat.format(new Date(time));
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor, boolean firstItem) {
        final EventViewHolder holder = (EventViewHolder) view.getTag();

        holder.nameView.setText(cursor.getString(2));

        final Date start = new Date(cursor.getLong(3));
        final Date end = new Date(cursor.getLong(4));
        final String startStr = dateFormat.format(start);
        final String endStr = dateFormat.format(end);

        // A one-day event gives "M/d/yyyy - venue". When the end formats to a different day, it
        // gives "start - end - venue".
        final StringBuilder sb = new StringBuilder(startStr);
        if ( !startStr.equals(endStr) ) {
            sb.append(" - ").append(endStr);
        }
        sb.append(" - ").append(cursor.getString(5));
        holder.clubView.setText(sb.toString());

        // Views are recycled, so the header must be hidden again on rows that aren't first, or an
        // old title would show.
        if ( firstItem ) {
            holder.headerView.setVisibility(View.VISIBLE);
            // The base adapter stores the titles by position, so the title is looked up with the
            // cursor's current position.
            holder.headerView.setText((CharSequence) getSectionTitleAt(cursor.getPosition()));
        }
        else {
            holder.headerView.setVisibility(View.GONE);
        }

        final String scoreUrl = cursor.getString(7);
        if ( !TextUtils.isEmpty(scoreUrl) ) {
            holder.tournamentButton.setVisibility(View.VISIBLE);
            // A new listener is made on each bind so that a recycled button opens this row's URL
            // rather than an earlier one.
            holder.tournamentButton.setOnClickListener(new ResultsClickListener(this, context, scoreUrl));
        }
        else {
            holder.tournamentButton.setVisibility(View.GONE);
        }

        final String teeTimeUrl = cursor.getString(6);
        if ( !TextUtils.isEmpty(teeTimeUrl) ) {
            holder.teeTimeButton.setVisibility(View.VISIBLE);
            holder.teeTimeButton.setOnClickListener(new TeeTimesClickListener(this, context, teeTimeUrl));
        }
        else {
            holder.teeTimeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public Object getSectionKey(Cursor cursor) {
        return readMonth(cursor);
    }

    /**
     * Returns event_id (column 1) rather than _id, so item clicks receive the event's id. Returns
     * 0 when there is no cursor or the position can't be reached.
     */
    @Override
    public long getItemId(int position) {
        final Cursor cursor = getCursor();
        if ( cursor != null && cursor.moveToPosition(position) ) {
            return cursor.getLong(1);
        }
        else {
            return 0;
        }
    }
}
