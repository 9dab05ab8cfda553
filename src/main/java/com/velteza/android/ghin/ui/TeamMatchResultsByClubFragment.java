/*
 * Lists one club's team match results for a year. onCreate reads the year, club id and name,
 * creates the adapter, starts a sync and starts loader 0. Each cursor the loader delivers is
 * swapped into the adapter, which groups rows into sections. In onCreateView this fragment is
 * passed to the adapter along with the list. As a HeaderChangeListener it updates a fixed TextView
 * above the list with a section label.
 */
package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velteza.android.ghin.model.TeamMatchResultByClub;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ncga.R;

import java.util.Calendar;

public class TeamMatchResultsByClubFragment extends RefreshableServiceFragment
		implements LoaderCallbacks<Cursor>, HeaderChangeListener {

	private int year;
	
	private long clubId;
	
	private String clubName;
	
	private TextView sectionHeader;
	
	private TeamMatchResultsByClubAdapter adapter;
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The values bind in the order of "year=? AND club_id=?". Sorting by section and then _id
		// keeps each section's rows next to each other.
		String[] selectionArgs = new String[] {
			Integer.toString(year),
			Long.toString(clubId)
		};
		return new CursorLoader(getActivity(), TeamMatchResultByClub.contentUri, 
				TeamMatchResultsColumns.COLUMNS, "year=? AND club_id=?", selectionArgs,
				"section, _id");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_team_match_results_by_club, container, false);

		TextView title 
			= (TextView)v.findViewById(R.id.team_match_results_by_club_title);
		
		// clubName is set in onCreate, which runs before onCreateView.
		title.setText(getString(R.string.team_match_results_by_club_title, this.clubName));
		
		this.sectionHeader
			= (TextView)v.findViewById(R.id.team_match_results_by_club_header_section);
		
		ListView list 
			= (ListView)v.findViewById(R.id.team_match_results_by_club_list);
		adapter.row(list, this);
		
		list.setAdapter(adapter);
		
		setRefreshLayout((SwipeRefreshLayout)v.findViewById(R.id.team_match_results_by_club_swipe_refresh_layout));	
		
		return v;
	}
	
	@Override
	public void setHeaderText(int firstVisibleRow, Object key) {
		updateHeader(firstVisibleRow, (String)key);
	}
	
	/**
	 * Ignores null or empty labels, and sets the text only when it differs from the text already
	 * shown.
	 */
	public void updateHeader(int firstVisibleRow, String header) {
		
		if(!TextUtils.isEmpty(header) && !header.equals(this.sectionHeader.getText())) {
			this.sectionHeader.setText(header);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle args = getArguments();
		
		// year defaults to the current calendar year and club_id to 0; club_name may be null.
		this.year = args.getInt("year", Calendar.getInstance().get(Calendar.YEAR));
		this.clubId = args.getLong("club_id", 0);
		this.clubName = args.getString("club_name");
		// The adapter must exist before onCreateView gives it to the list.
		this.adapter = new TeamMatchResultsByClubAdapter(getActivity());
	
		startSync();
		
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Takes the cursor out of the adapter once the loader's data is no longer usable.
		adapter.changeCursor(null);
	}

	public void swapResults(Loader<Cursor> loader, Cursor cursor) {
		adapter.changeCursor(cursor);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader,
			Cursor data) {
		swapResults(loader, data);
	}
	
	@Override
	protected Task buildSyncRequest() {
		Task request 
			= new Task(GhinService.class);
		Bundle extras;
		
		request.setAction("com.velteza.android.ghin.action.SYNC_TEAM_MATCH_RESULTS_BY_CLUB");
		
		extras = request.getExtras();
		
		extras.putInt("com.velteza.android.ghin.extra.YEAR", this.year);
		extras.putLong("com.velteza.android.ghin.extra.GAP_CLUB_ID", this.clubId);
		
		return request;
	}
}
