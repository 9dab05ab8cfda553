package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for Video; delegates to the Video(Parcel) constructor.
 */
final class VideoCreator implements Parcelable.Creator<Video> {

	@Override
	public Video createFromParcel(Parcel source) {
		return new Video(source);
	}

	@Override
	public Video[] newArray(int size) {
		return new Video[size];
	}

}
