/*
 * Dashboard card that shows one video's title and thumbnail. bindViews wires the play and more
 * buttons to click handlers that read the card's video and listener fields only when tapped, so
 * bind and setListener may be called after the views are wired.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velteza.android.ghin.model.Video;
import com.velteza.android.ghin.util.ImageLoader;
import com.velteza.android.ncga.R;

public class VideoCard extends DashItemView {
	Video video;
	VideoCardListener listener;
	private TextView titleView;
	private ImageButton videoButton;

	public VideoCard(ViewGroup container) {
		super(container, R.layout.dash_item_video);
	}

	public void bind(Context context, Video video) {
		this.video = video;
		titleView.setText(video.title);
		// Without a thumbnail URL, the button keeps whatever image its layout gives it.
		if (!TextUtils.isEmpty(video.thumbUrl)) {
			ImageLoader.loadImage(context, video.thumbUrl, videoButton);
		}
	}

	@Override
	protected void bindViews(View view) {
		titleView = (TextView) view.findViewById(R.id.dash_item_video_title);
		videoButton = (ImageButton) view.findViewById(R.id.dash_item_video_button);

		view.findViewById(R.id.dash_item_video_button).setOnClickListener(new VideoPlayClickListener(this));
		view.findViewById(R.id.dash_item_video_more_button).setOnClickListener(new VideoMoreClickListener(this));
	}

	public void setListener(VideoCardListener listener) {
		this.listener = listener;
	}
}
