// Stand-in for the YouTube Android Player API
// (com.google.android.youtube.player.YouTubeStandalonePlayer), which is not served: builds the
// intent that plays a video, a view of its YouTube watch page with the player settings as extras.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
            int timeMillis, boolean autoplay, boolean lightboxMode) {
        Uri uri = Uri.parse("https://www.youtube.com/watch").buildUpon()
                .appendQueryParameter("v", videoId)
                .build();
        return new Intent(Intent.ACTION_VIEW, uri)
                .putExtra("developer_key", developerKey)
                .putExtra("video_id", videoId)
                .putExtra("start_time_millis", timeMillis)
                .putExtra("autoplay", autoplay)
                .putExtra("lightbox_mode", lightboxMode);
    }
}
