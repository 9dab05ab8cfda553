/*
 * Opens YouTube videos in the standalone YouTube player and reports the launch to analytics.
 * playVideo returns true only when startActivity succeeded. If no activity can handle the intent,
 * YoutubeErrorDialog is shown and false is returned.
 */
package com.velteza.android.ghin.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Video;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ncga.R;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

public final class VideoLauncher {

  public static boolean playVideo(android.support.v4.app.FragmentActivity activity, Video video,
      Association association) {
    // URLs not matched by isYoutubeUrl, and ones with no id that can be extracted, fall through to
    // return false with no UI.
    if (isYoutubeUrl(video.videoUrl)) {
      String videoId = extractVideoId(video.videoUrl);

      if (!TextUtils.isEmpty(videoId)) {
        Log.v("Ghin", "Launching video " + videoId);

        // Starts at 0 ms with autoplay on and lightbox mode off, using the API key from resources.
        Intent intent = YouTubeStandalonePlayer.createVideoIntent(activity, activity.getString(R.string.google_api_key),
                                                          videoId,
                                                          0,
                                                          true,
                                                          false);
        try {
          activity.startActivity(intent);
          AnalyticsReporter.dispatchEvent(activity, 6, 0,
                                          association, null, new String[] { video.title });
          return true;

        } catch (ActivityNotFoundException e) {
          // No YouTube app available to play the video
          YoutubeErrorDialog dialog = new YoutubeErrorDialog();
          dialog.show(activity.getSupportFragmentManager(), "youtube_error");
        }
      }
    }

    return false;
  }

  public static boolean isYoutubeUrl(String videoUrl) {
    // A plain substring test, so any URL containing "youtube" or "youtu.be" anywhere counts.
    return videoUrl.contains("youtube") || videoUrl.contains("youtu.be");
  }

  public static String extractVideoId(String videoUrl) {
    Uri uri = Uri.parse(videoUrl);

    return videoUrl.startsWith("http://youtu.be/") || videoUrl.startsWith("https://youtu.be/")
              ? uri.getLastPathSegment()
              : uri.getQueryParameter("v");
  }

}
