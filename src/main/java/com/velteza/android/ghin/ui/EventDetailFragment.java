/*
 * Shows one event's details. onCreate reads the event id argument and starts a cursor loader that
 * queries GapEvent.contentUri for that id. onLoadFinished then copies the first row into the text
 * views that onCreateView bound. The loaded row also supplies the club id that the venue text and
 * the club-info button use to navigate with code 34 and a club_id argument. Nothing is cleared on
 * loader reset, so the views keep the last loaded values.
 */
package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velteza.android.ghin.model.GapEvent;
import com.velteza.android.ncga.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EventDetailFragment extends BaseGolferFragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
    /**
     * Shows month, day and year without leading zeros and without a time of day.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("M/d/yyyy", Locale.US);

    /**
     * Read from the "event_id" argument. It is 0 when the argument is absent, and the query then
     * looks for event_id "0".
     */
    private long eventId;
    /**
     * Stays 0 until a row loads, and onClick ignores taps until it is positive.
     */
    private long clubId;

    private TextView title;
    private TextView venue;
    private TextView date;
    private TextView format;
    private TextView restrictions;
    private TextView playingField;
    private TextView practice;
    private TextView pairings;
    private TextView times;
    private TextView carts;
    private TextView prizes;
    private TextView ties;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null here, so the fragment has to be created with an arguments
        // bundle.
        this.eventId = this.getArguments().getLong("event_id", 0L);

        LoaderManager loader = this.getLoaderManager();
        loader.initLoader(0, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_event_detail, container, false);

        this.title = (TextView) root.findViewById(R.id.event_detail_title);
        this.venue = (TextView) root.findViewById(R.id.event_detail_venue);
        this.date = (TextView) root.findViewById(R.id.event_detail_date);
        this.format = (TextView) root.findViewById(R.id.event_detail_format);
        this.restrictions = (TextView) root.findViewById(R.id.event_detail_eligibility);
        this.playingField = (TextView) root.findViewById(R.id.event_detail_field);
        this.practice = (TextView) root.findViewById(R.id.event_detail_practice);
        this.pairings = (TextView) root.findViewById(R.id.event_detail_pairings);
        this.times = (TextView) root.findViewById(R.id.event_detail_times);
        this.carts = (TextView) root.findViewById(R.id.event_detail_carts);
        this.prizes = (TextView) root.findViewById(R.id.event_detail_prizes);
        this.ties = (TextView) root.findViewById(R.id.event_detail_ties);

        final ImageButton clubInfoButton = (ImageButton) root.findViewById(R.id.event_detail_btn_club_info);

        this.venue.setOnClickListener(this);
        clubInfoButton.setOnClickListener(this);

        return root;
    }

    @Override
    public void onClick(View v) {
        // The venue text and the club-info button share one action. It passes the same navigate
        // code and club_id key that GapClubListFragment uses for a tapped club.
        switch (v.getId()) {
            case R.id.event_detail_venue:
            case R.id.event_detail_btn_club_info:
                if (this.clubId > 0) {
                    Bundle args = new Bundle();
                    args.putLong("club_id", this.clubId);
                    this.navigate(34, args);
                }
                break;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
        String[] args = new String[] {
                Long.toString(this.eventId)
        };
        // Selects the rows of GapEvent.contentUri whose event_id equals the argument, using the
        // EventDetailColumns projection. The column indexes in onLoadFinished depend on that
        // projection's order.
        return new CursorLoader(this.getActivity(),
                GapEvent.contentUri, EventDetailColumns.eventDetailColumns,
                "event_id=?", args, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Only the first row is used; a null or empty cursor leaves the views unchanged.
        if (cursor != null && cursor.moveToFirst()) {
            // Column 16 is read as an int and widened to the long field.
            this.clubId = cursor.getInt(16);

            this.title.setText(cursor.getString(0));
            // Cursor columns do not follow view order: practice reads column 9 and ties reads
            // column 8, for instance. Any change to the projection must update these indexes.
            this.venue.setText(cursor.getString(3));
            this.format.setText(cursor.getString(4));
            this.playingField.setText(cursor.getString(5));
            this.practice.setText(cursor.getString(9));
            this.pairings.setText(cursor.getString(6));
            this.times.setText(cursor.getString(7));
            this.carts.setText(cursor.getString(10));
            this.prizes.setText(cursor.getString(11));
            this.ties.setText(cursor.getString(8));

            // Columns 1 and 2 hold the start and end times in epoch milliseconds.
            final Date startDay = new Date(cursor.getLong(1));
            final Date endDay = new Date(cursor.getLong(2));
            final String startDayString = DATE_FORMAT.format(startDay);
            final String endDayString = DATE_FORMAT.format(endDay);
            final StringBuilder dateText = new StringBuilder(startDayString);
            // Formatted dates are compared, so a single date shows when both stored times fall on
            // the same day. Otherwise the text reads "start - end".
            if (!startDayString.equals(endDayString)) {
                dateText.append(" - ");
                dateText.append(endDayString);
            }
            this.date.setText(dateText);

            final String minAge = cursor.getString(12);
            final String maxAge = cursor.getString(13);
            final String minIndex = cursor.getString(14);
            final String maxIndex = cursor.getString(15);
            // This local builder shadows the restrictions TextView field, which is reached through
            // this.restrictions below.
            final StringBuilder restrictions = new StringBuilder();
            // Each limit line appears if either of its bounds is non-empty, and an empty bound is
            // still passed to the format string. For example, with empty ages and both index
            // bounds set, only the index line appears, with no leading newline.
            if (!TextUtils.isEmpty(minAge) || !TextUtils.isEmpty(maxAge)) {
                restrictions.append(this.getString(R.string.gap_events_label_age_limit, minAge, maxAge));
            }

            if (!TextUtils.isEmpty(minIndex) || !TextUtils.isEmpty(maxIndex)) {
                if (restrictions.length() > 0) {
                    restrictions.append('\n');
                }
                restrictions.append(this.getString(R.string.gap_events_label_index_limit, minIndex, maxIndex));
            }
            this.restrictions.setText(restrictions);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
