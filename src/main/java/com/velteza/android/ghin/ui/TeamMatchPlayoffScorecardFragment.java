/*
 * Shows the playoff scorecard for one registration and year. It loads stored entries, ranks clubs
 * by their summed totals in four header slots, and lists the chosen club's players below a
 * combined team row. onCreate reads regId and year, creates the adapter, starts loader 0 and
 * requests a sync. onLoadFinished turns the cursor into entries, fills the totals and the home
 * club title, groups the rows into rowsByClub and fills the club spinner. Choosing a club in the
 * spinner swaps that club's rows into the adapter. onLoadFinished uses the header views and
 * spinner that onCreateView assigns.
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velteza.android.ghin.model.PlayoffScorecardEntry;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.util.ParseUtils;
import com.velteza.android.ghin.util.SpinnerHelper;
import com.velteza.android.ghin.util.SpinnerSelectionListener;
import com.velteza.android.ncga.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class TeamMatchPlayoffScorecardFragment extends RefreshableServiceFragment implements LoaderCallbacks<Cursor>, SpinnerSelectionListener {

	/**
	 * "0.#" keeps at most one decimal and drops a trailing zero, so 3.0 shows as "3" and 2.5 as
	 * "2.5".
	 */
	private static final DecimalFormat scoreFormat = new DecimalFormat("0.#");
	
	private long regId;
	
	private int year;
	
	private TextView homeClubView;
	
	private TextView team1Name;
	
	private TextView team2Name;
	
	private TextView team3Name;
	
	private TextView team4Name;
	
	private TextView team1Total;
	
	private TextView team2Total;
	
	private TextView team3Total;
	
	private TextView team4Total;
	
	private PlayoffScorecardAdapter scorecardAdapter;
	
	private String selectedClub;
	
	/**
	 * Maps each club name to its display rows, with keys sorted by name; the first row in each
	 * list is the club's combined row. Stays null until a load with rows has finished.
	 */
	private TreeMap rowsByClub;
	
	private SpinnerHelper clubSpinner;
	
	/**
	 * Starts loader 0 with this fragment as its callbacks; initLoader reuses an existing loader
	 * with that id.
	 */
	private void getClassKey() {
		getLoaderManager().initLoader(0, null, this);
	}
	
	/**
	 * Builds a display row for one entry. The label is "order. name", so order 2 gives "2. "
	 * followed by the name. For each of the three matches it finds the opponent, the player from
	 * the venue club who has the same order.
	 */
	private PlayoffScorecardRow toRow(PlayoffScorecardEntry entry, List entries) {
		PlayoffScorecardRow row = new PlayoffScorecardRow();
		
		row.label = entry.gtmOrder + ". " + entry.playerName;
		row.total = entry.total;
		
		row.venue1 = entry.venue1;
		row.player1 = findPlayerName(entry.venue1, entry.gtmOrder, entries);
		row.out1 = entry.out1;
		row.in1 = entry.in1;
		row.match1 = entry.match1;
		
		row.venue2 = entry.venue2;
		row.player2 = findPlayerName(entry.venue2, entry.gtmOrder, entries);
		row.out2 = entry.out2;
		row.in2 = entry.in2;
		row.match2 = entry.match2;
		
		row.venue3 = entry.venue3;
		row.player3 = findPlayerName(entry.venue3, entry.gtmOrder, entries);
		row.out3 = entry.out3;
		row.in3 = entry.in3;
		row.match3 = entry.match3;
		
		return row;
	}
	
	/**
	 * Linear search for the first entry whose playerClub equals club and whose gtmOrder equals
	 * order; returns null if none matches. club must be non-null because equals is called on it.
	 * toRow calls this three times per entry, so grouping grows quadratically with the number of
	 * entries.
	 */
	private String findPlayerName(String club, int order, List entries) {
		Iterator iter = entries.iterator();
		PlayoffScorecardEntry entry;
		
		while(iter.hasNext()) {
			entry = (PlayoffScorecardEntry)iter.next();
			
			if(club.equals(entry.playerClub)) {
				if(order == entry.gtmOrder) {
					return entry.playerName;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Adds two score strings as floats and formats the sum with scoreFormat; if they parse to 4.5
	 * and 3, the result is "7.5".
	 */
	private String formatSum(String a, String b) {
		return scoreFormat.format(ParseUtils.parseFloat(a) + ParseUtils.parseFloat(b));
	}
	
	/**
	 * Reads columns by their position in PlayoffScorecardColumns.COLUMNS: 1 home_club, 2
	 * player_club, 3 player_club_id, 4 player_name, 5 gtm_order, 6 to 17 venue, out, in and match
	 * for each of the three matches, and 18 total. Reordering that array breaks this mapping. _id
	 * at index 0 is never read.
	 */
	private void addCursorRow(Cursor cursor, List list) {
		PlayoffScorecardEntry entry = new PlayoffScorecardEntry();
		
		entry.gtmOrder = cursor.getInt(5);
		entry.homeClub = cursor.getString(1);
		entry.playerClub = cursor.getString(2);
		entry.playerName = cursor.getString(4);
		entry.playerClubId = cursor.getLong(3);
		
		entry.venue1 = cursor.getString(6);
		entry.out1 = cursor.getString(7);
		entry.in1 = cursor.getString(8);
		entry.match1 = cursor.getString(9);
		
		entry.venue2 = cursor.getString(10);
		entry.out2 = cursor.getString(11);
		entry.in2 = cursor.getString(12);
		entry.match2 = cursor.getString(13);
		
		entry.venue3 = cursor.getString(14);
		entry.out3 = cursor.getString(15);
		entry.in3 = cursor.getString(16);
		entry.match3 = cursor.getString(17);
		
		entry.total = cursor.getString(18);
		
		list.add(entry);
	}
	
	/**
	 * Takes the home club from the first entry only. With no entries the view keeps whatever it
	 * already showed.
	 */
	private void setHomeClubTitle(List list) {
		if(list.size() > 0) {
			PlayoffScorecardEntry entry 
				= (PlayoffScorecardEntry)list.get(0);
			
			homeClubView.setText("@ " + entry.homeClub);
		}
	}
	
	/**
	 * Fills slot i only if the sorted list has more than i clubs. With fewer clubs the remaining
	 * slots keep their earlier text.
	 */
	private void fillTotalSlot(List totals, int i, TextView nameView, TextView totalView) {
		if(totals.size() > i) {
			PlayerTotal pt 
				= (PlayerTotal)totals.get(i);
			
			nameView.setText(pt.teamName);
			totalView.setText(scoreFormat.format(pt.total));
		}
	}
	
	/**
	 * Runs after every player row has been added. The combined row is computed before it is
	 * inserted at index 0, so it is listed first and is not counted in its own sum.
	 */
	private void addTotalRows(TreeMap map) {
		Iterator clubs = map.keySet().iterator();
		String club;
		List rows;
		
		while(clubs.hasNext()) {
			club = (String)clubs.next();
			rows 
				= (List)map.get(club);
			
			//prepend the club's total row
			rows.add(0, combineClubRows(rows));
		}
	}
	
	/**
	 * Sums entry totals per playerClubId and keeps clubs in the order they first appear. Each club
	 * takes its name from the first entry seen for it. For example, entries for club 7 with "3",
	 * club 9 with "2" and club 7 with "1.5" give club 7 at 4.5 followed by club 9 at 2, provided
	 * those strings parse as shown.
	 */
	private List sumPlayerTotals(List entries) {
		List totals = new ArrayList();
		Iterator clubs 
			= entries.iterator();
		PlayoffScorecardEntry entry;
		Iterator players;
		PlayerTotal player;
		float total;
		
		while(clubs.hasNext()) {
			entry = (PlayoffScorecardEntry)clubs.next();
			
			players = totals.iterator();
			player = null;
			
			// player is reset to null on each mismatch, so a search that finds nothing ends with
			// null rather than the last club checked.
			while(players.hasNext()) {
				player = (PlayerTotal)players.next();
				
				if(player.playerClubId == entry.playerClubId)
					break;
				else
					player = null;
			}
			
			if(player == null) {
				player = new PlayerTotal();
				player.teamName = entry.playerClub;
				player.playerClubId = entry.playerClubId;
				
				totals.add(player);
			}
			
			// A new PlayerTotal starts at 0, the default value of a float field.
			total = player.total;
			total = total + ParseUtils.parseFloat(entry.total);
			
			player.total = total;
		}
		
		return totals;
	}
	
	/**
	 * Sorts in place, highest total first, so the four header slots show the top four clubs. Any
	 * clubs past the fourth are not shown.
	 */
	private void showTopTotals(List list) {
		Collections.sort(list, new PlayerTotalComparator(this));
		
		//load into respective views
		fillTotalSlot(list, 0, team1Name, team1Total);
		fillTotalSlot(list, 1, team2Name, team2Total);
		fillTotalSlot(list, 2, team3Name, team3Total);
		fillTotalSlot(list, 3, team4Name, team4Total);
	}
	
	/**
	 * Groups display rows by playerClub in cursor order within each club, then adds each club's
	 * combined row at the front.
	 */
	private TreeMap groupByClub(List entries) {
		TreeMap map = new TreeMap();
		Iterator items 
			= entries.iterator();
		PlayoffScorecardEntry entry;
		List rows;
		
		while(items.hasNext()) {
			entry = (PlayoffScorecardEntry)items.next();
			
			rows 
				= (List)map.get(entry.playerClub);
			
			if(rows == null) {
				rows = new ArrayList();
				map.put(entry.playerClub, rows);
			}
			
			rows.add(toRow(entry, entries));
		}
		
		addTotalRows(map);
		
		return map;
	}
	
	/**
	 * Adds up every score column and the total across the club's rows; if out1 parses to 40 and
	 * 38.5, the result is "78.5". The venues are overwritten by each row in turn, so the last
	 * row's venues remain.
	 */
	private PlayoffScorecardRow combineClubRows(List rows) {
		PlayoffScorecardRow row = new PlayoffScorecardRow(), cur;
		Iterator items = rows.iterator();
		
		while(items.hasNext()) {
			cur = (PlayoffScorecardRow)items.next();
			
			row.venue1 = cur.venue1;
			row.venue2 = cur.venue2;
			row.venue3 = cur.venue3;
			
			row.out1 = formatSum(row.out1, cur.out1);
			row.in1 = formatSum(row.in1, cur.in1);
			row.match1 = formatSum(row.match1, cur.match1);
			row.out2 = formatSum(row.out2, cur.out2);
			row.in2 = formatSum(row.in2, cur.in2);
			row.match2 = formatSum(row.match2, cur.match2);
			row.out3 = formatSum(row.out3, cur.out3);
			row.in3 = formatSum(row.in3, cur.in3);
			row.match3 = formatSum(row.match3, cur.match3);
			row.total = formatSum(row.total, cur.total);
		}
		
		row.label 
			= getString(R.string.team_match_playoff_scorecard_item_team);
		
		return row;
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The values bind in the order of "reg_id=? AND year=?". Ordering by _id sets the order of
		// entries and of the player rows within each club.
		String[] selectionArgs = new String[] {
			Long.toString(regId),
			Integer.toString(year)
		};
		
		return new CursorLoader(getActivity(), PlayoffScorecardEntry.contentUri, 
				PlayoffScorecardColumns.COLUMNS, "reg_id=? AND year=?", selectionArgs,
				"_id");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// A null or empty cursor leaves the header, totals, spinner and list as they were.
		if(cursor != null && cursor.moveToFirst()) {
			List entries = new ArrayList();
			List totals;
			
			do {
				addCursorRow(cursor, entries);
			} while(cursor.moveToNext());
			
			setHomeClubTitle(entries);
			
			totals = sumPlayerTotals(entries);
			
			//now sort
			showTopTotals(totals);
			
			rowsByClub 
				= groupByClub(entries);
			
			String[] clubs 
				= (String[])rowsByClub.keySet().toArray(new String[rowsByClub.keySet().size()]);
			
			// When a club was chosen before this reload, the listener is cleared while the items
			// are replaced, then set again before that club is reselected by value.
			if(this.selectedClub != null) {
				clubSpinner.clearListener();
				clubSpinner.setItems(clubs, clubs);
				clubSpinner.setListener(this);
				clubSpinner.selectValue(selectedClub);
			}
			else
				clubSpinner.setItems(clubs, clubs);
		}
	}

	/**
	 * Nothing to release here, because the loaded data is copied into lists and the cursor is not
	 * kept.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_team_match_playoff_scorecard, container, false);
		
		ListView list 
			= (ListView)v.findViewById(R.id.team_matches_playoff_scorecard_list);
		// The header holds the club title, the top-four totals and the spinner, and it scrolls
		// with the list. It is added before setAdapter, which older Android versions require for
		// header views.
		View header 
			= inflater.inflate(R.layout.header_team_match_playoff_scorecard, list, false);
		Spinner dropdown;
		
		list.addHeaderView(header);
		list.setAdapter(scorecardAdapter);
		
		this.homeClubView 
			= (TextView)header.findViewById(R.id.team_match_playoff_scorecard_home_club);
		
		this.team1Name 
			= (TextView)header.findViewById(R.id.team_match_playoff_scorecard_totals_team1_name);
		this.team1Total 
			= (TextView)header.findViewById(R.id.team_match_playoff_scorecard_totals_team1_total);
		
		this.team2Name 
			= (TextView)header.findViewById(R.id.team_match_playoff_scorecard_totals_team2_name);
		this.team2Total 
			= (TextView)header.findViewById(R.id.team_match_playoff_scorecard_totals_team2_total);
		
		this.team3Name 
			= (TextView)header.findViewById(R.id.team_match_playoff_scorecard_totals_team3_name);
		this.team3Total 
			= (TextView)header.findViewById(R.id.team_match_playoff_scorecard_totals_team3_total);
		
		this.team4Name 
			= (TextView)header.findViewById(R.id.team_match_playoff_scorecard_totals_team4_name);
		this.team4Total 
			= (TextView)header.findViewById(R.id.team_match_playoff_scorecard_totals_team4_total);
		
		dropdown 
			= (Spinner)header.findViewById(R.id.team_match_playoff_scorecard_spinner_club);
		
		this.clubSpinner
			= new SpinnerHelper(dropdown, R.layout.spinner_team_match,
					R.layout.spinner_dropdown_item_team_match, null, null, null);
		
		this.clubSpinner.setListener(this);
		
		// The layout's root view is cast to SwipeRefreshLayout, so the root must be one.
		setRefreshLayout((SwipeRefreshLayout)v);
		
		return v;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getArguments must be non-null. reg_id and year default to 0 when they are absent.
		Bundle args = getArguments();
		
		this.regId = args.getLong("reg_id", 0);
		this.year = args.getInt("year", 0);
		
		scorecardAdapter 
			= new PlayoffScorecardAdapter(getActivity());
		
		getClassKey();
		
		startSync();
	}

	@Override
	public void onSpinnerSelected(Spinner spinner, int pos, String value) {
		// The selection is remembered so that the next reload reselects the same club. The list
		// handed to the adapter starts with the combined row. rowsByClub must already be filled,
		// which means a load has finished.
		this.selectedClub = value;
		
		this.scorecardAdapter.setItems((List)this.rowsByClub.get(this.selectedClub));
	}
	
	@Override
	protected Task buildSyncRequest() {
		// Sync task for GhinService that carries the same regId and year that filter the loader
		// query.
		Task request 
			= new Task(GhinService.class);
		Bundle extras;
		
		request.setAction("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_PLAYOFF_SCORECARDS");
		
		extras = request.getExtras();
		
		extras.putLong("com.velteza.android.ghin.extra.REG_ID", regId);
		extras.putInt("com.velteza.android.ghin.extra.YEAR", year);
		
		return request;
	}
}
