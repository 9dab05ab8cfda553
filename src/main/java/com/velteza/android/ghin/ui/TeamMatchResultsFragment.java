/*
 * Shows team-match results for one year, week and division, grouped by section, with a division
 * image, a week label and a section header above the list. onCreate reads the arguments, builds
 * the adapter, calls startSync and starts loader 0. The loader queries the local results table.
 * onCreateView registers this fragment as the adapter's header listener, and setHeaderText copies
 * each new section title into the header. It also passes the swipe-refresh layout to the base
 * class. buildSyncRequest describes the service request for the same year, week and division.
 */
package com.velteza.android.ghin.ui;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velteza.android.ghin.client.GhinSyncManager;
import com.velteza.android.ghin.model.TeamMatchResult;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ncga.R;

import java.util.Calendar;

public class TeamMatchResultsFragment extends RefreshableServiceFragment implements android.support.v4.app.LoaderManager.LoaderCallbacks, HeaderChangeListener {

    private int         year;
    private int         week;
    private String      division;

    private TeamMatchResultsAdapter2  adapter;
    
    private TextView        sectionHeader;

    /**
     * Creates the cursor loader for the results of the selected year, week and division.
     */
    @Override
    public android.support.v4.content.Loader onCreateLoader(int loaderId, Bundle args) {
        
        // For example, year 2016, week 3 and division "B" give {"2016", "3", "B"}. Rows are sorted
        // by section, with the highest points first within each section.
        String[] selectionArgs = new String[] {
                Integer.toString(this.year),
                Integer.toString(this.week),
                this.division,
        };
        
        return new android.support.v4.content.CursorLoader(getActivity(),
                TeamMatchResult.contentUri,
                TeamMatchResultsColumns2.projection,
                "year=? AND week=? AND division=?",
                selectionArgs,
                "section, points DESC");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        
        View rootView = inflater.inflate(R.layout.frag_team_match_results, container, false);
        
        ImageView teraMatchDivisionImageView = (ImageView) rootView.findViewById(R.id.team_match_results_division);
        // The division string from the arguments selects the division image.
        teraMatchDivisionImageView.setImageResource(GhinSyncManager.getTeamMatchDivisionDrawable(this.division));
        
        TextView teamMatchWeekTextView = (TextView) rootView.findViewById(R.id.team_match_results_week);
        
        // find resource list matching year and week values
        Resources r = getResources();
        // weekNames and weekValues are parallel arrays. The label at index j belongs to the value
        // at index j.
        String[] weekNames = r.getStringArray(R.array.team_match_pick_division_week_labels);
        String[] weekValues = r.getStringArray(R.array.team_match_pick_division_week_values);
        // The week is matched by its decimal text. For example, week 3 matches the value "3" at
        // index j and shows "2016 - " followed by weekNames[j]. If no value matches, the view
        // keeps the text from its layout.
        for (int j = 0; j < weekValues.length; j++) {
            if (Integer.toString(this.week).equals(weekValues[j])) {
                String text = this.year + " - " + weekNames[j];
                teamMatchWeekTextView.setText(text);
                break;
            }
        }
        
        this.sectionHeader = (TextView) rootView.findViewById(R.id.team_match_results_header_section);
        
        ListView  resultsListView = (ListView) rootView.findViewById(R.id.team_match_results_list);
        // The listener is attached before setAdapter, using the adapter created in onCreate.
        this.adapter.attachHeaderListener(resultsListView, this);
        resultsListView.setAdapter(TeamMatchResultsFragment.this.adapter);
        
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.team_match_results_swipe_refresh_layout);
        // The base class receives the swipe-refresh layout used for pull-to-refresh.
        this.setRefreshLayout(swipeRefreshLayout);
        
        return rootView;
    }

    @Override
    public void setHeaderText(int position, Object text) {
        // TeamMatchResultsAdapter2 produces String titles, so the cast holds for text coming from
        // that adapter.
        this.setHeaderText(position, (String)text);
    }
    
    public void setHeaderText(int position, String text) {
        
        // A null or empty title keeps the current section header. The text is set only when it
        // differs from what is shown.
        if (!TextUtils.isEmpty(text)) {
            if (!text.equals(this.sectionHeader.getText())) {
                this.sectionHeader.setText(text);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();
        // Missing values default to the current calendar year and week 1. A missing division stays
        // null.
        this.year = args.getInt("year", Calendar.getInstance().get(Calendar.YEAR));
        this.week = args.getInt("week", 1);
        this.division = args.getString("division");

        this.adapter = new TeamMatchResultsAdapter2(this.getActivity());

        this.startSync();
        this.getLoaderManager().initLoader(0, null, this);
    }

    /**
     * Reset the cursor in the list view adapter.
     */
    @Override
    public void onLoaderReset(android.support.v4.content.Loader loader) {
        adapter.changeCursor(null);
    }

    /**
     * Callback when the loader as finished fetching the results cursor.
     *
     * @param loader
     * @param cursor
     */
    public void swapCursor(android.support.v4.content.Loader loader, Cursor cursor) {
        adapter.changeCursor(cursor);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
        this.swapCursor(loader, (Cursor) data);
    }

    /**
     * The service request carries the action with the year, week and division extras. These are
     * the same values used to filter the local query.
     */
    @Override
    protected Task buildSyncRequest() {
        Task task =
            new Task(GhinService.class);

        task.setAction("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_RESULTS");
        final Bundle e = task.getExtras();
        e.putInt("com.velteza.android.ghin.extra.YEAR", this.year);
        e.putInt("com.velteza.android.ghin.extra.WEEK", this.week);
        e.putString("com.velteza.android.ghin.extra.DIVISION", this.division);
        return task;
    }
}
