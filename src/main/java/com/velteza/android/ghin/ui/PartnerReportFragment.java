/*
 * newInstance packs the user, the optional partner and the report into the arguments; onCreate
 * unpacks them, lets the report fill itself through this fragment as its provider, and starts one
 * cursor loader per shown golfer. Both adapters share the one report, and the loader id decides
 * which adapter a finished cursor goes to: 0 for the user, 1 for the partner. onCreateView
 * attaches the adapters to the two columns, and onDestroy resets the shared report.
 */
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
import android.widget.TextView;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.UserPartner;
import com.velteza.android.ncga.R;

/**
 * Shows a stat report for the user and a partner side by side, each column with the golfer's
 * name over the rows the report selects for that golfer. Without a partner only the user's
 * column shows.
 */
public class PartnerReportFragment extends Fragment implements StatReportProvider,
        LoaderManager.LoaderCallbacks<Cursor> {
    private Golfer user;
    private UserPartner partner;
    private StatReport report;
    private StatReportAdapter userAdapter;
    private StatReportAdapter partnerAdapter;

    public static PartnerReportFragment newInstance(Golfer user, UserPartner partner, StatReport report) {
        PartnerReportFragment fragment = new PartnerReportFragment();
        Bundle args = new Bundle();
        args.putParcelable("golfer", user);
        args.putParcelable("partner", partner);
        args.putParcelable("report", report);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless the fragment was built through newInstance, which these
        // lines require.
        user = getArguments().getParcelable("golfer");
        partner = getArguments().getParcelable("partner");
        report = getArguments().getParcelable("report");
        // The report receives this fragment as its StatReportProvider before the adapters wrap it.
        report.fillReport(this);
        userAdapter = new StatReportAdapter(getActivity(), report);
        partnerAdapter = new StatReportAdapter(getActivity(), report);
        getLoaderManager().initLoader(0, null, this);
        // Loader 1 starts only when there is a partner, so onCreateLoader never reads a null
        // partner.
        if (partner != null) {
            getLoaderManager().initLoader(1, null, this);
        }
    }

    /**
     * For example, firstName "A" and lastName "B" give "A B"; a null part appears as "null".
     */
    private static String nameOf(Golfer golfer) {
        return golfer.firstName + " " + golfer.lastName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_partner_report, container, false);
        ((TextView) view.findViewById(R.id.partner_report_user_name)).setText(nameOf(user));
        ((ListView) view.findViewById(R.id.partner_report_user_list)).setAdapter(userAdapter);
        View partnerColumn = view.findViewById(R.id.partner_report_partner_column);
        // UserPartner is passed to nameOf(Golfer), so it is a Golfer. Without a partner the column
        // is set GONE and the partner adapter is never attached to a list.
        if (partner != null) {
            ((TextView) view.findViewById(R.id.partner_report_partner_name)).setText(nameOf(partner));
            ((ListView) view.findViewById(R.id.partner_report_partner_list)).setAdapter(partnerAdapter);
        } else {
            partnerColumn.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // One reset covers both columns, since they share this report.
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

    /**
     * Loader 0 is the user's rows, loader 1 the partner's.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Both loaders use the same report and differ only in the golfer's GHIN number.
        Golfer golfer = id == 0 ? user : partner;
        return StatReportAdapter.newLoader(getActivity(), report, golfer.ghinNumber);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        (loader.getId() == 0 ? userAdapter : partnerAdapter).swapCursor(data);
    }

    /**
     * The adapter of the reset loader gets null in place of its cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        (loader.getId() == 0 ? userAdapter : partnerAdapter).swapCursor(null);
    }
}
