/*
 * Parcelable creator for HandicapHistory: createFromParcel reads through HandicapHistory's Parcel
 * constructor, and newArray returns a HandicapHistory array of the given size with null slots.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class HandicapHistoryCreator implements Parcelable.Creator<HandicapHistory> {
    @Override
    public HandicapHistory createFromParcel(Parcel source) {
        return new HandicapHistory(source);
    }

    @Override
    public HandicapHistory[] newArray(int size) {
        return new HandicapHistory[size];
    }
}
