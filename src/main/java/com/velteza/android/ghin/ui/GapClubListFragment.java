/*
 * Lists clubs filtered by a segmented state selector. Choosing PA, NJ or DE limits the list to
 * full members in that state, while the associate option lists associate members of any state.
 * Each choice stores the filter in stateLabel and memberType and restarts loader 0, whose cursor
 * replaces the adapter's. onCreate builds the adapter and requests a club sync, onCreateView
 * attaches the adapter to the list, and onActivityCreated checks PA to trigger the first load.
 * Tapping a row navigates with the club id that GapClubCursorAdapter reports as the item id.
 */
package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.velteza.android.ghin.model.GapClub;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.ui.view.SegmentedGroup;
import com.velteza.android.ncga.R;

public class GapClubListFragment extends RefreshableServiceFragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    private GapClubCursorAdapter adapter;
    private ListView clubList;
    private SegmentedGroup stateSelector;
    /**
     * Filter values for onCreateLoader. They stay null until onCheckedChanged first runs, which
     * happens before any loader is started.
     */
    private String stateLabel;
    private String memberType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_gap_club_list, container, false);

        this.stateSelector = (SegmentedGroup) root.findViewById(R.id.gap_club_list_state_selector);
        this.stateSelector.setColors(this.getResources().getColor(R.color.golf_yellow), Color.DKGRAY);
        this.stateSelector.setOnCheckedChangeListener(this);

        this.clubList = (ListView) root.findViewById(R.id.gap_club_list_list);
        this.clubList.setOnItemClickListener(this);
        this.clubList.setAdapter(this.adapter);

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, before onCreateView, because onCreateView hands it to the ListView.
        this.adapter = new GapClubCursorAdapter(this.getActivity());
        this.startSync();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
        final String selection;
        final String args[];
        // Associate members are matched on member type alone, while full members also need state
        // equal to the selected label. For example, choosing NJ gives member_type "Full Member"
        // and state equal to the NJ label string. Results are sorted by club_name.
        if ("Associate Member".equals(this.memberType)) {
            selection = "member_type=?";
            args = new String[] { this.memberType };
        } else {
            selection = "member_type=? AND state=?";
            args = new String[] { this.memberType, this.stateLabel };
        }
        return new CursorLoader(this.getActivity(),
                GapClub.contentUri, ClubListColumns.columns,
                selection, args, "club_name");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Swaps in the new cursor; onLoaderReset passes null so the adapter drops its reference.
        this.adapter.changeCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        this.adapter.changeCursor(null);
    }

    @Override
    protected Task buildSyncRequest() {
        final Task task = new Task(GhinService.class);
        task.setAction("com.velteza.android.ghin.action.SYNC_GAP_CLUBS");
        return task;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // Selecting the default state also starts the first load
        this.stateSelector.check(R.id.gap_club_list_state_pa);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id not listed here keeps the previous filter but still restarts the loader.
        switch (checkedId) {
            case R.id.gap_club_list_state_pa:
                this.stateLabel = this.getString(R.string.gap_club_list_label_state_pa);
                this.memberType = "Full Member";
                break;

            case R.id.gap_club_list_state_nj:
                this.stateLabel = this.getString(R.string.gap_club_list_label_state_nj);
                this.memberType = "Full Member";
                break;

            case R.id.gap_club_list_state_de:
                this.stateLabel = this.getString(R.string.gap_club_list_label_state_de);
                this.memberType = "Full Member";
                break;

            case R.id.gap_club_list_state_associate:
                this.stateLabel = "";
                this.memberType = "Associate Member";
                break;
        }

        LoaderManager loader = this.getLoaderManager();
        // restartLoader discards the old query so the new filter takes effect, whereas initLoader
        // would reuse the existing loader.
        loader.restartLoader(0, null, this);

        // Scrolls back to the top for the new list.
        this.clubList.setSelectionAfterHeaderView();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // id is the club id from GapClubCursorAdapter.getItemId, not the row _id.
        Bundle args = new Bundle();
        args.putLong("club_id", id);
        this.navigate(34, args);
    }
}
