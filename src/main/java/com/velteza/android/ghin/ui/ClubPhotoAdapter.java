/*
 * Binds each club photo row from a cursor into a recycled list item. newView inflates the row
 * layout and caches its child views in a ViewHolder tag, and bindView fills them for each row. The
 * cursor arrives later through changeCursor from the owning ClubPhotosFragment. The row buttons
 * reach that fragment's club settings and its like and remove handlers through the adapter's
 * fragment field.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velteza.android.ghin.model.ClubPhoto;
import com.velteza.android.ghin.util.ImageLoader;
import com.velteza.android.ncga.R;

public class ClubPhotoAdapter extends CursorAdapter {

	/**
	 * Package-visible so the click listeners can call back into the fragment; bindView also reads
	 * the club name and the upload setting from it.
	 */
	ClubPhotosFragment fragment;

	private LayoutInflater inflater;

	public ClubPhotoAdapter(ClubPhotosFragment fragment) {
		// Starts with no cursor and without auto-requery; ClubPhotosFragment's loader supplies
		// cursors later through changeCursor.
		super(fragment.getActivity(), null, false);
		this.fragment = fragment;
		inflater = LayoutInflater.from(fragment.getActivity());
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// newView attached this holder, so every view passed here has one.
		ViewHolder holder = (ViewHolder) view.getTag();

		long now = System.currentTimeMillis();
		long date = cursor.getLong(ClubPhotoColumns.DATE);

		String dateString;
		// A photo dated at or after the current time gets the fixed future-date string. An earlier
		// one gets a relative span, so a date three hours back reads like "3 hours ago".
		if (now > date) {
			dateString = DateUtils.getRelativeTimeSpanString(date).toString();
		} else {
			dateString = context.getString(R.string.club_photo_item_future_date);
		}

		holder.dateView.setText(dateString);

		String first = cursor.getString(ClubPhotoColumns.CREATOR_FIRST);
		String last = cursor.getString(ClubPhotoColumns.CREATOR_LAST);
		// Uses the creator's name when a first name exists, otherwise the club's name.
		String title = !TextUtils.isEmpty(first) ? first + " " + last : fragment.club.clubName;

		holder.titleView.setText(title);

		String caption = cursor.getString(ClubPhotoColumns.CAPTION);
		holder.captionView.setText(caption);

		String url = cursor.getString(ClubPhotoColumns.URL);
		if (!TextUtils.isEmpty(url)) {
			ImageLoader.loadImage(mContext, url, holder.imageView);
		} else {
			// Cancels any load still aimed at this recycled ImageView, so an image meant for an
			// older row can't land after the view was cleared.
			Picasso.with(mContext).cancelRequest(holder.imageView);
			holder.imageView.setImageDrawable(null);
		}

		// Only the value 1 counts as liked, and a liked row hides its like button.
		boolean isLiked = 1 == cursor.getInt(ClubPhotoColumns.LIKED);
		if (isLiked) {
			holder.likeButton.setVisibility(View.GONE);
		} else {
			holder.likeButton.setVisibility(View.VISIBLE);
		}

		// Index 6 is photo_num_likes in ClubPhotoColumns.PROJECTION.
		int numLikes = cursor.getInt(6);

		// numLikes is passed twice: once to choose the plural form and once as the format
		// argument.
		String numLikesString = context.getResources().getQuantityString(R.plurals.club_photo_item_num_likes, numLikes, numLikes);

		holder.likesView.setText(numLikesString);

		view.setOnClickListener(null);

		// Views are recycled, so the buttons carry this row's id, URL and like count as a tag that
		// the listeners read at click time.
		ClubPhoto photo = new ClubPhoto();
		photo.photoId = cursor.getLong(ClubPhotoColumns.ID);
		photo.photoUrl = cursor.getString(ClubPhotoColumns.URL);
		photo.numLikes = numLikes;

		holder.likeButton.setTag(photo);
		holder.likeButton.setOnClickListener(new LikeClickListener(this));

		// The remove button appears only when the club allows user uploads.
		if (fragment.club.photoUserUploadEnabled) {
			holder.removeButton.setVisibility(View.VISIBLE);
			holder.removeButton.setTag(photo);
			holder.removeButton.setOnClickListener(new RemoveClickListener(this));
		} else {
			holder.removeButton.setVisibility(View.GONE);
		}

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_club_photo, parent, false);

		ViewHolder holder = new ViewHolder();
		holder.titleView = (TextView) view.findViewById(R.id.item_club_photo_name);
		holder.dateView = (TextView) view.findViewById(R.id.item_club_photo_date);

		holder.captionView = (TextView) view.findViewById(R.id.item_club_photo_caption);
		holder.imageView = (ImageView) view.findViewById(R.id.item_club_photo_image);

		holder.removeButton = (Button) view.findViewById(R.id.item_club_photo_btn_remove);
		holder.likeButton = (Button) view.findViewById(R.id.item_club_photo_btn_like);
		holder.likesView = (TextView) view.findViewById(R.id.item_club_photo_num_likes);

		view.setTag(holder);

		return view;
	}

}
