/*
 * Describes one social feed subscription by account name, feed type, association id and club id.
 * It converts the record to ContentValues for storage under socialFeedUri and round-trips it
 * through a Parcel, reading in the order it writes. equals and hashCode cover all four fields, so
 * two feeds with the same values are interchangeable in sets and maps.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

public final class SocialFeed implements Parcelable, BaseColumns {

    public static final Uri socialFeedUri = GhinProvider.CONTENT_URI.buildUpon()
            .appendPath("social_feed")
            .build();

    public String socialAccountName;
    public int socialFeedType;
    public long socialAssocId;
    public long socialMyClubId;

    public SocialFeed() {
    }

    public SocialFeed(Parcel p) {
        socialAccountName = p.readString();
        socialFeedType = p.readInt();
        socialAssocId = p.readLong();
        socialMyClubId = p.readLong();
    }

    public void toContentValues(ContentValues v) {
        if (null != v) {
            v.put("social_account_name", socialAccountName);
            v.put("social_feed_type", socialFeedType);
            v.put("social_assoc_id", socialAssocId);
            v.put("social_my_club_id", socialMyClubId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All four fields must match, with a null account name equal only to another null. getClass()
     * must match as well.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SocialFeed that = (SocialFeed) o;

        return (socialAccountName != null ? socialAccountName.equals(that.socialAccountName) : that.socialAccountName == null) &&
                socialAssocId == that.socialAssocId &&
                socialFeedType == that.socialFeedType &&
                socialMyClubId == that.socialMyClubId;
    }

    /**
     * Uses the same fields as equals, with each long folded as high XOR low word. With a null
     * name, feed type 2 and both ids 0, the value runs 31, 961, 29793 and then 923583.
     */
    @Override
    public int hashCode() {
        int result = 31 + (socialAccountName != null ? socialAccountName.hashCode() : 0);
        result = 31 * result + (int)(socialAssocId ^ (socialAssocId >>> 32));
        result = 31 * result + socialFeedType;
        result = 31 * result + (int)(socialMyClubId ^ (socialMyClubId >>> 32));
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(socialAccountName);
        dest.writeInt(socialFeedType);
        dest.writeLong(socialAssocId);
        dest.writeLong(socialMyClubId);
    }

    public static final Parcelable.Creator CREATOR = new SocialFeedCreator();
}
