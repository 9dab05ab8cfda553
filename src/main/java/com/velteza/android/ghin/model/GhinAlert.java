/*
 * Holds one alert record and moves it two ways: into ContentValues for storage under alertUri, and
 * across an Android Parcel. The Parcel constructor and writeToParcel must handle the same seven
 * values in the same order, because a Parcel carries no field names. Both dates travel as epoch
 * milliseconds in each path. Implementing BaseColumns brings in the standard _ID and _COUNT column
 * names.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

import java.util.Date;

public final class GhinAlert implements Parcelable, BaseColumns {

    public static final Uri alertUri = GhinProvider.CONTENT_URI.buildUpon()
            .appendPath("ghin_alert")
            .build();

    public String title;
    public String alertType;
    public String message;
    public String url;
    public Date startTime;
    public Date endTime;
    public long assocId;

    /**
     * Both dates start at the epoch instead of null, because toContentValues and writeToParcel
     * call getTime() on them without a check.
     */
    public GhinAlert() {
        startTime = new Date(0);
        endTime = new Date(0);
    }

    public GhinAlert(Parcel p) {
        title = p.readString();
        alertType = p.readString();
        message = p.readString();
        url = p.readString();
        startTime = new Date(p.readLong());
        endTime = new Date(p.readLong());
        assocId = p.readLong();
    }

    /**
     * A null ContentValues is ignored; otherwise each field is put under its column key.
     */
    public void toContentValues(ContentValues v) {
        if (null != v) {
            v.put("title", title);
            v.put("alert_type", alertType);
            v.put("message", message);
            v.put("url", url);
            v.put("start_time", startTime.getTime());
            v.put("end_time", endTime.getTime());
            v.put("alert_assoc_id", assocId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(alertType);
        dest.writeString(message);
        dest.writeString(url);
        dest.writeLong(startTime.getTime());
        dest.writeLong(endTime.getTime());
        dest.writeLong(assocId);
    }

    public static final Parcelable.Creator CREATOR = new GhinAlertCreator();
}
