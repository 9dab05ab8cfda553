/*
 * Rebuilds AlertDialogFragment.Builder objects from a Parcel for Android's Parcelable machinery.
 * The two Creator callbacks, createFromParcel and newArray, delegate to createBuilder and
 * createBuilderArray.
 */
package com.velteza.android.ghin.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class AlertDialogBuilderCreator implements Parcelable.Creator<AlertDialogFragment.Builder> {
    public AlertDialogFragment.Builder createBuilder(Parcel source) {
        return new AlertDialogFragment.Builder(source);
    }

    /**
     * Returns an array of the requested size with every slot null, as newArray requires.
     */
    public AlertDialogFragment.Builder[] createBuilderArray(int size) {
        return new AlertDialogFragment.Builder[size];
    }

    @Override
    public AlertDialogFragment.Builder createFromParcel(Parcel source) {
        return createBuilder(source);
    }

    @Override
    public AlertDialogFragment.Builder[] newArray(int size) {
        return createBuilderArray(size);
    }
}
