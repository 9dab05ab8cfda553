/*
 * Rebuilds SocialFeed objects from a Parcel through SocialFeed's Parcel constructor and allocates
 * SocialFeed arrays of null slots for Android.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SocialFeedCreator implements Parcelable.Creator<SocialFeed> {
    public SocialFeed createFromParcel(Parcel in) {
        return new SocialFeed(in);
    }

    public SocialFeed[] newArray(int size) {
        return new SocialFeed[size];
    }
}
