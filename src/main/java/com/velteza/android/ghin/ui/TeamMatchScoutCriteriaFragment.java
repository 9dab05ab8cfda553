/*
 * Builds team-match scout criteria from four spinners (year, division, club and team) and
 * navigates on with the criteria as a parcelable when Go is tapped. Club choices come from a
 * synced club table, loaded by a CursorLoader sorted by club_name; the sync and the loader both
 * start in onCreate. Each spinner selection writes its label and parsed value into the one shared
 * criteria object through onSpinnerSelected. onClick proceeds only once a club id above 0 is set.
 */
package com.velteza.android.ghin.ui;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.velteza.android.ghin.model.TeamMatchClub;
import com.velteza.android.ghin.model.TeamMatchScoutCriteria;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.util.SpinnerHelper;
import com.velteza.android.ghin.util.SpinnerSelectionListener;
import com.velteza.android.ghin.util.ParseUtils;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TeamMatchScoutCriteriaFragment extends RefreshableServiceFragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, SpinnerSelectionListener {
	/**
	 * One criteria object is shared by all spinner callbacks and sent whole when navigating.
	 */
	private TeamMatchScoutCriteria criteria;

	private Spinner yearSpinner, divisionSpinner, clubSpinner, teamSpinner;
	private SpinnerHelper yearAdapter, divisionAdapter, clubAdapter, teamAdapter;

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Loads every club row, sorted by club_name, with no filter.
		return new CursorLoader(getActivity(), TeamMatchClub.CONTENT_URI, TeamMatchClubColumns.columns, null, null, "club_name");
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) { populateClubs((Cursor)null); }

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) { populateClubs(data); }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_team_match_scout_criteria_builder, container, false);

		v.findViewById(R.id.team_match_scout_criteria_builder_btn_go).setOnClickListener(this);

		yearSpinner = (Spinner)v.findViewById(R.id.team_match_scout_criteria_builder_spinner_year);
		divisionSpinner = (Spinner)v.findViewById(R.id.team_match_scout_criteria_builder_spinner_division);
		clubSpinner = (Spinner)v.findViewById(R.id.team_match_scout_criteria_builder_spinner_club);
		teamSpinner = (Spinner)v.findViewById(R.id.team_match_scout_criteria_builder_spinner_team);

		// Club items start empty and are filled by populateClubs once the loader returns.
		clubAdapter = new SpinnerHelper(clubSpinner, R.layout.spinner_team_match_scout_criteria_builder, R.layout.spinner_dropdown_item_team_match_scout_criteria_builder, null, null, getString(R.string.team_match_scout_criteria_builder_default_club));
		clubAdapter.setListener(this);

		Resources resources = getResources();
		String[] labels = resources.getStringArray(R.array.team_match_scout_criteria_division_labels);
		String[] values = resources.getStringArray(R.array.team_match_scout_criteria_division_values);
		divisionAdapter = new SpinnerHelper(divisionSpinner, R.layout.spinner_team_match_scout_criteria_builder, R.layout.spinner_dropdown_item_team_match_scout_criteria_builder, labels, values, null);
		divisionAdapter.setListener(this);
		// The division and team spinners start on their first configured value.
		divisionAdapter.selectValue(values[0]);

		labels = resources.getStringArray(R.array.team_match_scout_criteria_team_labels);
		values = resources.getStringArray(R.array.team_match_scout_criteria_team_values);
		teamAdapter = new SpinnerHelper(teamSpinner, R.layout.spinner_team_match_scout_criteria_builder, R.layout.spinner_dropdown_item_team_match_scout_criteria_builder, labels, values, null);
		teamAdapter.setListener(this);
		teamAdapter.selectValue(values[0]);

		// The years list the current year and the twelve before it, newest first: with current
		// year Y the entries run from Y down to Y-12.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		String[] years = new String[13];
		for (int i = 0; i < 13; i++) { years[i] = Integer.toString(year - i); }
		yearAdapter = new SpinnerHelper(yearSpinner, R.layout.spinner_team_match_scout_criteria_builder, R.layout.spinner_dropdown_item_team_match_scout_criteria_builder, years, years, null);
		yearAdapter.setListener(this);
		yearAdapter.selectValue(years[0]);

		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		criteria = new TeamMatchScoutCriteria();

		// The club sync and the loader both start here, before the view exists.
		startSync();
		getLoaderManager().initLoader(0, null, this);
	}

	/**
	 * Turns club rows into spinner labels from column 1 and values from column 0, written as a
	 * decimal string.
	 */
	public void populateClubs(Cursor clubs) {
		if (null != clubs && clubs.moveToFirst()) {
			List<String> labels = new ArrayList<String>();
			List<String> values = new ArrayList<String>();

			do {
				int regId = clubs.getInt(0);
				labels.add(clubs.getString(1));
				values.add(Integer.toString(regId));
			} while (clubs.moveToNext());

			String[] items = labels.toArray(new String[labels.size()]);
			String[] ids = values.toArray(new String[values.size()]);

			// With a club already chosen, the listener is detached while the items are replaced
			// and the stored id is then reselected, so a reload keeps the earlier choice.
			if (criteria.clubId > 0) {
				clubAdapter.clearListener();
				clubAdapter.setItems(items, ids);
				clubAdapter.setListener(this);
				clubAdapter.selectValue(Long.toString(criteria.clubId));
			} else {
				clubAdapter.setItems(items, ids);
			}
		} else {
			// A null or empty cursor clears the club list.
			clubAdapter.setItems(null, null);
		}
	}

	@Override
	protected Task buildSyncRequest() {
		Task task = new Task(GhinService.class);
		task.setAction("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_CLUBS");

		return task;
	}

	@Override
	public void onClick(View v) {
		// Go does nothing until a club with an id above 0 has been chosen.
		if (criteria.clubId > 0) {
			Bundle args = new Bundle();
			args.putParcelable("criteria", criteria);

			navigate(51, args);
		}
	}

	@Override
	public void onSpinnerSelected(Spinner spinner, int pos, String value) {
		// Spinners are told apart by identity, and each one writes its shown label and parsed
		// value into criteria.
		if (clubSpinner == spinner) {
			criteria.clubLabel = clubAdapter.getSelectedLabel();
			criteria.clubId = ParseUtils.parseLong(value);
		} else if (yearSpinner == spinner) {
			criteria.yearLabel = yearAdapter.getSelectedLabel();
			criteria.year = ParseUtils.parseInt(value);
		} else if (teamSpinner == spinner) {
			criteria.teamLabel = teamAdapter.getSelectedLabel();
			criteria.team = ParseUtils.parseInt(value);
		} else if (divisionSpinner == spinner) {
			criteria.divisionLabel = divisionAdapter.getSelectedLabel();
			// The value "**" is stored as an empty division string; any other value is kept as is.
			criteria.division = "**".equals(value) ? "" : value;
		}
	}
}
