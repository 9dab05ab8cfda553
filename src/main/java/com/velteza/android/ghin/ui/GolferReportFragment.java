package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ncga.R;

/**
 * Shows one golfer's stat report: the rows the report selects from the stored scores, in the
 * report's order and row layout. StatsFragment requests the scores; the list follows the store.
 */
public class GolferReportFragment extends Fragment implements StatReportProvider,
        LoaderManager.LoaderCallbacks<Cursor> {
    private Golfer golfer;
    private StatReport report;
    private StatReportAdapter adapter;

    public static GolferReportFragment newInstance(Golfer golfer, boolean publicViewOnly, StatReport report) {
        GolferReportFragment fragment = new GolferReportFragment();
        Bundle args = new Bundle();
        args.putParcelable("golfer", golfer);
        args.putBoolean("public_view_only", publicViewOnly);
        args.putParcelable("report", report);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        golfer = getArguments().getParcelable("golfer");
        report = getArguments().getParcelable("report");
        report.fillReport(this);
        adapter = new StatReportAdapter(getActivity(), report);
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_golfer_report, container, false);
        ListView list = (ListView) view.findViewById(R.id.golfer_report_list);
        list.setEmptyView(view.findViewById(R.id.golfer_report_empty));
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        report.reset();
        super.onDestroy();
    }

    @Override
    public Fragment getHostFragment() {
        return this;
    }

    @Override
    public StatReport getStatReport() {
        return report;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return StatReportAdapter.newLoader(getActivity(), report, golfer.ghinNumber);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }
}
