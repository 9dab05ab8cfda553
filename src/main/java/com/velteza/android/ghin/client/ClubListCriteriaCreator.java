/*
 * Supplies the Parcelable.Creator that rebuilds ClubListHandler.ClubListCriteria objects from a
 * Parcel.
 */
package com.velteza.android.ghin.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for ClubListHandler.ClubListCriteria; delegates to its Parcel constructor.
 */
final class ClubListCriteriaCreator implements Parcelable.Creator<ClubListHandler.ClubListCriteria> {

    @Override
    public ClubListHandler.ClubListCriteria createFromParcel(Parcel source) {
        return new ClubListHandler.ClubListCriteria(source);
    }

    @Override
    public ClubListHandler.ClubListCriteria[] newArray(int size) {
        // The array's slots start as null; the Parcelable framework fills them.
        return new ClubListHandler.ClubListCriteria[size];
    }
}
