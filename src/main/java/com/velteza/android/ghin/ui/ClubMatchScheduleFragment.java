/*
 * Lists a club's team-match schedule for one year, grouped by division, with a header view above
 * the list. onCreate reads the year, club id and club name from the arguments, creates the
 * adapter, starts loader 0 and calls startSync. The loader reads the local schedule rows for that
 * year and club. The adapter is given this fragment as its HeaderChangeListener, and setHeaderText
 * writes the text it receives into the header view. buildSyncRequest describes the service request
 * for the same year and club.
 */
package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velteza.android.ghin.model.TeamMatchScheduleByClub;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ncga.R;

import java.util.Calendar;

public class ClubMatchScheduleFragment extends RefreshableServiceFragment implements android.support.v4.app.LoaderManager.LoaderCallbacks, HeaderChangeListener {

    private int     year;
    private long    clubId;
    private String  clubName;
    
    private TextView  headerView;

    private ClubMatchScheduleAdapter  adapter;

    /**
     * Creates the cursor loader for the club's schedule of the selected year.
     */
    @Override
    public android.support.v4.content.Loader onCreateLoader(int loaderId, Bundle args) {
        
        // The arguments follow the order of the "?" placeholders. For example, year 2015 and
        // clubId 7 give {"2015", "7"}. Rows are ordered by _id.
        String[] selectionArgs = new String[] {
                Integer.toString(this.year),
                Long.toString(this.clubId)
        };

        return new android.support.v4.content.CursorLoader(this.getActivity(),
                TeamMatchScheduleByClub.contentUri,
                ClubMatchScheduleColumns.projection,
                "year=? AND club_id=?",
                selectionArgs,
                "_id");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        
        View rootView = inflater.inflate(R.layout.frag_team_match_schedule_by_club, container, false);

        TextView headerView = (TextView) rootView.findViewById(R.id.team_match_schedule_by_club_title);
        headerView.setText(getString(R.string.team_match_schedule_by_club_title, new Object[] { this.clubName }));

        // This is the header that setHeaderText updates. It is a different view from the title set
        // just above.
        this.headerView = (TextView) rootView.findViewById(R.id.team_match_schedule_by_club_header);

        ListView listView = (ListView) rootView.findViewById(R.id.team_match_schedule_by_club_list);
        // The listener is attached before setAdapter, using the adapter created in onCreate.
        this.adapter.attachHeaderListener(listView, this);
        listView.setAdapter(this.adapter);

        return rootView;
    }

    @Override
    public void setHeaderText(int position, Object text) {
        // Group titles from ClubMatchScheduleAdapter are Strings, so the cast holds for text
        // coming from that adapter.
        this.setHeaderText(position, (String)text);
    }
    
    public void setHeaderText(int position, String text) {
        
        // A null or empty title leaves the current header unchanged. The text is set only when it
        // differs, so the same title repeated does not reset the view.
        if (!TextUtils.isEmpty(text)) {
            if (!text.equals(this.headerView.getText())) {
                this.headerView.setText(text);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
              
        Bundle args = this.getArguments();
        // A missing year defaults to the current calendar year, and a missing club id defaults to
        // 0.
        this.year = args.getInt("year", Calendar.getInstance().get(Calendar.YEAR));
        this.clubId = args.getLong("club_id", (long)0);
        this.clubName = args.getString("club_name");

        this.adapter = new ClubMatchScheduleAdapter(this.getActivity());

        this.getLoaderManager().initLoader(0, null, this);

        this.startSync();
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader loader) {
        this.adapter.changeCursor(null);
    }

    public void swapCursor(android.support.v4.content.Loader loader, Cursor cursor) {
        this.adapter.changeCursor(cursor);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
        this.swapCursor(loader, (Cursor) data);
    }

    /**
     * The service request carries the action, the year and the club id. The club id is stored
     * under the GAP_CLUB_ID extra key.
     */
    @Override
    protected Task buildSyncRequest() {
        Task task =
            new Task(GhinService.class);

        task.setAction("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_SCHEDULE_BY_CLUB");
        final Bundle e = task.getExtras();
        e.putInt("com.velteza.android.ghin.extra.YEAR", this.year);
        e.putLong("com.velteza.android.ghin.extra.GAP_CLUB_ID", this.clubId);
        return task;
    }
}
