/*
 * Holds one video entry and moves it through Parcel, ContentValues and VideoCreator. The entry has
 * ids, a title, URLs, category and ordering numbers, a flag and a home marker. writeToParcel and
 * the Parcel constructor use the same field order, and that order must stay in step. Two videos
 * are equal when videoId and videoAssocId both match, and hashCode folds in just those two values.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

public final class Video implements Parcelable, BaseColumns {

	public static final Parcelable.Creator<Video> CREATOR = new VideoCreator();
	public static Uri contentUri = GhinProvider.CONTENT_URI.buildUpon().appendPath("video").build();

	public long videoId;
	public long videoAssocId;
	public String title;
	public String videoUrl;
	public String thumbUrl;
	public String category;
	public long categoryId;
	public int categorySequence;
	public int sequence;
	public int flag;
	public boolean isFromHome;

	public Video() {
		super();
	}

	public Video(Parcel source) {
		videoId = source.readLong();
		videoAssocId = source.readLong();
		title = source.readString();
		videoUrl = source.readString();
		thumbUrl = source.readString();
		category = source.readString();
		categoryId = source.readLong();
		categorySequence = source.readInt();
		sequence = source.readInt();
		flag = source.readInt();
		// Booleans travel as ints: writeToParcel writes 1 or 0, and only 1 reads back as true.
		isFromHome = 1 == source.readInt();
	}

	public void toContentValues(ContentValues values) {
		// A null values object is skipped, so nothing is written.
		if (values != null) {
			values.put("video_id", videoId);
			values.put("video_assoc_id", videoAssocId);
			values.put("title", title);
			values.put("video_url", videoUrl);
			values.put("thumb_url", thumbUrl);
			values.put("category", category);
			values.put("category_id", categoryId);
			values.put("category_sequence", categorySequence);
			values.put("sequence", sequence);
			values.put("flag", flag);
			values.put("is_from_home", isFromHome ? 1 : 0);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Video video = (Video) o;
		// Title, URLs and the other fields play no part, so two entries with the same ids but
		// different titles count as equal.
		return (videoAssocId == video.videoAssocId) && (videoId == video.videoId);
	}

	@Override
	public int hashCode() {
		int result;
		// Each long is folded into an int by XOR of its high and low halves; for videoId 5 and
		// videoAssocId 2 the result is 5, then 31 * 5 + 2 = 157.
		result = (int) (videoId ^ (videoId >>> 32));
		result = 31 * result + (int) (videoAssocId ^ (videoAssocId >>> 32));
		return result;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(videoId);
		dest.writeLong(videoAssocId);
		dest.writeString(title);
		dest.writeString(videoUrl);
		dest.writeString(thumbUrl);
		dest.writeString(category);
		dest.writeLong(categoryId);
		dest.writeInt(categorySequence);
		dest.writeInt(sequence);
		dest.writeInt(flag);
		dest.writeInt(isFromHome ? 1 : 0);
	}

}
