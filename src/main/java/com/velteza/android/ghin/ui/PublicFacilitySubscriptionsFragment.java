/*
 * Shows the public clubs of one association and keeps facility subscription data updated through
 * GhinService. onCreate registers this fragment as the listener under
 * "public_facility_subscriptions", submits a fetch task, starts a club sync and starts a cursor
 * loader. The loader's rows go through populateClubs into the shared adapter. The list stays
 * hidden behind a progress view until the fetch task reports result 4. Each pause clears the
 * adapter and starts an update action, and each resume registers the listener again and notifies
 * the tag.
 */
package com.velteza.android.ghin.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velteza.android.ghin.client.ClubListHandler;
import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.ServiceManager;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.service.TaskListener;
import com.velteza.android.ghin.util.QueryBuilder;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;

public class PublicFacilitySubscriptionsFragment extends android.support.v4.app.Fragment
implements android.support.v4.app.LoaderManager.LoaderCallbacks, TaskListener {
	
	/**
	 * Read from the "assoc_id" argument in onCreate. It is used both as the loader's affinity
	 * filter and as the club sync criteria.
	 */
	private long assocId;
	
	private PublicFacilityAdapter adapter;
	private ListView listView;
	private View progressView;
	private ServiceManager serviceManager;
	
	public static PublicFacilitySubscriptionsFragment newInstance(final long assocId) {
		
		final PublicFacilitySubscriptionsFragment frag = new PublicFacilitySubscriptionsFragment();
		final Bundle args = new Bundle();
		
		args.putLong("assoc_id", assocId);
		frag.setArguments(args);
		
		return frag;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		// Registers before requestSubscriptions, so the submitted task's results have a listener
		// under the same tag.
		serviceManager = ServiceManager.getInstance();
		serviceManager.registerListener("public_facility_subscriptions", this);
		
		final Bundle args = getArguments();
		assocId = args.getLong("assoc_id");
		
		// Built in onCreate, before onCreateView attaches it to the list. The loader, task result
		// and pause handlers all use this one instance.
		adapter = new PublicFacilityAdapter(getActivity());
		
		requestSubscriptions();
		syncClubs();
		
		// Loader id 0 is the only loader, and onCreateLoader ignores the id and args.
		getLoaderManager().initLoader(0, null, this);
	}	
	
	@Override
	public android.support.v4.content.Loader onCreateLoader(final int id, final Bundle args) {		
		
		final android.support.v4.app.FragmentActivity activity = getActivity();
		final QueryBuilder qb = new QueryBuilder();
		
		// Clubs of this association that are public and have distance_meters below 0.01, sorted by
		// club_name. The three conditions go to QueryBuilder, whose selection and arguments are
		// passed to the CursorLoader.
		qb.add("assoc_affinity_id=?", new String[] { Long.toString(assocId) });
		qb.add("is_public=1", new String[0]);
		qb.add("distance_meters< 0.01", new String[0]);
		
		// populateClubs reads column 0 as clubId and column 1 as clubName, so
		// ClubProjection2.projection must keep those positions.
		return new android.support.v4.content.CursorLoader(activity, Club.contentUri, ClubProjection2.projection
				, qb.getSelection(), qb.getSelectionArgs(), "club_name");
	}

	@Override
	public void onLoaderReset(final android.support.v4.content.Loader loader) {
		adapter.setClubs(null);
	}
	
	@Override
	public void onLoadFinished(final android.support.v4.content.Loader loader, final Object data) {
		populateClubs(loader, (Cursor) data);
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.frag_public_facility_subscriptions,  container, false);
		
		listView = (ListView) v.findViewById(R.id.public_facility_subscriptions_list);
		listView.setAdapter(adapter);
		
		progressView = v.findViewById(R.id.public_facility_subscriptions_progress);
		// Starts with the list hidden and the progress view shown; onTaskResult swaps them when
		// the fetch completes.
		listView.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);
		
		return v;		
	}
	
	@Override
	public void onTaskResult(final Task task, final int taskResult, final Bundle extras) {
		// Only result code 4 changes the view. Every other code is ignored, so the progress view
		// stays up until then.
		switch (taskResult) {
		
		case 4:
			listView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.GONE);
			adapter.refresh();
			break;
			
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		serviceManager.registerListener("public_facility_subscriptions", this);
		serviceManager.notifyTag("public_facility_subscriptions");
	}

	@Override
	public void onPause() {		
		// Runs on every call to onPause(), clearing the adapter and starting the update before the
		// listener is dropped.
		refreshSubscriptions();
		serviceManager.unregisterListener("public_facility_subscriptions");
		super.onPause();
	}
	
	/**
	 * Submitted through the service manager under the listener's tag, so its result arrives in
	 * onTaskResult.
	 */
	private void requestSubscriptions() {
		
		final Task task = new Task(GhinService.class);
		task.setAction("com.velteza.android.ghin.action.FETCH_PUBLIC_FACILITY_SUBSCRIPTIONS");
		
		serviceManager.submit(getActivity(), "public_facility_subscriptions", task);
	}
	
	/**
	 * Limited to enabled clubs of this association, and started with startService directly rather
	 * than as a Task through the service manager.
	 */
	private void syncClubs() {
		
		final ClubListHandler.ClubListCriteria criteria = new ClubListHandler.ClubListCriteria();
		
		criteria.assocId = assocId;
		criteria.enabledOnly = true;
		
		final Intent intent = new Intent(getActivity(), GhinService.class);
		intent.setAction("com.velteza.android.ghin.action.SYNC_CLUBS");
		intent.putExtra("com.velteza.android.ghin.extra.CLUB_LIST_CRITERIA", criteria);
		
		getActivity().startService(intent);
	}
	
	/**
	 * Clears the adapter first, so the list stays empty until the loader supplies clubs again.
	 */
	public void refreshSubscriptions() {
		adapter.clear();
		final Intent intent = new Intent(getActivity(), GhinService.class);
		intent.setAction("com.velteza.android.ghin.action.UPDATE_PUBLIC_FACILITY_SUBSCRIPTIONS");
		getActivity().startService(intent);
	}
	
	public void populateClubs(final android.support.v4.content.Loader loader, final Cursor cursor) {
		
		// A null cursor leaves the adapter's current clubs in place.
		if (cursor == null) {
			return;
		}
		
		final List<Club> clubList = new ArrayList<Club>();
		
		// An empty cursor makes moveToFirst return false, so an empty list, not null, is set on
		// the adapter.
		if (cursor.moveToFirst()) {
			
			do {
				final Club club = new Club();

				club.clubName = cursor.getString(1);
				club.clubId = cursor.getLong(0);

				clubList.add(club);
				
			} while (cursor.moveToNext());
		}
		
		adapter.setClubs(clubList);
	}
}
