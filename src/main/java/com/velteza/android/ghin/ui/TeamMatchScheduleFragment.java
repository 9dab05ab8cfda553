/*
 * Shows a division's schedule for one year above its team list, inside a single ListView. Loader 1
 * feeds schedule rows to scheduleAdapter, and loader 2 feeds teams to teamAdapter. The schedule
 * rows are not list items. getClassKey builds a view for each one into a vertical LinearLayout
 * that sits in the team list as a header, and it rebuilds that layout every time the schedule
 * cursor changes. onScroll switches between two fixed header views depending on whether the header
 * row or a team row is at the top.
 */
package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velteza.android.ghin.client.GhinSyncManager;
import com.velteza.android.ghin.model.TeamMatchSchedule;
import com.velteza.android.ghin.model.TeamMatchTeam;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ncga.R;

import java.util.Calendar;

public class TeamMatchScheduleFragment extends RefreshableServiceFragment implements android.support.v4.app.LoaderManager.LoaderCallbacks, AbsListView.OnScrollListener {

    private int     year;
    private String  division;
    /**
     * This field is the LinearLayout from onCreateView, not that method's parameter of the same
     * name. getClassKey dereferences it, so it needs onCreateView to have run.
     */
    private ViewGroup container;
    

    private TextView  headerView;
    private TextView  teamHeaderView;

    private TeamMatchSectionAdapter    teamAdapter;
    private TeamMatchScheduleAdapter   scheduleAdapter;
    
    

    // Rebuilds the schedule rows shown in the list header from the schedule adapter.
    public void getClassKey(){
       // All old rows are removed first so that repeated rebuilds do not stack duplicates. If the
       // cursor is null or empty, the header ends up empty.
       container.removeAllViews();
       for(int position = 0; position<this.scheduleAdapter.getCount();position++){
            // A null convertView and parent make the adapter inflate a new view for each schedule
            // row on every rebuild.
            View view = this.scheduleAdapter.getView(position, null, null);
            container.addView(view);
        }
    }
    
    
    /**
     * Creates the loader for the schedule (id 1) or the teams (id 2) of the division.
     */
    @Override
    public android.support.v4.content.Loader onCreateLoader(int loaderId, Bundle args) {
        // The ids here must match the ones passed to initLoader in onCreate. Any other id gets
        // null.
        switch (loaderId) {
            case 1: {
                String[] selectionArgs = new String[] {
                        Integer.toString(this.year),
                        this.division,
                };

                return new android.support.v4.content.CursorLoader(this.getActivity(),
                        TeamMatchSchedule.contentUri,
                        TeamMatchScheduleColumns.projection,
                        "year=? AND division=?",
                        selectionArgs,
                        "_id");
            }

            case 2: {
                String[] selectionArgs = new String[] {
                        Integer.toString(this.year),
                        this.division,
                };

                return new android.support.v4.content.CursorLoader(this.getActivity(),
                        TeamMatchTeam.contentUri,
                        TeamMatchTeamColumns.columns,
                        "year=? AND division=?",
                        selectionArgs,
                        "section, team");
            }
        }

        return null;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_team_match_schedule, container, false);
        
        ImageView teamMatchDivisionImageView = (ImageView) rootView.findViewById(R.id.team_match_schedule_division);
        teamMatchDivisionImageView.setImageResource(GhinSyncManager.getTeamMatchDivisionDrawable(this.division));

        TextView teamMatchYearTextView = (TextView) rootView.findViewById(R.id.team_match_schedule_year);
        teamMatchYearTextView.setText(Integer.toString(this.year));

        this.headerView = (TextView) rootView.findViewById(R.id.team_match_schedule_header);
        this.teamHeaderView = (TextView) rootView.findViewById(R.id.team_match_team_header);

        ListView  teamListView = (ListView) rootView.findViewById(R.id.team_match_schedule_team_list);
        // The vertical orientation stacks the schedule rows. A null click listener still makes the
        // container clickable, so taps on it are not handled as list item clicks.
        this.container = new LinearLayout(this.getActivity());
        ((LinearLayout) this.container).setOrientation(LinearLayout.VERTICAL);
        this.container.setOnClickListener(null);
        // The header is added before setAdapter, so it takes list position 0 and team rows start
        // at position 1.
        teamListView.addHeaderView(this.container);
        teamListView.setAdapter(this.teamAdapter);
        // Every scroll calls onScroll, which picks which header view to show.
        teamListView.setOnScrollListener(this);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();
        this.year = args.getInt("year", Calendar.getInstance().get(Calendar.YEAR));
        this.division = args.getString("division");

        this.teamAdapter = new TeamMatchSectionAdapter(this.getActivity());

        this.scheduleAdapter = new TeamMatchScheduleAdapter(this.getActivity());

        // Both loaders start together. Loader 1 fills the schedule header, and loader 2 fills the
        // team rows.
        this.getLoaderManager().initLoader(1, null, this);
        this.getLoaderManager().initLoader(2, null, this);

        this.startSync();
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader loader) {
        switch (loader.getId()) {
 
            // After a reset, the schedule header is rebuilt with no rows so it does not keep views
            // from the released cursor.
            case 1:
                this.scheduleAdapter.changeCursor(null);
                this.getClassKey();
                break;
            
            case 2:
                this.teamAdapter.changeCursor(null);
                break;
        }
    }

    public void swapCursor(android.support.v4.content.Loader loader, Cursor cursor) {

        switch (loader.getId()) {

            case 1:
                this.scheduleAdapter.changeCursor(cursor);
                // The header rows are rebuilt after each schedule change because they are copied
                // out of the adapter rather than bound by the list.
                this.getClassKey();
                break;

            case 2:
                this.teamAdapter.changeCursor(cursor);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
        swapCursor(loader, (Cursor) data);
    }

    @Override
    protected Task buildSyncRequest() {
        Task task =
            new Task(GhinService.class);

        task.setAction("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_SCHEDULE");
        final Bundle e = task.getExtras();
        e.putInt("com.velteza.android.ghin.extra.YEAR", this.year);
        e.putString("com.velteza.android.ghin.extra.DIVISION", this.division);
        return task;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Position 0 is the schedule header container, so this branch runs while the schedule is
        // at the top.
        if (firstVisibleItem == 0) {

            // This uses the title of schedule row 0, which is the label of the first year group.
            String text = (String)scheduleAdapter.getSectionTitle(firstVisibleItem);

            this.headerView.setVisibility(View.VISIBLE);
            // INVISIBLE keeps each header view's space in the layout while it is hidden.
            this.teamHeaderView.setVisibility(View.INVISIBLE);

            if (!TextUtils.isEmpty(text)) {
                if (!text.equals(this.headerView.getText())) {
                    this.headerView.setText(text);
                }
            }

        } else {
            // Subtracting 1 converts the list position to a teamAdapter position because the
            // header occupies position 0. For example, firstVisibleItem 5 maps to team row 4.
            String text = (String)this.teamAdapter.getSectionTitle(firstVisibleItem - 1);

            this.teamHeaderView.setVisibility(View.VISIBLE);
            this.headerView.setVisibility(View.INVISIBLE);

            // A null or empty title leaves the team header unchanged. The text is set only when it
            // differs from what is shown.
            if (!TextUtils.isEmpty(text)) {
                if (!text.equals(this.teamHeaderView.getText())) {
                    this.teamHeaderView.setText(text);
                }
            }
        }
    }

    /**
     * This method is required by OnScrollListener and does nothing here.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
