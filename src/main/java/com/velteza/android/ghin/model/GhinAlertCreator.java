/*
 * Lets Android rebuild GhinAlert objects from a Parcel through GhinAlert's Parcel constructor and
 * allocate GhinAlert arrays of null slots.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GhinAlertCreator implements Parcelable.Creator<GhinAlert> {
    public GhinAlert createFromParcel(Parcel in) {
        return new GhinAlert(in);
    }

    public GhinAlert[] newArray(int size) {
        return new GhinAlert[size];
    }
}
