/*
 * Shows the title and the non-empty policy fields of one club, chosen by the club_id argument.
 * onCreate reads that id before starting loader 0, since onCreateLoader binds it into the query.
 * When the cursor arrives, only its first row is used: column 0 fills the title and columns 1 to 9
 * become label/value rows in PolicyDetailAdapter.
 */
package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velteza.android.ghin.model.GapClub;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;

public class ClubPolicyDetailFragment extends RefreshableServiceFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	private PolicyDetailAdapter policyAdapter;
	private TextView titleView;
	/**
	 * Set from the club_id argument in onCreate; 0 when the argument is absent.
	 */
	private long clubId;

	private void bindTitle(Cursor cursor) {
		final String clubName = cursor.getString(0);
		titleView.setText(getString(R.string.team_match_club_policy_detail_title, clubName));
	}

	/**
	 * Adds a row labelled with the given string resource only when the column's value is
	 * non-empty; TextUtils.isEmpty treats null as empty, so null columns are skipped too.
	 */
	private void addPolicyItem(Cursor cursor, List<PolicyDetailItem> items, int columnIndex, int labelId) {
		String value = cursor.getString(columnIndex);
		if (!TextUtils.isEmpty(value)) {
			items.add(new PolicyDetailItem(getString(labelId), value));
		}
	}

	/**
	 * Reads the nine policy columns in projection order, so rows keep that order; for example, if
	 * only dress_code and lockers are filled, the list holds two items, dress code then lockers.
	 */
	private List<PolicyDetailItem> buildPolicyItems(Cursor cursor) {
		ArrayList<PolicyDetailItem> items = new ArrayList<>();
		addPolicyItem(cursor, items, 1, R.string.team_match_club_policy_detail_payment_options);
		addPolicyItem(cursor, items, 2, R.string.team_match_club_policy_detail_cell_policy);
		addPolicyItem(cursor, items, 3, R.string.team_match_club_policy_detail_dress_code);
		addPolicyItem(cursor, items, 4, R.string.team_match_club_policy_detail_cart_caddie);
		addPolicyItem(cursor, items, 5, R.string.team_match_club_policy_detail_driving_range);
		addPolicyItem(cursor, items, 6, R.string.team_match_club_policy_detail_lockers);
		addPolicyItem(cursor, items, 7, R.string.team_match_club_policy_detail_halfway_house);
		addPolicyItem(cursor, items, 8, R.string.team_match_club_policy_detail_pre_golf_activity);
		addPolicyItem(cursor, items, 9, R.string.team_match_club_policy_detail_post_golf_activity);
		return items;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The id is bound as a string to the single placeholder in the selection.
		String[] selectionArgs = new String[]{Long.toString(clubId)};
		return new CursorLoader(getActivity(),
				GapClub.contentUri,
				ClubPolicyColumns.columns,
				"club_id=?",
				selectionArgs,
				"club_name");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_team_match_club_policy_detail, container, false);
		titleView = (TextView) view.findViewById(R.id.team_match_club_policy_detail_title);
		ListView policyList = (ListView) view.findViewById(R.id.team_match_club_policy_detail_list);
		policyList.setAdapter(policyAdapter);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		policyAdapter = new PolicyDetailAdapter(getActivity());
		// getArguments() must be non-null here; the key matches the one ClubPoliciesFragment
		// passes.
		clubId = getArguments().getLong("club_id", 0);
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// An empty or null cursor leaves the title and list as they were.
		if (cursor != null && cursor.moveToFirst()) {
			bindTitle(cursor);
			policyAdapter.setItems(buildPolicyItems(cursor));
		}
	}

	@Override
	protected Task buildSyncRequest() {
		return null;
	}
}
