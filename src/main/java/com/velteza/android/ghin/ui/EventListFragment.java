/*
 * Lists events of one type from the GapEvent content provider and lets a segmented selector switch
 * between tournaments and member play days. onCreate makes the adapter and starts a sync through
 * GhinService. onCreateView wires the list and the selector. A change of selection sets eventType
 * and restarts loader 0, whose cursor goes to the adapter. The adapter calls setHeaderText as
 * sections change. Tapping a row navigates with the row's event id.
 */
package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velteza.android.ghin.model.GapEvent;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.ui.view.SegmentedGroup;
import com.velteza.android.ncga.R;

public class EventListFragment extends RefreshableServiceFragment implements android.support.v4.app.LoaderManager.LoaderCallbacks,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, HeaderChangeListener
{
    private EventAdapter adapter;
    private ListView eventList;
    private TextView headerView;

    /**
     * Filter value for the loader. It is set only in onCheckedChanged, before each restart.
     */
    private String eventType;

    public EventListFragment() {
        super();
    }

    @Override
    public android.support.v4.content.Loader onCreateLoader(int id, Bundle args) {
        final String[] columns = EventListColumns.eventListColumns;
        final String sort = "_id";
        final String filter = "event_type=?";
        // The query is restricted to the chosen event_type and sorted by _id.
        final String[] filterArgs = { eventType };
        return new android.support.v4.content.CursorLoader(getActivity(), GapEvent.contentUri, columns, filter, filterArgs, sort);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View frag = inflater.inflate(R.layout.frag_event_list, container, false);

        headerView = (TextView) frag.findViewById(R.id.event_list_header);

        eventList = (ListView) frag.findViewById(R.id.event_list);
        eventList.setOnItemClickListener(this);
        // adapter is dereferenced here, so it must already have been created in onCreate(Bundle).
        adapter.attachListView(eventList, this);
        eventList.setAdapter(adapter);

        final SegmentedGroup selector = (SegmentedGroup) frag.findViewById(R.id.event_list_selector);
        selector.setColors(getResources().getColor(R.color.golf_yellow), Color.DKGRAY);
        // The listener is set before check() so that, when check() changes the selection,
        // onCheckedChanged picks the type and starts the first load.
        selector.setOnCheckedChangeListener(this);
        selector.check(R.id.event_list_tournaments);

        return frag;
    }

    @Override
    public void setHeaderText(int position, Object object) {
        showHeader(position, (String) object);
    }

    /**
     * Empty labels are ignored, and setText is skipped when the header already shows the label.
     */
    public void showHeader(int position, final String label) {
        if ( !TextUtils.isEmpty(label) && !label.equals(headerView.getText()) ) {
            headerView.setText(label);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new EventAdapter(getActivity());
        startSync();
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader loader) {
        // Drops the cursor so the adapter stops reading one the loader is about to release.
        adapter.changeCursor(null);
    }

    public void showEvents(android.support.v4.content.Loader loader, Cursor data) {
        adapter.changeCursor(data);
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
        showEvents( loader, (Cursor) data );
    }

    @Override
    protected Task buildSyncRequest() {
        final Task task = new Task(GhinService.class);
        // GhinService receives the SYNC_GAP_EVENTS action when startSync in onCreate runs this
        // task.
        task.setAction("com.velteza.android.ghin.action.SYNC_GAP_EVENTS");
        return task;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        switch ( checkedId ) {
            case R.id.event_list_tournaments:
                eventType = "tournament";
                break;
            case R.id.event_list_member_play_days:
                eventType = "member_play_day";
                break;
        }

        // restartLoader, rather than initLoader, is needed so the new eventType goes into a fresh
        // query.
        getLoaderManager().restartLoader(0, null, EventListFragment.this);
        // Scrolls back to the top so the new list doesn't open at the old offset.
        eventList.setSelectionAfterHeaderView();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        final Bundle extras = new Bundle();
        extras.putLong("event_id", id);
        navigate(32, extras);
    }
}
