/*
 * Shows clubs from the local club table for the user to pick and log in to. Without a search query
 * the loader selects enabled clubs with a positive distance, nearest first; with a query it
 * selects enabled clubs whose name starts with it, sorted by name. onViewCreated deletes old
 * nearby rows and starts a club sync. onResume clears the query, restarts the loader and asks for
 * a location, and a found location starts another sync with coordinates. bindClubs splits each
 * load into relevant clubs and all clubs, then sets the footer. The host activity must be
 * MainActivity.
 */
package com.velteza.android.ghin.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velteza.android.ghin.client.ClubListHandler;
import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.data.GolferLoader;
import com.velteza.android.ghin.location.LocationCallback;
import com.velteza.android.ghin.location.LocationFinder;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ghin.util.QueryBuilder;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindMyClubFragment
		extends Fragment
		implements LoaderCallbacks, AdapterView.OnItemClickListener, LocationCallback
{
	private ListView listView;
	private View locationSettingsHeader;
	private ClubListAdapter2 adapter;
	private View requestFooter;
	private View helpFooter;
	private LocationFinder locationTracker;
	private boolean hasLocation;
	private String searchQuery;
	/**
	 * One SearchClickListener serves both the header search button and the help footer button.
	 */
	private View.OnClickListener clickListener = new SearchClickListener(this);

	final void openLocationSettings() {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivity(intent);
	}

	/**
	 * Removes every club row with a positive distance, which are the same rows the nearby query
	 * selects, so old nearby results don't show before a new location arrives.
	 */
	private void deleteNearbyClubs() {
		ContentResolver resolver = getActivity().getContentResolver();
		resolver.delete(Club.contentUri, "distance_meters>0", null);
	}

	private void updateLocationSettingsVisibility() {
		// The header shows only when there is no location and no search query.
		boolean visible = !hasLocation && TextUtils.isEmpty(searchQuery);
		locationSettingsHeader.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void clearFooterClickListeners() {
		requestFooter.setOnClickListener(null);
		helpFooter.setOnClickListener(null);
	}

	private void updateFooter(List allClubs) {
		// Older ListView releases accept addFooterView only before an adapter is set, so the
		// adapter is cleared first and set again last.
		listView.setAdapter(null);
		listView.removeFooterView(helpFooter);
		listView.removeFooterView(requestFooter);

		// A search gets the request footer. Nearby results get the help footer only when there are
		// clubs, and an empty nearby list gets no footer.
		if (!TextUtils.isEmpty(searchQuery)) {
			listView.addFooterView(requestFooter);
		} else if (!allClubs.isEmpty()) {
			listView.addFooterView(helpFooter);
		}
		listView.setAdapter(adapter);
	}

	public void bindClubs(android.support.v4.content.Loader loader, Cursor data) {
		// A null cursor leaves the adapter's current clubs in place.
		if (data == null) {
			return;
		}

		List relevantClubs = new ArrayList();
		List allClubs = new ArrayList();
		if (data.moveToFirst()) {
			// Memberships and logins are loaded once per bind, and only when the cursor has rows.
			List golfers = GolferLoader.loadCurrentGolferMemberships(getActivity());
			SessionSettings settings = SessionSettings.getInstance(getActivity());
			HashMap clubLogins = settings.getClubLogins();
			do {
				// Columns are read by index in ClubColumns2.columns order.
				Club club = new Club();
				club.clubName = data.getString(1);
				club.clubId = data.getLong(0);
				club.ghinAssocId = data.getLong(2);
				club.ghinClubId = data.getLong(3);
				club.assocAffinityId = data.getLong(4);
				club.color = data.getString(5);
				// Stored as an integer; only 1 counts as enabled.
				club.enabled = 1 == data.getInt(6);
				club.city = data.getString(7);
				club.state = data.getString(8);
				club.distanceMeters = data.getDouble(9);

				// List this as a relevant club if the user is a member, otherwise if there is a login for it.
				boolean isMember = false;
				for (Object o : golfers) {
					Golfer golfer = (Golfer)o;
					// Membership matches on the GHIN association and club ids. The break stops a
					// second golfer record from adding the same club again.
					if (golfer.golferAssocId == club.ghinAssocId && golfer.golferClubId == club.ghinClubId) {
						relevantClubs.add(club);
						isMember = true;
						break;
					}
				}
				// Logins are keyed by the local clubId and checked only for non-members, so a club
				// enters relevantClubs at most once. Every club still goes into allClubs.
				if (!isMember && clubLogins.containsKey(club.clubId)) {
					relevantClubs.add(club);
				}
				allClubs.add(club);
			} while (data.moveToNext());
		}
		String resultsTitle;
		if (TextUtils.isEmpty(searchQuery)) {
			resultsTitle = getString(R.string.find_my_club_nearby_clubs);
		} else {
			resultsTitle = getString(R.string.find_my_club_search_results);
		}
		adapter.setClubs(relevantClubs, allClubs, resultsTitle);
		updateFooter(allClubs);
	}

	@Override
	public void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
		bindClubs(loader, (Cursor) data);
	}

	@Override
	public android.support.v4.content.Loader onCreateLoader(int id, Bundle params) {
		FragmentActivity context = getActivity();
		String sortOrder = "club_name";
		QueryBuilder query = new QueryBuilder();
		// Only enabled clubs are loaded; the empty arrays add no selection arguments.
		query.addWhere("enabled=1", new String[0]);
		if (!TextUtils.isEmpty(searchQuery)) {
			// sqlEscapeString quotes the text and doubles any inner quotes, so "O'Hare" becomes
			// 'O''Hare%', a prefix match on the club name.
			query.addWhere("club_name LIKE " + escapeSql(searchQuery + "%"), new String[0]);
		} else {
			// With no search, only rows with a distance are selected, sorted nearest first.
			query.addWhere("distance_meters>0", new String[0]);
			sortOrder = "distance_meters";
		}
		return new android.support.v4.content.CursorLoader(context, Club.contentUri, ClubColumns2.columns,
			query.getSelection(), query.getSelectionArgs(), sortOrder);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_find_my_club, container, false);
		locationSettingsHeader = view.findViewById(R.id.find_my_club_header_location_settings);

		listView = (ListView) view.findViewById(android.R.id.list);
		// The adapter was created in onCreate, before this view exists.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// The footers are inflated once here and later attached or removed by updateFooter.
		requestFooter = inflater.inflate(R.layout.footer_find_my_club_request, listView, false);
		helpFooter = inflater.inflate(R.layout.footer_find_my_club_help, listView, false);
		helpFooter.findViewById(R.id.footer_find_my_club_btn_help).setOnClickListener(clickListener);

		view.findViewById(R.id.find_my_club_header_btn_search).setOnClickListener(clickListener);
		view.findViewById(R.id.find_my_club_header_btn_settings).setOnClickListener(
			new SettingsClickListener(this));

		// The footer views themselves take no clicks; only the help button inside the help footer
		// keeps its listener.
		clearFooterClickListeners();
		return view;
	}

	@Override
	public void onLocationUnavailable() {
		hasLocation = false;
		updateLocationSettingsVisibility();
	}

	@Override
	public void onLocationFound(double latitude, double longitude) {
		hasLocation = true;
		updateLocationSettingsVisibility();
		// A location fix hides the settings header and requests a sync whose criteria carry these
		// coordinates.
		requestClubSyncNear(latitude, longitude);
	}

	private void requestClubSyncNear(double latitude, double longitude) {
		Intent intent = new Intent(getActivity(), GhinService.class);
		ClubListHandler.ClubListCriteria query = new ClubListHandler.ClubListCriteria();
		query.enabledOnly = true;
		query.latitude = latitude;
		query.longitude = longitude;
		// Uses the same action and extra as requestClubSync; only the coordinates in the criteria
		// differ.
		intent.setAction("com.velteza.android.ghin.action.SYNC_CLUBS");
		intent.putExtra("com.velteza.android.ghin.extra.CLUB_LIST_CRITERIA", query);
		getActivity().startService(intent);
	}

	private String escapeSql(String str) {
		return DatabaseUtils.sqlEscapeString(str);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new ClubListAdapter2(getActivity());
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader loader) {
		// Clears every adapter list when the cursor is released.
		adapter.setClubs(null, null, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Old nearby rows are removed before the sync without location starts. onResume() and onStop() both
		// use locationTracker.
		deleteNearbyClubs();
		requestClubSync();
		locationTracker = new LocationFinder(getActivity());
	}

	private void requestClubSync() {
		ClubListHandler.ClubListCriteria query = new ClubListHandler.ClubListCriteria();
		query.enabledOnly = true;

		Intent intent = new Intent(getActivity(), GhinService.class);
		intent.setAction("com.velteza.android.ghin.action.SYNC_CLUBS");
		intent.putExtra("com.velteza.android.ghin.extra.CLUB_LIST_CRITERIA", query);
		getActivity().startService(intent);
	}

	public void setSearchQuery(String searchQuery) {
		this.searchQuery = searchQuery;
		updateLocationSettingsVisibility();
		// Restarting loader 0 rebuilds the query from searchQuery. This is also how the loader
		// first starts, through onResume.
		getLoaderManager().restartLoader(0, null, this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Club club = (Club)adapter.getItem(position);
		// Taps on disabled clubs are ignored, and the host activity must be a MainActivity.
		if (club.enabled) {
			MainActivity activity = (MainActivity)getActivity();
			activity.launchClubLogin(club);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MainActivity activity = (MainActivity)getActivity();
		Association association = activity.association;
		// Reports an analytics event that includes the host's association.
		AnalyticsReporter.reportEvent(getActivity(), 2, 26, association, null, null);

		// Each resume clears any search and starts a location request, which onStop cancels.
		setSearchQuery(null);
		locationTracker.requestLocation(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		locationTracker.cancel();
	}
}
