/*
 * Lists the links of one club category below a club header, loaded by club id and category id in
 * seq order through a cursor loader into ClubLinkAdapter. newInstance stores the club, category id
 * and category name. onCreate reads them back, builds the adapter and starts the loader, and
 * onCreateView attaches the adapter to a list with the header. Item taps, shifted past the header
 * row, go to the ClubLinkListener found in onAttach. Each resume reports an analytics event and
 * rebinds the header.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.model.ClubLink;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ghin.util.ImageLoader;
import com.velteza.android.ncga.R;

public class ClubLinkListFragment
extends android.support.v4.app.Fragment
implements
    android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor>,
    AdapterView.OnItemClickListener {
    private ClubLinkAdapter adapter;
    private ClubLinkListener listener;
    private Club club;
    private long categoryId;
    private String categoryName;
    private View rootView;
    private ListView listView;
    private ImageView headerImage;

    public static ClubLinkListFragment newInstance(Club club, long catId, String catName) {
        ClubLinkListFragment frag = new ClubLinkListFragment();
        Bundle args = new Bundle();
        args.putParcelable("club", club);
        args.putLong("cat_id", catId);
        args.putString("cat_name", catName);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_club_link_list, null, false);

        listView = (ListView)rootView.findViewById(android.R.id.list);

        View headerView = inflater.inflate(R.layout.header_club, null, false);
        headerImage = (ImageView)headerView.findViewById(R.id.club_header_image);

        listView.addHeaderView(headerView);
        listView.setHeaderDividersEnabled(false);
        // The adapter already exists because onCreate runs before onCreateView; its cursor stays
        // null until the loader finishes.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        android.support.v4.app.Fragment parentFrag = getParentFragment();
        // A parent fragment that implements ClubLinkListener is preferred over the activity; if
        // neither implements it, attaching fails with IllegalStateException.
        if ((parentFrag != null) && (parentFrag instanceof ClubLinkListener)) {
            listener = (ClubLinkListener)parentFrag;
        } else if (activity instanceof ClubLinkListener) {
            listener = (ClubLinkListener)activity;
        } else {
            throw new IllegalStateException("Activity or parent fragment must implement fragment's callbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // The club argument must be present, since onCreateLoader, onResume and bindHeader all
        // dereference it.
        this.club = (Club)args.getParcelable("club");
        this.categoryId = args.getLong("cat_id");
        this.categoryName = args.getString("cat_name");

        adapter = new ClubLinkAdapter(this);
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context ctxt = getActivity();

        String whereClause = "link_club_id=? AND link_cat_id=?";
        // The selection arguments are the club id and the category id, in placeholder order; rows
        // sort by seq.
        String[] whereArgs = new String[] { Long.toString(club.clubId), Long.toString(categoryId) };
        return new android.support.v4.content.CursorLoader(ctxt, ClubLink.contentUri, ClubLinkProjection.COLUMNS, whereClause,
            whereArgs, "seq");
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader<Cursor> loader) {
        // Passing null drops the adapter's old cursor so the list no longer reads from it.
        adapter.changeCursor(null);
    }


    @Override
    public void onLoadFinished(android.support.v4.content.Loader<Cursor> loader, Cursor data) {
        adapter.changeCursor(data);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, and onItemClick checks for null, so taps after detaching reach no
        // listener.
        listener = null;
    }

    @Override
    public void onActivityCreated(Bundle outBundle) {
        super.onActivityCreated(outBundle);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Adjust for the header view.
        position -= 1;

        if ((listener != null) && (position >= 0)) {
            ClubLink link = adapter.getClubLinkAt(position);
            listener.onClubLinkSelected(club, link);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Association association = ((MainActivity)getActivity()).association;

        // Sent on every resume, with the club name and category name as parameters.
        AnalyticsReporter.reportEvent(getActivity(), 2, 18, association, club, new String[] { club.clubName, categoryName });
        bindHeader();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

/**
 * The switch has only a default branch, so every theme loads the club image into the header; a set
 * color must parse, or Color.parseColor throws.
 */
public void bindHeader() {
    if (!TextUtils.isEmpty(club.color)) {
        rootView.setBackgroundColor(Color.parseColor(club.color));
    }

    switch (club.theme) {
    default: {
            ImageLoader.loadImage(getActivity(), club.imageUrl, headerImage);
        } break;
    }
}
}
