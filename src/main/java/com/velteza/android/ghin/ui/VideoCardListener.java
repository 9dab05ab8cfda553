/*
 * Receives a VideoCard's play taps, with the bound video, and its more taps.
 */
package com.velteza.android.ghin.ui;

import com.velteza.android.ghin.model.Video;

public interface VideoCardListener {
	void onVideoClicked(Video video);
	void onMoreClicked();
}
