/*
 * Lists the videos of one association by category. onCreate reads the association, starts a
 * SYNC_VIDEOS service intent and starts a cursor loader over Video.contentUri. Each finished load
 * turns the cursor into Video objects for VideoAdapter. Every resume reports an analytics event.
 */
package com.velteza.android.ghin.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Video;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays a list of videos, grouped by category, to select and watch.
 */
public class VideoListFragment extends android.support.v4.app.Fragment implements
                                                            android.support.v4.app.LoaderManager.LoaderCallbacks {

  private static final String ARG_ASSOCIATION = "association";

  public static VideoListFragment newInstance(Association association) {
    VideoListFragment mobilePageFragment = new VideoListFragment();

    Bundle args = new Bundle();
    args.putParcelable(ARG_ASSOCIATION, association);

    mobilePageFragment.setArguments(args);

    return mobilePageFragment;
  }

  /**
   * Read by VideoClickListener through the adapter's fragment field, so it stays package-private.
   */
  Association association;

  private VideoAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without arguments association stays null, yet the sync, the query and onResume() all use it, so the
    // arguments are required.
    if (getArguments() != null) {
      Bundle args = getArguments();
      association = (Association) args.getParcelable(ARG_ASSOCIATION);
    }

    // The sync starts before the loader and needs the attached activity, which is available in
    // onCreate.
    startVideoSync();

    adapter = new VideoAdapter(this);
    getLoaderManager().initLoader(0, null, this);
  }

  @Override
  public android.support.v4.content.Loader onCreateLoader(int id, Bundle args) {
    // Selects the association's videos whose is_from_home column is 0; ordering by
    // category_sequence, then sequence, sets the section order, because VideoAdapter keeps
    // categories in first-seen order.
    String selection = "video_assoc_id=? AND is_from_home=0";
    String[] selectionArgs = new String[] {
        Long.toString(association.assocId)
    };
    return new android.support.v4.content.CursorLoader(getActivity(), Video.contentUri, VideoColumns.PROJECTION, selection,
                                          selectionArgs, "category_sequence, sequence");
  }

  @Override
  public void onLoaderReset(android.support.v4.content.Loader loader) {
    // An empty list rather than null, because setVideos iterates over what it is given.
    adapter.setVideos(new ArrayList());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View back = inflater.inflate(R.layout.frag_video_grid, container, false);

    ListView list = (ListView) back.findViewById(R.id.video_list);
    // adapter already exists here, since onCreate runs before onCreateView.
    list.setAdapter(adapter);

    return back;
  }

  public void startVideoSync() {
    Intent intent = new Intent(getActivity(), GhinService.class);
    intent.setAction("com.velteza.android.ghin.action.SYNC_VIDEOS");
    intent.putExtra("com.velteza.android.ghin.extra.ASSOCIATION", association);

    getActivity().startService(intent);
  }

  public void onVideosLoaded(android.support.v4.content.Loader loader, Cursor cursor) {
    List videos = new ArrayList();

    if (cursor != null) {

      if (cursor.moveToFirst()) {
        do {
          // Only URL, thumbnail, title and category are read from each row; _id at index 0 is not.
          Video video = new Video();
          video.videoUrl = cursor.getString(VideoColumns.VIDEO_URL);
          video.thumbUrl = cursor.getString(VideoColumns.THUMB_URL);
          video.title = cursor.getString(VideoColumns.TITLE);
          video.category = cursor.getString(VideoColumns.CATEGORY);
          videos.add(video);
        } while (cursor.moveToNext());
      }
    }

    // A null or empty cursor gives an empty list, which clears the sections.
    adapter.setVideos(videos);
  }

  @Override
  public void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
    onVideosLoaded(loader, (Cursor) data);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, not only the first display.
    AnalyticsReporter.reportEvent(getActivity(), 2, 25, association, null, null);
  }

}
