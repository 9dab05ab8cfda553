/*
 * Shows the owner's saved partners, those with a negative calc_position, sorted by last then first
 * name, and reports a tapped partner to a PartnerSelectListener. newInstance packs the owner GHIN
 * number and empty-list text into arguments, which onCreate unpacks before starting loader 0 and
 * asking GhinService for fresh handicaps. Loader results swap the adapter's cursor, and onAttach
 * picks the callback, preferring a parent fragment over the activity.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velteza.android.ghin.model.UserPartner;
import com.velteza.android.ghin.util.QueryBuilder;
import com.velteza.android.ghin.service.GhinService;

public class PartnerListFragment extends ListFragment 
	implements LoaderManager.LoaderCallbacks<Cursor> {
	
	private String ownerGhinNumber;
	private String emptyText;
	private PartnerListAdapter adapter;
	private PartnerSelectListener callbacks;

	public static PartnerListFragment newInstance(String ghinNumber, String emptyText) {
		PartnerListFragment instance = new PartnerListFragment();
		Bundle args = new Bundle();
		args.putString("owner_ghin_number", ghinNumber);
		args.putString("empty_text", emptyText);
		instance.setArguments(args);
		return instance;
	}

	/**
	 * Immediately fetch fresh values for the partner list.
	 */
	private void requestRefresh() {
		// Starts GhinService directly with an Intent, bypassing the ServiceManager task path that
		// PartnerCalcFragment uses.
		Intent refreshIntent = new Intent(getActivity(), GhinService.class);
		refreshIntent.setAction("com.velteza.android.ghin.action.REFRESH_PARTNER_HANDICAPS");
		refreshIntent.putExtra("com.velteza.android.ghin.extra.GHIN_NUMBER", ownerGhinNumber);
		getActivity().startService(refreshIntent);
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		QueryBuilder builder = new QueryBuilder();
		// The negative-position filter keeps out the calculator rows, which PartnerCalcFragment
		// stores at 0 and up.
		builder.add("calc_position<0", new String[0]);
		builder.add("owner_ghin_number=?", new String[] {ownerGhinNumber});
		return new CursorLoader(getActivity(), UserPartner.contentUri,
			PartnerColumns.partnerProjection,
			builder.getSelection(), builder.getSelectionArgs(), "last_name, first_name");
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// Prefer the parent fragment as callback
		Fragment activityOrFragment = getParentFragment();
		// The parent fragment wins when it implements the interface; otherwise the activity must,
		// or attaching fails with IllegalStateException.
		if (null != activityOrFragment && activityOrFragment instanceof PartnerSelectListener) {
			callbacks = (PartnerSelectListener) activityOrFragment;
		}
		else {
			// Callback host activity
			if (activity instanceof PartnerSelectListener) {
				callbacks = (PartnerSelectListener) activity;
			}
			else {
				throw new IllegalStateException("Activity or parent fragment must implement fragment's callbacks.");
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ownerGhinNumber = getArguments().getString("owner_ghin_number");
		emptyText = getArguments().getString("empty_text");
		
		adapter = new PartnerListAdapter(getActivity());
		// Started in onCreate, so loading begins before the view exists; results reach
		// onLoadFinished.
		getLoaderManager().initLoader(0, null, this);
		
		// request fresh data
		requestRefresh();
	}


	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// changeCursor(null) also closes the previous cursor, so the adapter holds no reset loader
		// data.
		adapter.changeCursor(null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		adapter.changeCursor(cursor);
	}
	
	@Override
	public void onListItemClick(ListView lv, View v, int position, long id) {
		// callbacks is null after onDetach, so clicks that arrive then are ignored.
		if (null != callbacks) {
			callbacks.onPartnerSelected(adapter.getPartner(position));
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		callbacks = null;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		setListAdapter(adapter);
		
		setEmptyText(emptyText);
		
		// Format the empty text view.
		TextView emptyView = (TextView) getListView().getEmptyView();
		emptyView.setTextColor(Color.GRAY);
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		// 32dp is converted to pixels for the current density; example: at density 2.0 this is 64
		// pixels on every side.
		int emptyPadding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics()));
		emptyView.setPadding(emptyPadding, emptyPadding, emptyPadding, emptyPadding);
	}
}
