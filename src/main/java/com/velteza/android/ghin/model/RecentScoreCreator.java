/*
 * Rebuilds RecentScore objects from a Parcel through RecentScore's Parcel constructor and
 * allocates RecentScore arrays of null slots for Android.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RecentScoreCreator implements Parcelable.Creator<RecentScore> {
    public RecentScore createFromParcel(Parcel in) {
        return new RecentScore(in);
    }

    public RecentScore[] newArray(int size) {
        return new RecentScore[size];
    }
}
