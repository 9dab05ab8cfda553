/*
 * Lists teams with picks for a chosen year and opens a team's picks for the chosen week. Each year
 * spinner selection stores the year, starts a sync for that year and restarts the loader, whose
 * query filters on the year held when the loader is created. The week spinner only stores its
 * value, which a list click sends along with the tapped row's id.
 */
package com.velteza.android.ghin.ui;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Spinner;

import com.velteza.android.ghin.model.TeamMatchPickTeam;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.util.ParseUtils;
import com.velteza.android.ghin.util.SpinnerHelper;
import com.velteza.android.ghin.util.SpinnerSelectionListener;
import com.velteza.android.ncga.R;

import java.util.Calendar;

public class TeamMatchPickTeamFragment extends RefreshableServiceFragment
    implements LoaderCallbacks<Cursor>, OnItemClickListener, SpinnerSelectionListener {
    
    /**
     * Created in onCreate so that onCreateView can attach it to the list; the loader callbacks
     * swap its cursor.
     */
    private PickTeamAdapter teamAdapter;
    private Spinner weekSpinner;
    private Spinner yearSpinner;
    
    private int week;
    private int year;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Limits rows to pick_year equal to the year field at the time the loader is created,
        // sorted by pick_team. A changed year therefore needs a loader restart to take effect.
        return new CursorLoader(
                getActivity(),
                TeamMatchPickTeam.contentUri,
                PickTeamProjection.projection,
                "pick_year=?",
                new String[] { Integer.toString(year) },
                "pick_team");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
            Bundle savedState) {
        View view = inflater.inflate(R.layout.frag_team_match_pick_team, parent, false);
        
        // Setup list view
        final ListView list = (ListView) view.findViewById(R.id.team_matches_pick_team_list);
        list.setOnItemClickListener(this);
        list.setAdapter(teamAdapter);
        
        // Setup spinners
        yearSpinner = (Spinner) view.findViewById(R.id.team_matches_pick_team_spinner_year);
        weekSpinner = (Spinner) view.findViewById(R.id.team_matches_pick_team_spinner_week);
        
        // Setup week spinner
        final Resources res = getResources();
        final String[] weekLabels = res.getStringArray(R.array.team_match_pick_team_week_labels);
        final String[] weekValues = res.getStringArray(R.array.team_match_pick_team_week_values);
        final SpinnerHelper weekAdapter = new SpinnerHelper(weekSpinner,
                R.layout.spinner_team_match,
                R.layout.spinner_dropdown_item_team_match,
                weekLabels, weekValues, null);
        weekAdapter.setListener(this);
        // Preselects the first value from the week resource array.
        weekAdapter.selectValue(weekValues[0]);
        
        // Setup year spinner
        final Calendar cal = Calendar.getInstance();
        final int theYear = cal.get(Calendar.YEAR);
        int cyear;
        final String[] yearLabels = new String[7];
        // Same seven-year range as the division picker: the current year first, then each earlier
        // year down to six years back.
        for (int i = 0; i < 7; ++i) {
            cyear = theYear - i;
            yearLabels[i] = Integer.toString(cyear);
        }
        final SpinnerHelper yearAdapter = new SpinnerHelper(yearSpinner,
                R.layout.spinner_team_match,
                R.layout.spinner_dropdown_item_team_match,
                yearLabels, yearLabels, null);
        yearAdapter.setListener(this);
        yearAdapter.selectValue(yearLabels[0]);
        
        return view;
    }
    
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        
        // Create the adapter
        teamAdapter = new PickTeamAdapter(getActivity());
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        teamAdapter.changeCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        teamAdapter.changeCursor(data);
    }

    @Override
    public void onSpinnerSelected(Spinner spinner, int position, String value) {
        if (yearSpinner == spinner) {
            // Every year change starts both a sync and a reload. The loader is started nowhere
            // else in this fragment, and restartLoader creates it on first use.
            year = ParseUtils.parseInt(value);
            startSync();
            getLoaderManager().restartLoader(0, null, this);
        } else if (weekSpinner == spinner) {
            // Week only updates the field used by the next list click.
            week = ParseUtils.parseInt(value);
        }
    }

    @Override
    protected Task buildSyncRequest() {
        final Task r = new Task(GhinService.class);
        r.setAction("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_PICK_TEAMS");
        Bundle extras = r.getExtras();
        // The YEAR extra scopes the sync to the selected year.
        extras.putInt("com.velteza.android.ghin.extra.YEAR", year);
        return r;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long teamPickId) {
        // teamPickId is PickTeamAdapter's item id, the pick_reg_id column. It is sent as reg_id,
        // together with the stored week, to destination 42; position is not used.
        final Bundle args = new Bundle();
        args.putInt("week", week);
        args.putLong("reg_id", teamPickId);
        navigate(42, args);
    }

}
