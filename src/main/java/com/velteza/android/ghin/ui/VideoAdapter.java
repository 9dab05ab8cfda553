/*
 * Shows videos in a list with one section per category, built on SectionedAdapter. setVideos
 * groups the videos into categoryKeys and the matching categoryGroups, then has the base class
 * rebuild its sections. Item indices still refer to the flat videos list. Each bound row loads its
 * thumbnail and opens the video on tap.
 */
package com.velteza.android.ghin.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velteza.android.ghin.model.Video;
import com.velteza.android.ghin.util.ImageLoader;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends SectionedAdapter {
  List videos;
  List categoryKeys;
  List categoryGroups;
  VideoListFragment fragment;

  public VideoAdapter(VideoListFragment fragment) {
    super(LayoutInflater.from(fragment.getActivity()), R.layout.row_video, R.id.row_video_category, R.id.row_video_holder, 1);

    this.fragment = fragment;
    this.categoryKeys = new ArrayList();
    this.videos = new ArrayList();
    this.categoryGroups = new ArrayList();
  }

  @Override
  protected int getSectionCount() {
    return categoryKeys == null ? 0 : categoryKeys.size();
  }

  @Override
  protected String getSectionTitle(int section) {
    // Titles are upper-cased with the default locale.
    return ((String) categoryKeys.get(section)).toUpperCase();
  }

  @Override
  protected int getVideoCount() {
    return videos.size();
  }

  @Override
  protected int getSectionForItem(int item) {
    Video video = (Video) videos.get(item);
    // Gives -1 for a video whose category is not in categoryKeys; setVideos adds every stored
    // video's category.
    return categoryKeys.indexOf(video.category);
  }

  @Override
  protected int getItemCountInSection(int section) {
    List videos = (List) categoryGroups.get(section);
    return videos.size();
  }

  /**
   * Categories A, B, A in that order give categoryKeys [A, B] and categoryGroups [[first, third],
   * [second]]; a null category is grouped like any other key.
   */
  public void setVideos(List videos) {
    this.videos = videos;
    categoryKeys.clear();
    categoryGroups.clear();

    // Group the videos by category, keeping the order in which categories first appear
    for (Object o : videos) {
      Video video = (Video) o;
      List videoGroup = null;
      if (categoryKeys.contains(video.category)) {
        int index = categoryKeys.indexOf(video.category);
        videoGroup = (List) categoryGroups.get(index);
      } else {
        categoryKeys.add(video.category);
      }

      if (videoGroup == null) {
        videoGroup = new ArrayList();
        categoryGroups.add(videoGroup);
      }

      videoGroup.add(video);
    }

    // updateSections runs first so the base class has the new grouping when the list redraws.
    updateSections();
    notifyDataSetChanged();
  }

  @Override
  protected void bindItem(View view, int item) {
    Video video = (Video) videos.get(item);

    TextView titleView = (TextView) view.findViewById(R.id.item_video_title);
    titleView.setText(video.title);

    ImageButton thumbView = (ImageButton) view.findViewById(R.id.item_video_thumb);
    // With no thumbnail URL, any pending Picasso request for this recycled button is cancelled and
    // the image cleared, so an earlier video's thumbnail cannot land on it.
    if (!TextUtils.isEmpty(video.thumbUrl)) {
      ImageLoader.loadImage(fragment.getActivity(), video.thumbUrl, thumbView);
    } else {
      Picasso.with(fragment.getActivity()).cancelRequest(thumbView);
      thumbView.setImageDrawable(null);
    }

    // The tag carries the Video that VideoClickListener reads on tap.
    thumbView.setTag(video);
    thumbView.setOnClickListener(new VideoClickListener(this));
  }

  @Override
  public Object getItem(int position) {
    return videos.get(position);
  }
}
