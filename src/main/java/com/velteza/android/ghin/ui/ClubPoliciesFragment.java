/*
 * Lists clubs whose policy_update value is not empty, sorted by name, and opens a club's policy
 * detail when one is tapped. On creation it builds the adapter, submits the club sync task and
 * starts loader 0; each cursor the loader delivers is swapped into the adapter. The item id handed
 * to the click handler is the club id, which is passed on under the same key
 * ClubPolicyDetailFragment reads.
 */
package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velteza.android.ghin.model.GapClub;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ncga.R;

public class ClubPoliciesFragment extends RefreshableServiceFragment implements
		LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

	private ClubPoliciesAdapter policiesAdapter;

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(getActivity(),
				GapClub.contentUri,
				ClubListColumns2.columns,
				"policy_update!=''",
				null,
				"club_name");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_team_match_club_policies, container, false);
		ListView list = (ListView) view.findViewById(R.id.team_match_club_policies_list);
		list.setOnItemClickListener(this);
		list.setAdapter(policiesAdapter);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is built here because onCreate runs before onCreateView, which attaches it
		// to the list.
		policiesAdapter = new ClubPoliciesAdapter(getActivity());
		startSync();
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Releases the cursor so the adapter stops reading data the loader is discarding.
		policiesAdapter.changeCursor(null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		policiesAdapter.changeCursor(cursor);
	}

	@Override
	protected Task buildSyncRequest() {
		Task request = new Task(GhinService.class);
		request.setAction("com.velteza.android.ghin.action.SYNC_GAP_CLUBS");
		return request;
	}

	@Override
	public void onItemClick(AdapterView av, View v, int pos, long id) {
		Bundle extras = new Bundle();
		// The id comes from ClubPoliciesAdapter.getItemId, which is the club_id column.
		extras.putLong("club_id", id);
		navigate(49, extras);
	}
}
