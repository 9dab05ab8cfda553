/*
 * Lists team match challenge results for one division group, chosen with a segmented control, and
 * opens a match when a row is tapped. onCreate builds the adapter and submits the playoff results
 * sync; the loader is only started from onCheckedChanged, which restarts it with the chosen
 * division whenever the selection changes. Pull-to-refresh is wired through the base class, with
 * the layout root as the refresh layout.
 */
package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.velteza.android.ghin.model.ChallengeTable;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.ui.view.SegmentedGroup;
import com.velteza.android.ncga.R;

public class TeamMatchChallengeResultsFragment extends RefreshableServiceFragment implements
		LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
	private TeamMatchResultsAdapter resultsAdapter;
	private ListView resultsList;
	/**
	 * Radio button id of the selected segment; 0 until the first check.
	 */
	private int selectedDivisionId;

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String[] divisions;
		// Any id other than the A/AA segment's selects division "B".
		if (R.id.team_match_challenge_results_selection_a_aa == selectedDivisionId) {
			divisions = new String[]{"AA", "AA"};
		} else {
			divisions = new String[]{"B", "B"};
		}
		// Both placeholders get the same value, so a row matches when either team is in that
		// division.
		return new CursorLoader(getActivity(),
				ChallengeTable.contentUri,
				TeamMatchResultColumns.columns,
				"team_1_div=? OR team_2_div=?",
				divisions,
				"_id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_team_match_challenge_results, container, false);
		resultsList = (ListView) view.findViewById(R.id.team_matches_challenge_results_list);
		resultsList.setOnItemClickListener(this);
		resultsList.setAdapter(resultsAdapter);
		SegmentedGroup group = (SegmentedGroup) view.findViewById(R.id.team_match_challenge_results_selector);
		group.setColors(getResources().getColor(R.color.golf_yellow), Color.DKGRAY);
		// The listener is attached after resultsList is assigned and before check(), because
		// onCheckedChanged starts the loader and scrolls resultsList.
		group.setOnCheckedChangeListener(this);
		group.check(R.id.team_match_challenge_results_selection_a_aa);
		// The inflated root must be a SwipeRefreshLayout, and it is set before
		// attachScrollListener, whose listener reads refreshLayout on every scroll.
		setRefreshLayout((SwipeRefreshLayout) view);
		attachScrollListener(resultsList);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resultsAdapter = new TeamMatchResultsAdapter(getActivity());
		startSync();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		resultsAdapter.changeCursor(null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		resultsAdapter.changeCursor(cursor);
	}

	@Override
	protected Task buildSyncRequest() {
		Task request = new Task(GhinService.class);
		request.setAction("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_PLAYOFF_RESULTS");
		return request;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int selectedId) {
		selectedDivisionId = selectedId;
		// restartLoader discards the old query so onCreateLoader runs again with the new division.
		getLoaderManager().restartLoader(0, null, this);
		resultsList.setSelectionAfterHeaderView();
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int pos, long l) {
		// The reg ids and week come from the row at pos; if that row is missing, the fields keep
		// ChallengeTable's defaults.
		ChallengeTable result = resultsAdapter.getResultAt(pos);
		Bundle args = new Bundle();
		args.putLong("reg_id", result.regId1);
		args.putLong("reg_id_2", result.regId2);
		args.putInt("week", result.week);
		navigate(42, args);
	}
}
