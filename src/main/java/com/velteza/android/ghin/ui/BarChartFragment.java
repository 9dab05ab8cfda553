/*
 * Shows one golfer's handicap history as a bar list, and adds a partner's history when a partner
 * is given. onCreate unpacks the golfer and partner that newInstance stored in the arguments.
 * onCreateView builds the list with a BarChartAdapter that highlights the golfer's own rows.
 * onActivityCreated restarts loader 1280, and onLoadFinished hands its cursor to the adapter. The
 * close button asks the parent StatsFragment to leave partner mode.
 */
package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.HandicapHistory;
import com.velteza.android.ghin.model.UserPartner;
import com.velteza.android.ghin.util.ParseUtils;
import com.velteza.android.ncga.R;

public class BarChartFragment extends Fragment implements LoaderManager.LoaderCallbacks {

	protected Golfer golfer;
	protected UserPartner partner;

	protected CursorAdapter adapter;

	/**
	 * Package-private so BarChartAdapter can read its width when scaling bars.
	 */
	ListView listView;

	public static BarChartFragment newInstance(Golfer golfer, UserPartner partner) {
		BarChartFragment frag = new BarChartFragment();

		Bundle args = new Bundle();
		args.putParcelable("golfer", golfer);
		args.putParcelable("partner", partner);
		frag.setArguments(args);

		return frag;
	}

	/**
	 * Queries one GHIN number, or two when a partner exists, newest revision first. The GHIN
	 * number breaks ties, so both golfers' entries for one revision date sit together. Any other
	 * id returns null.
	 */
	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		CursorLoader loader = null;
		switch (id) {
		case 1280:

			String selection = "ghin_number=?";
			String[] selectionArgs = { golfer.ghinNumber };
			if (partner != null) {
				selection = "ghin_number=?" + " OR ghin_number=?";
				selectionArgs = ParseUtils.concatArrays(selectionArgs, new String[] { partner.ghinNumber } );
			}

			loader = new CursorLoader(
					getActivity(),
					HandicapHistory.handicapHistoryUri,
					HandicapHistoryColumns.columns,
					selection,
					selectionArgs, 
					"revision_date DESC, ghin_number");
			break;
		}

		return loader;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View frag = inflater.inflate(R.layout.frag_bar_chart, container,
				false);

		listView = (ListView) frag.findViewById(R.id.bar_chart_list);
		// Relies on golfer being set in onCreate, which runs before onCreateView.
		adapter = new BarChartAdapter(this, golfer.ghinNumber);

		listView.setAdapter(adapter);

		TextView primaryGolferNameView = (TextView) frag.findViewById(
				R.id.bar_chart_primary_golfer);
		primaryGolferNameView.setText((golfer.firstName + " "
				+ golfer.lastName).toUpperCase());

		TextView secondaryGolferNameView = (TextView) frag.findViewById(
				R.id.bar_chart_secondary_golfer);
		View secondaryGolferIcon = frag.findViewById(
				R.id.bar_chart_secondary_golfer_icon);

		// Without a partner, the second name and its icon are removed from the layout.
		if (partner != null) {
			secondaryGolferNameView.setText((partner.firstName + " "
					+ partner.lastName).toUpperCase());
		} else {
			secondaryGolferNameView.setVisibility(View.GONE);
			secondaryGolferIcon.setVisibility(View.GONE);
		}

		frag.findViewById(R.id.bar_chart_btn_close).setOnClickListener(
				new CloseClickListener(this));

		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		golfer = (Golfer) getArguments().getParcelable("golfer");
		// Partner may be null, which selects the single-golfer query and layout.
		partner = (UserPartner) getArguments().getParcelable("partner");
	}

	@Override
	public void onLoaderReset(Loader loader) {
		switch (loader.getId()) {
		case 1280:
			// A null cursor leaves the adapter's last scale in place.
			adapter.changeCursor(null);
			break;
		}
	}

	public void onCursorLoaded(Loader loader, Cursor data) {
		switch (loader.getId()) {
		case 1280:
			adapter.changeCursor(data);
			break;
		}
	}

	/**
	 * The loader callbacks are untyped, so the result arrives as Object and is cast to Cursor.
	 */
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		onCursorLoaded(loader, (Cursor) data);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// restartLoader discards any existing loader with this id, so the query runs again each
		// time the activity is created.
		getLoaderManager().restartLoader(
				1280,
				null,
				this);
	}
}
