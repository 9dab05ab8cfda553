/*
 * Shows a senior team match scorecard for one registration, event, pairing and week. A
 * CursorLoader queries the local scorecard table, and onLoadFinished turns each cursor row into a
 * ScoreCardTable. From those rows it fills the home club, the top four team totals in descending
 * order, and a per-club map of display rows headed by a summed team row. The club spinner lists
 * the map's keys, and picking one hands that club's rows to ScorecardAdapter. The week selector
 * sets the week and restarts the same loader. buildSyncRequest describes the service task that
 * carries the same ids.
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
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.velteza.android.ghin.model.ScoreCardTable;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.ui.view.SegmentedGroup;
import com.velteza.android.ghin.util.ParseUtils;
import com.velteza.android.ghin.util.SpinnerHelper;
import com.velteza.android.ghin.util.SpinnerSelectionListener;
import com.velteza.android.ncga.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class TeamMatchSeniorScorecardFragment extends
		RefreshableServiceFragment implements LoaderManager.LoaderCallbacks,
		RadioGroup.OnCheckedChangeListener, SpinnerSelectionListener {

	/**
	 * Drops a zero fraction and keeps one decimal: 3.0 becomes "3" and 2.5 becomes "2.5". The
	 * default half-even rounding turns 1.75 into "1.8".
	 */
	private static final DecimalFormat decimalFormat = new DecimalFormat("0.#");

	private ScorecardAdapter adapter;
	private TextView homeClubView;
	private TextView team1Name;
	private TextView team1Total;
	private TextView team2Name;
	private TextView team2Total;
	private TextView team3Name;
	private TextView team3Total;
	private TextView team4Name;
	private TextView team4Total;
	private SpinnerHelper clubSpinner;

	/**
	 * Maps each club name to its ScorecardRow list, with the team sum first. Being a TreeMap, its
	 * keys come out in natural String order, which sets the spinner order.
	 */
	private TreeMap resultsByClub;
	/**
	 * The last value picked in the spinner, kept so a reload can reselect it.
	 */
	private String selectedClub;

	private long regId;
	private long eventId;
	private long gpId;
	/**
	 * Stays 0 until the week selector sets 1 or 2.
	 */
	private int week;

	private void initScorecardLoader() {
		// Loader id 0 is the same id that onCheckedChanged restarts.
		getLoaderManager().initLoader(0, null, this);
	}

	private ScorecardRow buildRow(ScoreCardTable dbRow, List dbRows) {
		ScorecardRow row = new ScorecardRow();

		// Example: order 3 and name "Lee" give the label "3. Lee".
		row.label = dbRow.playerOrder + ". " + dbRow.playerName;

		row.total = dbRow.total;

		row.venue1 = dbRow.venue1;
		// The opponent is searched for among all loaded rows, not only this club's rows, because
		// the venue names another club.
		row.opponent1 = findPlayerName(dbRow.venue1, dbRow.playerOrder, dbRows);

		row.out1 = dbRow.out1;
		row.in1 = dbRow.in1;
		row.match1 = dbRow.match1;

		row.venue2 = dbRow.venue2;
		row.opponent2 = findPlayerName(dbRow.venue2, dbRow.playerOrder, dbRows);

		row.out2 = dbRow.out2;
		row.in2 = dbRow.in2;
		row.match2 = dbRow.match2;

		row.venue3 = dbRow.venue3;
		row.opponent3 = findPlayerName(dbRow.venue3, dbRow.playerOrder, dbRows);

		row.out3 = dbRow.out3;
		row.in3 = dbRow.in3;
		row.match3 = dbRow.match3;

		return row;
	}

	// Finds the player of the given club who has the same playing order.
	private String findPlayerName(String clubId, int playerOrder, List rows) {
		// Returns the first row whose club equals clubId and whose order matches. A null clubId or
		// no such row gives null, and then the vs cell shows only the venue.
		for (Iterator i = rows.iterator(); i.hasNext();) {
			ScoreCardTable other = (ScoreCardTable) i.next();
			if (clubId != null && clubId.equals(other.playerClub)
					&& playerOrder == other.playerOrder) {
				return other.playerName;
			}
		}

		return null;
	}

	private String formatTotal(String totalValue, String rowValue) {
		// Example: the running value "2.5" and the row value "1" give 3.5, formatted as "3.5".
		// Values are re-parsed from text on every step.
		float total = ParseUtils.parseFloat(totalValue)
				+ ParseUtils.parseFloat(rowValue);
		return decimalFormat.format(total);
	}

	@Override
	public Loader onCreateLoader(int id,
			Bundle args) {
		// The argument order matches the four placeholders in the selection string.
		String[] selectionArgs = new String[] { Long.toString(regId),
				Long.toString(eventId), Long.toString(gpId),
				Integer.toString(week) };

		return new CursorLoader(getActivity(),
				ScoreCardTable.contentUri,
				ScorecardColumns.columns,
				"reg_id=? AND event_id=? AND gp_id=? AND week=?",
				selectionArgs, "_id");
	}

	private void readResultRow(Cursor cursor, List rows) {
		// The indices follow ScorecardColumns. Index 0 (_id) is used only for sorting and is not
		// read here.
		ScoreCardTable row = new ScoreCardTable();
		row.playerOrder = cursor.getInt(5);
		row.homeClub = cursor.getString(1);
		row.playerClub = cursor.getString(2);
		row.playerName = cursor.getString(4);
		row.playerClubId = cursor.getLong(3);

		row.venue1 = cursor.getString(6);
		row.out1 = cursor.getString(7);
		row.in1 = cursor.getString(8);
		row.match1 = cursor.getString(9);

		row.venue2 = cursor.getString(10);
		row.out2 = cursor.getString(11);
		row.in2 = cursor.getString(12);
		row.match2 = cursor.getString(13);

		row.venue3 = cursor.getString(14);
		row.out3 = cursor.getString(15);
		row.in3 = cursor.getString(16);
		row.match3 = cursor.getString(17);

		row.total = cursor.getString(18);

		rows.add(row);
	}

	private void showHomeClub(List rows) {
		// The home club is taken from the first row. An empty list leaves the current text
		// unchanged.
		if (rows.size() > 0) {
			ScoreCardTable row = (ScoreCardTable) rows.get(0);
			homeClubView.setText("@ " + row.homeClub);
		}
	}

	private void showTeamTotal(List totals, int index,
			TextView nameView, TextView totalView) {

		// Slots without a team are cleared. Teams beyond the fourth are not shown.
		if (totals.size() > index) {
			TeamTotal total = (TeamTotal) totals.get(index);
			nameView.setText(total.teamName);
			totalView.setText(decimalFormat.format(total.total));
		} else {
			nameView.setText(null);
			totalView.setText(null);
		}
	}

	// Puts a summed team row at the top of each club's rows.
	private void addTotalRows(TreeMap rowMap) {
		Set keys = rowMap.keySet();
		for (Iterator i = keys.iterator(); i.hasNext();) {
			Object key = i.next();
			List rows = (List) rowMap.get(key);
			// The sum is computed before it is inserted, so it never includes itself.
			ScorecardRow sum = sumRows(rows);
			rows.add(0, sum);
		}
	}

	private List aggregateTeams(List rows) {

		// Teams are matched by playerClubId with a linear search and keep the name of the first
		// row seen. Example: rows (id 7, "2"), (id 9, "1.5") and (id 7, "1") give [7: 3.0, 9: 1.5]
		// in first-seen order.
		List totals = new ArrayList();
		for (Iterator i = rows.iterator(); i.hasNext();) {
			ScoreCardTable row = (ScoreCardTable) i.next();
			TeamTotal total = null;
			for (Iterator x = totals.iterator(); x.hasNext();) {
				TeamTotal t = (TeamTotal) x.next();
				if (t.teamId == row.playerClubId) {
					total = t;
					break;
				}
			}

			if (total == null) {
				total = new TeamTotal();
				total.teamName = row.playerClub;
				total.teamId = row.playerClubId;
				totals.add(total);
			}

			float subTotal = total.total;
			subTotal += ParseUtils.parseFloat(row.total);
			total.total = subTotal;
		}

		return totals;
	}

	private void showTotals(List totals) {
		// Sorts the caller's list in place, highest total first, before the four slots are filled.
		Collections.sort(totals, new TeamTotalComparator(this));

		showTeamTotal(totals, 0, team1Name, team1Total);
		showTeamTotal(totals, 1, team2Name, team2Total);
		showTeamTotal(totals, 2, team3Name, team3Total);
		showTeamTotal(totals, 3, team4Name, team4Total);
	}

	private TreeMap groupByClub(List rows) {
		// Grouping uses the club name, while aggregateTeams uses the club id. Each row is built
		// with the full list so its opponents can come from other clubs.
		TreeMap rowMap = new TreeMap();
		for (Iterator i = rows.iterator(); i.hasNext();) {
			ScoreCardTable dbRow = (ScoreCardTable) i.next();
			List clubRows = (List) rowMap.get(dbRow.playerClub);
			if (clubRows == null) {
				clubRows = new ArrayList();
				rowMap.put(dbRow.playerClub, clubRows);
			}

			clubRows.add(buildRow(dbRow, rows));
		}

		addTotalRows(rowMap);

		return rowMap;
	}

	private ScorecardRow sumRows(List rows) {
		ScorecardRow sum = new ScorecardRow();
		for (Iterator i = rows.iterator(); i.hasNext();) {
			ScorecardRow row = (ScorecardRow) i.next();
			// Venues are overwritten on each pass, so the sum row ends up with the last row's
			// venues.
			sum.venue1 = row.venue1;
			sum.venue2 = row.venue2;
			sum.venue3 = row.venue3;

			sum.out1 = formatTotal(sum.out1, row.out1);
			sum.in1 = formatTotal(sum.in1, row.in1);
			sum.match1 = formatTotal(sum.match1, row.match1);

			sum.out2 = formatTotal(sum.out2, row.out2);
			sum.in2 = formatTotal(sum.in2, row.in2);
			sum.match2 = formatTotal(sum.match2, row.match2);

			sum.out3 = formatTotal(sum.out3, row.out3);
			sum.in3 = formatTotal(sum.in3, row.in3);
			sum.match3 = formatTotal(sum.match3, row.match3);

			sum.total = formatTotal(sum.total, row.total);
		}

		// The label is set after the loop, replacing the null label the sum starts with.
		sum.label = getString(R.string.team_match_senior_scorecard_item_team);

		return sum;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View fragView = inflater.inflate(
				R.layout.frag_team_match_senior_scorecard, container, false);

		ListView listView = (ListView) fragView
				.findViewById(R.id.team_matches_senior_scorecard_list);
		View headerView = inflater.inflate(
				R.layout.header_team_match_senior_scorecard, listView, false);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);

		listView.setAdapter(adapter);

		SegmentedGroup week = (SegmentedGroup) headerView
				.findViewById(R.id.team_match_senior_scorecard_week_selector);

		// Without a pairing (gp id 0) the card is the challenge one, stored as week 0. A pairing has
		// weeks 1 and 2: checking week 1 fires onCheckedChanged, which restarts the loader with
		// week 1. The first load from onCreate used week 0.
		if (gpId == 0L) {
			week.setVisibility(View.GONE);
		} else {
			week.setColors(getResources().getColor(R.color.golf_yellow),
					Color.DKGRAY);
			week.setOnCheckedChangeListener(this);
			week.check(R.id.team_match_senior_scorecard_week_1);
		}

		homeClubView = (TextView) headerView
				.findViewById(R.id.team_match_senior_scorecard_home_club);

		team1Name = (TextView) headerView
				.findViewById(R.id.team_match_senior_scorecard_totals_team1_name);
		team1Total = (TextView) headerView
				.findViewById(R.id.team_match_senior_scorecard_totals_team1_total);
		team2Name = (TextView) headerView
				.findViewById(R.id.team_match_senior_scorecard_totals_team2_name);
		team2Total = (TextView) headerView
				.findViewById(R.id.team_match_senior_scorecard_totals_team2_total);
		team3Name = (TextView) headerView
				.findViewById(R.id.team_match_senior_scorecard_totals_team3_name);
		team3Total = (TextView) headerView
				.findViewById(R.id.team_match_senior_scorecard_totals_team3_total);
		team4Name = (TextView) headerView
				.findViewById(R.id.team_match_senior_scorecard_totals_team4_name);
		team4Total = (TextView) headerView
				.findViewById(R.id.team_match_senior_scorecard_totals_team4_total);

		Spinner clubSpinnerView = (Spinner) headerView
				.findViewById(R.id.team_match_senior_scorecard_spinner_club);
		clubSpinner = new SpinnerHelper(clubSpinnerView,
				R.layout.spinner_team_match,
				R.layout.spinner_dropdown_item_team_match, null, null,
				null);
		// Spinner picks go to onSpinnerSelected.
		clubSpinner.setListener(this);

		// The layout's root must be a SwipeRefreshLayout for this cast.
		setRefreshLayout((SwipeRefreshLayout) fragView);

		return fragView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Arguments must be present. Missing keys default to 0, and a gp_id of 0 hides the week
		// selector.
		Bundle args = getArguments();
		regId = args.getLong("reg_id", 0L);
		eventId = args.getLong("event_id", 0L);
		gpId = args.getLong("gp_id", 0L);

		adapter = new ScorecardAdapter(getActivity());

		// The loader starts with week 0, before any week is chosen in onCreateView.
		initScorecardLoader();

		startSync();
	}

	public void onLoadFinished(
			Loader loader, Cursor data) {

		// A null cursor leaves the views and spinner as they were. An empty one clears them.
		if (data != null && data.moveToFirst()) {
			// Rows arrive in _id order, and that order drives first-seen team order and row order
			// within each club.
			List rows = new ArrayList();
			do {
				readResultRow(data, rows);
			} while (data.moveToNext());

			showHomeClub(rows);
			List totals = aggregateTeams(rows);
			showTotals(totals);
			resultsByClub = groupByClub(rows);

			String[] clubs = (String[]) resultsByClub.keySet().toArray(
					new String[resultsByClub.keySet().size()]);

			// After the first load, the listener is detached only while the items are replaced. It
			// is back in place when selectValue restores the earlier club.
			if (selectedClub != null) {
				clubSpinner.clearListener();
				clubSpinner.setItems(clubs, clubs);
				clubSpinner.setListener(this);
				clubSpinner.selectValue(selectedClub);
			} else {
				clubSpinner.setItems(clubs, clubs);
			}
		} else if (data != null) {
			// An empty result clears the header, totals, map, spinner and list together, with the
			// listener detached while the spinner is emptied.
			homeClubView.setText(null);
			showTotals(new ArrayList());
			resultsByClub = new TreeMap();
			clubSpinner.clearListener();
			clubSpinner.setItems(new String[0], new String[0]);
			clubSpinner.setListener(this);
			adapter.setRows(new ArrayList());
		}

	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// Routes the raw-typed callback to the Cursor overload.
		onLoadFinished(loader, (Cursor) data);
	}

	@Override
	public void onLoaderReset(
			Loader loader) {
	}

	@Override
	public void onSpinnerSelected(Spinner spinner, int position,
			String value) {
		selectedClub = value;
		// The list shown includes the club's team sum row at the top.
		adapter.setRows((List) resultsByClub.get(selectedClub));
	}

	@Override
	protected Task buildSyncRequest() {
		Task task = new Task(GhinService.class);
		task
				.setAction("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_SENIOR_SCORECARDS");

		// The week is not sent; the task carries only the registration, event and pairing ids.
		Bundle extras = task.getExtras();
		extras.putLong("com.velteza.android.ghin.extra.REG_ID",
				regId);
		extras.putLong(
				"com.velteza.android.ghin.extra.GAP_EVENT_ID",
				eventId);
		extras.putLong("com.velteza.android.ghin.extra.GP_ID",
				gpId);

		return task;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Any other checked id falls back to week 0. restartLoader then re-runs onCreateLoader,
		// which reads the updated week.
		switch (checkedId) {
		case R.id.team_match_senior_scorecard_week_1:
			week = 1;
			break;
		case R.id.team_match_senior_scorecard_week_2:
			week = 2;
			break;
		default:
			week = 0;
			break;
		}

		getLoaderManager().restartLoader(0, null, this);
	}

}
