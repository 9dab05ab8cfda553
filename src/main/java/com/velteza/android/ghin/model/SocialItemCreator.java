/*
 * Rebuilds SocialItem objects from a Parcel through SocialItem's Parcel constructor and allocates
 * SocialItem arrays of null slots for Android.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SocialItemCreator implements Parcelable.Creator<SocialItem> {
    public SocialItem createFromParcel(Parcel in) {
        return new SocialItem(in);
    }

    public SocialItem[] newArray(int size) {
        return new SocialItem[size];
    }
}
