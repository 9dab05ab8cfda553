package com.velteza.android.ghin.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.velteza.android.ghin.client.ClubListHandler;
import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.data.GolferLoader;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.ui.view.SegmentedGroup;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ghin.util.QueryBuilder;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This fragment shows a list of clubs for a given association.
 */
public class ClubListFragment extends Fragment implements LoaderCallbacks,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    // Fragment arguments
    protected static final String ARG_ASSOC_ID = "assoc_id";

    // Layout references
    private SegmentedGroup clubSelector;

    // Members
    private ClubListAdapter adapter;
    private long assocId;
    private boolean hasDetailFrame;
    private String nameFilter;

    /**
     * Creates the fragment and stores the association ID in its arguments.
     * @param assocId The identifier of the association to show clubs for.
     * @return A new instance of the fragment.
     */
    public static ClubListFragment newInstance(long assocId) {
        ClubListFragment f = new ClubListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ASSOC_ID, assocId);
        f.setArguments(args);
        return f;
    }

    private void syncClubs() {
        ClubListHandler.ClubListCriteria criteria = new ClubListHandler.ClubListCriteria();
        criteria.assocId = assocId;
        Intent fetchIntent = new Intent(getActivity(), GhinService.class);
        fetchIntent.setAction("com.velteza.android.ghin.action.SYNC_CLUBS");
        fetchIntent.putExtra("com.velteza.android.ghin.extra.CLUB_LIST_CRITERIA", criteria);
        getActivity().startService(fetchIntent);
    }

//------------------------------------------------------------------------------------------------
// Loader callbacks

    /**
     * Creates a loader that loads data about the clubs.
     * @param id The ID of the loader.
     * @param args Arguments for the loader.
     * @return A new loader instance.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        FragmentActivity activity = getActivity();
        QueryBuilder query = new QueryBuilder();
        query.addSelection("assoc_affinity_id=?", new String[]{Long.toString(assocId)});

        // Apply filter, if any
        if (!TextUtils.isEmpty(nameFilter)) {
            query.addSelection("club_name LIKE ?", new String[]{nameFilter + "%"});
        }

        // Apply the segmented button selection
        switch (clubSelector.getCheckedRadioButtonId()) {
            case R.id.club_list_selection_private:
                query.addSelection("is_public=0", new String[0]);
                break;

            case R.id.club_list_selection_public:
                query.addSelection("is_public=1", new String[0]);
                break;
        }

        return new CursorLoader(activity, Club.contentUri, ClubColumns.PROJECTION, query.getSelection(),
                query.getSelectionArgs(), "club_name");
    }

    /**
     * Populates the view with club information when the query completes.
     * @param loader The loader used to query the club information.
     * @param data The data contained in the club list.
     */
    public void populateClubs(Loader loader, Cursor data) {
        if (data != null) {
            // Load my clubs
            List myClubs = new ArrayList();

            // Load all clubs
            List allClubs = new ArrayList();
            if (data.moveToFirst()) {
                List<Golfer> golfers = GolferLoader.loadCurrentGolferMemberships(getActivity());
                HashMap logins = SessionSettings.getInstance(getActivity()).getClubLogins();
                do {
                    Club c = new Club();
                    c.clubName = data.getString(1);
                    c.clubId = data.getLong(0);
                    c.ghinAssocId = data.getLong(2);
                    c.ghinClubId = data.getLong(3);
                    c.assocAffinityId = data.getLong(4);
                    c.color = data.getString(5);
                    c.enabled = 1 == data.getInt(6);

                    boolean ghinClub = false;
                    for (Golfer g : golfers) {
                        if (g.golferAssocId == c.ghinAssocId && g.golferClubId == c.ghinClubId) {
                            myClubs.add(c);
                            ghinClub = true;
                            break;
                        }
                    }

                    // If it isn't a GHIN club and the user has logged in to it, add it to My Clubs
                    if (!ghinClub && logins.containsKey(c.clubId)) {
                        myClubs.add(c);
                    }
                    allClubs.add(c);
                } while (data.moveToNext());
            }

            // Get the header for the list of clubs based on which set of clubs are displayed
            String headerText;
            switch (clubSelector.getCheckedRadioButtonId()) {
                case R.id.club_list_selection_all:
                    headerText = getString(R.string.club_list_all_public_and_private);
                    myClubs = new ArrayList();
                    break;

                case R.id.club_list_selection_private:
                    headerText = getString(R.string.club_list_all_private_clubs);
                    break;

                case R.id.club_list_selection_public:
                    headerText = getString(R.string.club_list_all_public_facilities);
                    myClubs = new ArrayList();
                    break;

                default:
                    headerText = "";
                    break;
            }
            adapter.setData(myClubs, allClubs, headerText);
        }
    }

    /**
     * When the search operation completes, populate the club information.
     * @param loader The loader used to query the club information.
     * @param data The data contained in the club list.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        populateClubs(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        adapter.setData(null, null, null);
    }

//------------------------------------------------------------------------------------------------
// Event handlers

    /**
     * Sets the name filter to apply to the club list
     * @param nameFilter The filter to apply to the club name.
     */
    public void setNameFilter(String nameFilter) {
        this.nameFilter = nameFilter;
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Re-query the database to show the correct subset of clubs
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Club club = (Club) adapter.getItem(position);
        if (hasDetailFrame) {
            // Add club detail to the layout
            // Indicate the selected position in the list adapter
            adapter.setSelectedPosition(position);

            // Place the info fragment in the layout
            ClubInfoFragment infoFrag = ClubInfoFragment.newInstance(club.clubId);
            getChildFragmentManager().beginTransaction().setTransition(4099)
                    .replace(R.id.club_list_detail_frame, infoFrag).commit();

        } else if (position < adapter.getMyClubs().size() && club.enabled) {
            // Log into the club
            ((MainActivity) getActivity()).launchClubLogin(club);

        } else {
            // Show the club info
            Bundle clubArg = new Bundle();
            clubArg.putLong("club_id", club.clubId);
            ((MainActivity) getActivity()).dispatchAction(15, clubArg);
        }
    }

//------------------------------------------------------------------------------------------------
// Fragment lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_club_list, container, false);
        ListView list = (ListView) rootView.findViewById(android.R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        clubSelector = (SegmentedGroup) rootView.findViewById(R.id.club_list_selector);
        clubSelector.setTintColor(Color.DKGRAY);
        clubSelector.setOnCheckedChangeListener(this);
        clubSelector.check(R.id.club_list_selection_private);

        // Hide the selector if public facilities are disabled
        if (!getResources().getBoolean(R.bool.enable_public_facilities)) {
            clubSelector.setVisibility(View.GONE);
        }

        hasDetailFrame = rootView.findViewById(R.id.club_list_detail_frame) != null;
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        assocId = args.getLong(ARG_ASSOC_ID);
        adapter = new ClubListAdapter(getActivity());
        syncClubs();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Report the analytics event
        Association assoc = ((MainActivity)getActivity()).association;
        AnalyticsReporter.reportEvent(getActivity(), 2, 13, assoc, null, null);

        // Reset clubs list
        setNameFilter(null);
    }
}
