/*
 * Plays the video stored in the tapped thumbnail's tag through VideoLauncher, passing the
 * adapter's fragment activity and association.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

import com.velteza.android.ghin.model.Video;

class VideoClickListener implements View.OnClickListener {
  final VideoAdapter adapter;

  VideoClickListener(VideoAdapter adapter) {
    this.adapter = adapter;
  }

  public void onClick(View view) {
    Video video = (Video) view.getTag();
    VideoLauncher.playVideo(adapter.fragment.getActivity(), video, adapter.fragment.association);
  }
}
