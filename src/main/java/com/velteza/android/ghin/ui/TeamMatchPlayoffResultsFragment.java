/*
 * Shows playoff results in a pull-to-refresh list and opens details for a tapped entry. onCreate
 * creates the adapter and starts both the loader and a sync before any view exists, and
 * onCreateView attaches the adapter and registers the refresh layout. Load callbacks swap the
 * adapter's cursor, and a tap reads that row back through the adapter to build the navigation
 * arguments.
 */
package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.velteza.android.ghin.model.TeamMatchPlayoffResult;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ncga.R;

public class TeamMatchPlayoffResultsFragment extends RefreshableServiceFragment
        implements LoaderCallbacks<Cursor>, OnItemClickListener {
    
    private PlayoffResultsAdapter adapter;
    
    /**
     * Starts loader 0 with this fragment as its callbacks; initLoader reuses an existing loader
     * with that id instead of recreating it.
     */
    private void getClassKey() {
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle savedState) {
        // Loads every playoff result row, ordered by _id, in PlayoffResultsProjection column
        // order.
        return new CursorLoader(
                getActivity(),
                TeamMatchPlayoffResult.contentUri,
                PlayoffResultsProjection.projection,
                null, null,
                "_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
            Bundle savedState) {
        View v = inflater.inflate(R.layout.frag_team_match_playoff_results, parent, false);
        // The layout's root view must be a SwipeRefreshLayout, because it is cast directly and
        // handed to the base class.
        setRefreshLayout((SwipeRefreshLayout) v);
        ListView list = (ListView) v.findViewById(R.id.team_matches_playoff_results_list);
        list.setOnItemClickListener(this);
        list.setAdapter(adapter);
        return v;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        adapter = new PlayoffResultsAdapter(getActivity());
        // The adapter has to exist before the loader starts, because onLoadFinished hands it the
        // cursor.
        getClassKey();
        startSync();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.changeCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.changeCursor(data);
    }

    @Override
    protected Task buildSyncRequest() {
        Task r = new Task(GhinService.class);
        // The playoff sync request carries no extras.
        r.setAction("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_PLAYOFF_RESULTS");
        return r;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // The reg_id column, held in playoffDate, is sent as reg_id, and the year column, held in
        // playoffRound, is sent as year, both to destination 45.
        TeamMatchPlayoffResult result = adapter.getPlayoffResult(position);
        Bundle args = new Bundle();
        args.putLong("reg_id", result.playoffDate);
        args.putInt("year", result.playoffRound);
        navigate(45, args);
    }

}
