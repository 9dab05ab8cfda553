/*
 * Holds one posted score with its rating, slope, differential and course. It converts the score to
 * ContentValues for storage under recentScoreUri and round-trips it through a Parcel. The Parcel
 * constructor must read the eleven values in the order writeToParcel writes them. The used and
 * tScore flags cross both paths as 1 or 0, and scoreDate as epoch milliseconds.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

import java.util.Date;

public final class RecentScore implements Parcelable, BaseColumns {

    public static final Uri recentScoreUri = GhinProvider.CONTENT_URI.buildUpon()
            .appendPath("recent_score")
            .build();

    public String ghinNumber;
    public int score;
    public float rating;
    public int slope;
    public Date scoreDate;
    public float diff;
    public String courseName;
    public String type;
    public boolean used;
    public boolean tScore;
    public String statType;

    /**
     * scoreDate starts at the epoch because toContentValues and writeToParcel call getTime() on it
     * unchecked.
     */
    public RecentScore() {
        scoreDate = new Date(0);
    }

    public RecentScore(Parcel p) {
        ghinNumber = p.readString();
        score = p.readInt();
        rating = p.readFloat();
        slope = p.readInt();
        scoreDate = new Date(p.readLong());
        diff = p.readFloat();
        courseName = p.readString();
        type = p.readString();
        // Only an int of 1 reads back as true; any other value gives false.
        used = 1 == p.readInt();
        tScore = 1 == p.readInt();
        statType = p.readString();
    }

    /**
     * A null ContentValues is ignored. scoreDate is stored under the column "date", and both flags
     * are stored as 1 or 0.
     */
    public void toContentValues(ContentValues v) {
        if (null != v) {
            v.put("ghin_number", ghinNumber);
            v.put("score", score);
            v.put("rating", rating);
            v.put("slope", slope);
            v.put("date", scoreDate.getTime());
            v.put("diff", diff);
            v.put("course_name", courseName);
            v.put("type", type);
            v.put("used", used ? 1 : 0);
            v.put("t_score", tScore ? 1 : 0);
            v.put("stat_type", statType);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ghinNumber);
        dest.writeInt(score);
        dest.writeFloat(rating);
        dest.writeInt(slope);
        dest.writeLong(scoreDate.getTime());
        dest.writeFloat(diff);
        dest.writeString(courseName);
        dest.writeString(type);
        dest.writeInt(used ? 1 : 0);
        dest.writeInt(tScore ? 1 : 0);
        dest.writeString(statType);
    }

    public static final Parcelable.Creator CREATOR = new RecentScoreCreator();
}
