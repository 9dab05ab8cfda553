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
public class VideoListFragment extends android.support.v4.app.p implements
                                                            android.support.v4.app.at {

  /**
   * association is package-visible because VideoAdapter and VideoClickListener read it.
   */
  private static final String ARG_ASSOCIATION = "association";

  public static VideoListFragment newInstance(Association association) {
    VideoListFragment mobilePageFragment = new VideoListFragment();

    Bundle args = new Bundle();
    args.putParcelable(ARG_ASSOCIATION, association);

    mobilePageFragment.g(args);

    return mobilePageFragment;
  }

  Association association;

  private VideoAdapter adapter;

  @Override
  public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);

    // Without arguments association stays null, yet the sync, the query and t() all use it, so the
    // arguments are required.
    if (i() != null) {
      Bundle args = i();
      association = (Association) args.getParcelable(ARG_ASSOCIATION);
    }

    // The sync is a plain service intent, unlike the tee fetch, so no progress comes back to this
    // fragment.
    startVideoSync();

    // The adapter must exist before the loader starts and before the view is built, since both use
    // it.
    adapter = new VideoAdapter(this);
    r().a(0, null, this);
  }

  @Override
  public android.support.v4.a.n a(int id, Bundle args) {
    // Rows flagged is_from_home are left out. Ordering by category_sequence then sequence makes
    // sections appear in category order, because VideoAdapter groups by first appearance.
    String selection = "video_assoc_id=? AND is_from_home=0";
    String[] selectionArgs = new String[] {
        Long.toString(association.assocId)
    };
    return new android.support.v4.a.g(j(), Video.contentUri, VideoColumns.PROJECTION, selection,
                                          selectionArgs, "category_sequence, sequence");
  }

  @Override
  public void a(android.support.v4.a.n loader) {
    // An empty list rather than null, since setVideos iterates over what it gets.
    adapter.setVideos(new ArrayList());
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View back = inflater.inflate(R.layout.frag_video_grid, container, false);

    ListView list = (ListView) back.findViewById(R.id.video_list);
    list.setAdapter(adapter);

    return back;
  }

  public void startVideoSync() {
    Intent intent = new Intent(j(), GhinService.class);
    intent.setAction("com.velteza.android.ghin.action.SYNC_VIDEOS");
    intent.putExtra("com.velteza.android.ghin.extra.ASSOCIATION", association);

    j().startService(intent);
  }

  /**
   * A null or empty cursor gives an empty list, which clears all sections.
   */
  public void onVideosLoaded(android.support.v4.a.n loader, Cursor cursor) {
    List videos = new ArrayList();

    if (cursor != null) {

      if (cursor.moveToFirst()) {
        do {
          Video video = new Video();
          video.videoUrl = cursor.getString(VideoColumns.VIDEO_URL);
          video.thumbUrl = cursor.getString(VideoColumns.THUMB_URL);
          video.title = cursor.getString(VideoColumns.TITLE);
          video.category = cursor.getString(VideoColumns.CATEGORY);
          videos.add(video);
        } while (cursor.moveToNext());
      }
    }

    adapter.setVideos(videos);
  }

  @Override
  public void a(android.support.v4.a.n loader, Object data) {
    onVideosLoaded(loader, (Cursor) data);
  }

  @Override
  public void t() {
    super.t();
    // Reports an analytics event each time this runs, tagged with the association.
    AnalyticsReporter.reportEvent(j(), 2, 25, association, null, null);
  }

}
