/*
 * Shows one week's team-match scorecards for a pair of registration ids. It starts a sync task
 * carrying those ids and the week, and it loads the matching rows from the content provider.
 * onLoadFinished splits each cursor row with parseRow into a home half and an away half. It pairs
 * the halves into TeamMatchRow items, sums totals per team name into the summary cells and sets
 * the team selector. onCheckedChanged then filters teamRows by home club and hands the result to
 * the adapter. selectedClub carries the chosen side from one load to the next.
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velteza.android.ghin.model.TeamMatchScorecard;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.ui.view.SegmentedGroup;
import com.velteza.android.ghin.util.ParseUtils;
import com.velteza.android.ncga.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeamMatchScorecardsFragment extends RefreshableServiceFragment implements LoaderManager.LoaderCallbacks<Cursor>, RadioGroup.OnCheckedChangeListener {
	/**
	 * The registration ids and week come from the arguments; they filter the query and go into the
	 * sync request.
	 */
	private long regId, regId2;
	private int week;
	private TeamMatchScorecardAdapter adapter;
	/**
	 * Holds every parsed item from the last load; onCheckedChanged filters these by home club.
	 */
	private TeamMatchRow[] teamRows;
	/**
	 * team1Name and team2Name are the home and away teams of the first cursor row.
	 */
	private String team1Name, team2Name, selectedClub;

	private SegmentedGroup teamSelector;
	private TextView matchupText;
	private RadioButton team1Button, team2Button;
	private TextView clubTeam1, homeScoreTeam1, awayScoreTeam1, totalScoreTeam1;
	private TextView clubTeam2, homeScoreTeam2, awayScoreTeam2, totalScoreTeam2;
	private ListView scorecardList;

	/**
	 * The pattern "0.#" keeps at most one decimal and drops a zero fraction, so 7.0 shows as "7"
	 * and 8.5 as "8.5".
	 */
	private static final DecimalFormat totalFormat = new DecimalFormat("0.#");
	private static final DecimalFormat displayFormat = new DecimalFormat("0.#");

	public static TeamMatchScorecardRow parseRow(Cursor cursor, boolean front) {
		TeamMatchScorecardRow row = new TeamMatchScorecardRow();
		row.frontNine = front;
		// A type column (index 16) equal to 2 marks a better-ball line; any other value is a
		// player line.
		row.betterBall = (2 == cursor.getInt(16));

		// front=true reads the home_* columns (indexes 4 to 9) and false reads the away_* columns
		// (10 to 15) of the same cursor row, in TeamMatchScorecardColumns order.
		if (front) {
			row.teamName = cursor.getString(4);
			row.playerName = cursor.getString(5);
			row.handicap = cursor.getString(6);
			row.outScoreText = cursor.getString(7);
			row.inScoreText = cursor.getString(8);
			row.matchScoreText = cursor.getString(9);
		} else {
			row.teamName = cursor.getString(10);
			row.playerName = cursor.getString(11);
			row.handicap = cursor.getString(12);
			row.outScoreText = cursor.getString(13);
			row.inScoreText = cursor.getString(14);
			row.matchScoreText = cursor.getString(15);
		}
		row.outScore = ParseUtils.parseFloat(row.outScoreText);
		row.inScore = ParseUtils.parseFloat(row.inScoreText);
		row.matchScore = ParseUtils.parseFloat(row.matchScoreText);
		// The total sums the three parsed parts. For out "4.5", in "3" and match "1" it is 8.5,
		// which is formatted as "8.5".
		row.totalScore = row.outScore + row.inScore + row.matchScore;
		row.totalScoreText = totalFormat.format(row.totalScore);

		return row;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Filters by week and by both registration ids in reg_id_1/reg_id_2 order, and sorts by
		// _id.
		String where = "week=? AND reg_id_1=? AND reg_id_2=?";
		String[] whereArgs = new String[] { Integer.toString(week), Long.toString(regId), Long.toString(regId2) };
		// The projection order set by TeamMatchScorecardColumns is what the fixed indexes in
		// parseRow rely on.
		return new CursorLoader(getActivity(), TeamMatchScorecard.contentUri, TeamMatchScorecardColumns.columns, where, whereArgs, "_id");
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) { adapter.setRows(new ArrayList<TeamMatchRow>()); }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_team_match_scorecards, container, false);

		matchupText = (TextView)v.findViewById(R.id.team_match_scorecard_matchup);
		teamSelector = (SegmentedGroup)v.findViewById(R.id.team_match_scorecard_team_selector);
		teamSelector.setColors(getResources().getColor(R.color.golf_yellow), Color.DKGRAY);
		teamSelector.setOnCheckedChangeListener(this);
		team1Button = (RadioButton)v.findViewById(R.id.team_match_scorecard_team_1);
		team2Button = (RadioButton)v.findViewById(R.id.team_match_scorecard_team_2);
		clubTeam1 = (TextView)v.findViewById(R.id.team_match_scorecard_table_cell_club_1);
		homeScoreTeam1 = (TextView)v.findViewById(R.id.team_match_scorecard_table_cell_home_1);
		awayScoreTeam1 = (TextView)v.findViewById(R.id.team_match_scorecard_table_cell_away_1);
		totalScoreTeam1 = (TextView)v.findViewById(R.id.team_match_scorecard_table_cell_total_1);
		clubTeam2 = (TextView)v.findViewById(R.id.team_match_scorecard_table_cell_club_2);
		homeScoreTeam2 = (TextView)v.findViewById(R.id.team_match_scorecard_table_cell_home_2);
		awayScoreTeam2 = (TextView)v.findViewById(R.id.team_match_scorecard_table_cell_away_2);
		totalScoreTeam2 = (TextView)v.findViewById(R.id.team_match_scorecard_table_cell_total_2);
		scorecardList = (ListView)v.findViewById(R.id.team_match_scorecards_list);
		// adapter is created in onCreate, which runs before onCreateView, so it is already set
		// here.
		scorecardList.setAdapter(adapter);

		// The layout's root must be a SwipeRefreshLayout, or this cast fails.
		SwipeRefreshLayout swiper = (SwipeRefreshLayout)v;
		setRefreshLayout(swiper);
		attachScrollListener(scorecardList);

		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		// Missing arguments default to week 1 and ids 0. getArguments must not return null here.
		week = args.getInt("week", 1);
		regId = args.getLong("reg_id", 0L);
		regId2 = args.getLong("reg_id_2", 0L);

		adapter = new TeamMatchScorecardAdapter(getActivity());
		// An empty array lets onCheckedChanged run before the first load without failing.
		teamRows = new TeamMatchRow[0];
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// A null or empty cursor leaves the previous display as it was.
		if (null != data && data.moveToFirst()) {
			scorecardList.setVisibility(View.VISIBLE);
			int count = data.getCount();
			// Both arrays are sized by the row count and filled at the cursor position, so index i
			// holds the home and away halves of the same row.
			TeamMatchScorecardRow[] front = new TeamMatchScorecardRow[count];
			TeamMatchScorecardRow[] back = new TeamMatchScorecardRow[count];

			do {
				int pos = data.getPosition();
				front[pos] = parseRow(data, true);
				back[pos] = parseRow(data, false);
			} while (data.moveToNext());

			teamRows = new TeamMatchRow[front.length];
			// Totals are summed per team name, separately over home halves and away halves.
			HashMap<String, Float> frontTotals = new HashMap<String, Float>();
			HashMap<String, Float> backTotals = new HashMap<String, Float>();

			for (int i = 0; i < teamRows.length; i++) {
				TeamMatchRow row = new TeamMatchRow();
				row.team1Row = front[i];
				row.team2Row = back[i];
				row.clubName = row.team1Row.teamName;
				teamRows[i] = row;

				// If team A is home on two rows totalling 8.5 and 6, its home total ends at 14.5.
				float score = front[i].totalScore;
				if (frontTotals.containsKey(front[i].teamName)) { score += frontTotals.get(front[i].teamName); }
				frontTotals.put(front[i].teamName, score);

				score = back[i].totalScore;
				if (backTotals.containsKey(back[i].teamName)) { score += backTotals.get(back[i].teamName); }
				backTotals.put(back[i].teamName, score);
			}

			// The first row decides team 1 (its home side) and team 2 (its away side). moveToFirst
			// succeeded, so index 0 exists.
			team1Name = front[0].teamName;
			team2Name = back[0].teamName;

			team1Button.setText("@ " + team1Name);
			team2Button.setText("@ " + team2Name);

			// selectedClub holds the away club of the last shown rows. If that is team 1, team 2
			// was showing, so it stays selected across reloads. check() calls onCheckedChanged,
			// which fills the list, only when the checked button changes; otherwise it is called
			// here.
			int previousCheckedId = teamSelector.getCheckedRadioButtonId();
			if (team1Name.equals(selectedClub)) {
				teamSelector.check(R.id.team_match_scorecard_team_2);
			} else {
				teamSelector.check(R.id.team_match_scorecard_team_1);
			}
			if (previousCheckedId == teamSelector.getCheckedRadioButtonId()) {
				onCheckedChanged(teamSelector, previousCheckedId);
			}

			clubTeam1.setText(team1Name);
			clubTeam2.setText(team2Name);

			// A team that never appears on a side has no entry there. That cell keeps its old
			// text, and the side counts as 0 in the team total.
			Float homeScoreTeam1Total = frontTotals.get(team1Name);
			Float homeScoreTeam2Total = frontTotals.get(team2Name);
			Float awayScoreTeam1Total = backTotals.get(team1Name);
			Float awayScoreTeam2Total = backTotals.get(team2Name);

			// Each team's total adds its home and away sums: with home 14.5 and away 3 it shows
			// "17.5".
			float team1Total = 0.0f, team2Total = 0.0f;
			if (homeScoreTeam1Total != null) { team1Total += homeScoreTeam1Total.floatValue(); }
			if (awayScoreTeam1Total != null) { team1Total += awayScoreTeam1Total.floatValue(); }
			if (homeScoreTeam2Total != null) { team2Total += homeScoreTeam2Total.floatValue(); }
			if (awayScoreTeam2Total != null) { team2Total += awayScoreTeam2Total.floatValue(); }

			try {
				if (homeScoreTeam1Total != null) { homeScoreTeam1.setText(displayFormat.format(homeScoreTeam1Total)); }
				if (homeScoreTeam2Total != null) { homeScoreTeam2.setText(displayFormat.format(homeScoreTeam2Total)); }
				if (awayScoreTeam1Total != null) { awayScoreTeam1.setText(displayFormat.format(awayScoreTeam1Total)); }
				if (awayScoreTeam2Total != null) { awayScoreTeam2.setText(displayFormat.format(awayScoreTeam2Total)); }
				totalScoreTeam1.setText(displayFormat.format(team1Total));
				totalScoreTeam2.setText(displayFormat.format(team2Total));
			} catch (Exception e) {}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The sync starts first. initLoader reuses an existing loader with id 1 when the view is
		// recreated, so the last cursor is delivered again.
		startSync();
		getLoaderManager().initLoader(1, null, this);
	}

	@Override
	protected Task buildSyncRequest() {
		// Builds a service task that carries the same ids and week the query filters on.
		Task task = new Task(GhinService.class);
		task.setAction("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_SCORECARDS");

		Bundle extras = task.getExtras();
		extras.putLong("com.velteza.android.ghin.extra.REG_ID", regId);
		extras.putLong("com.velteza.android.ghin.extra.REG_ID_2", regId2);
		extras.putInt("com.velteza.android.ghin.extra.WEEK", week);

		return task;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than team 1 is treated as team 2. selectedClub starts as the other
		// team.
		String name;
		if (R.id.team_match_scorecard_team_1 == checkedId) {
			name = team1Name;
			selectedClub = team2Name;
		} else {
			name = team2Name;
			selectedClub = team1Name;
		}

		// Keeps rows whose home club is the chosen name. selectedClub ends as the away club of the
		// last match, which feeds the matchup text and the selection on the next load. With no
		// match it stays the other team.
		List<TeamMatchRow> rows = new ArrayList<TeamMatchRow>();
		for (TeamMatchRow tmr : teamRows) {
			if (tmr.clubName.equals(name)) {
				rows.add(tmr);
				if (null != tmr.team2Row) { selectedClub = tmr.team2Row.teamName; }
			}
		}

		adapter.setRows(rows);
		// The list content was replaced, so it scrolls back to the first item.
		scorecardList.setSelection(0);
		// The matchup string receives the away club first and the chosen home club second.
		matchupText.setText(getString(R.string.team_match_scorecards_matchup, selectedClub, name));
	}
}
