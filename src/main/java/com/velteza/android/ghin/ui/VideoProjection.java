/*
 * Column names for a video query: id, title, video URL and thumbnail URL.
 */
package com.velteza.android.ghin.ui;

interface VideoProjection {
	String[] projection = {
		"_id",
		"title",
		"video_url",
		"thumb_url"
	};
}
