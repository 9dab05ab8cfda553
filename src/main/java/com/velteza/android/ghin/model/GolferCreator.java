/*
 * Rebuilds Golfer objects from a Parcel through Golfer's Parcel constructor and allocates Golfer
 * arrays of null slots for Android.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GolferCreator implements Parcelable.Creator<Golfer> {
    public Golfer createFromParcel(Parcel in) {
        return new Golfer(in);
    }

    public Golfer[] newArray(int size) {
        return new Golfer[size];
    }
}
