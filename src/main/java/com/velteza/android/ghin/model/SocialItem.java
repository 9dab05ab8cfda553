/*
 * Holds one social post: the account and feed it came from, its author, text, image link and time,
 * plus the association and club ids. It converts the post to ContentValues for storage under
 * socialUri and round-trips it through a Parcel. The Parcel constructor must read the ten values
 * in the order writeToParcel writes them. itemDate travels as epoch milliseconds in both paths.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

import java.util.Date;

public final class SocialItem implements Parcelable, BaseColumns {

    public static final Uri socialUri = GhinProvider.CONTENT_URI.buildUpon()
            .appendPath("social")
            .build();

    public String socialItemAccountName;
    public String socialItemId;
    public String fromUser;
    public String bodyText;
    public String description;
    public String imageUrl;
    public Date itemDate;
    public int socialItemFeedType;
    public long socialItemAssocId;
    public long socialItemMyClubId;

    /**
     * itemDate starts at the epoch because both write paths call getTime() on it without a check.
     */
    public SocialItem() {
        itemDate = new Date(0);
    }

    public SocialItem(Parcel p) {
        socialItemAccountName = p.readString();
        socialItemId = p.readString();
        fromUser = p.readString();
        bodyText = p.readString();
        description = p.readString();
        imageUrl = p.readString();
        itemDate = new Date(p.readLong());
        socialItemFeedType = p.readInt();
        socialItemAssocId = p.readLong();
        socialItemMyClubId = p.readLong();
    }

    /**
     * A null ContentValues is ignored. description goes under the column "desc" and itemDate under
     * "date", so the column names differ from the field names here.
     */
    public void toContentValues(ContentValues v) {
        if (null != v) {
            v.put("social_item_account_name", socialItemAccountName);
            v.put("social_item_id", socialItemId);
            v.put("from_user", fromUser);
            v.put("body_text", bodyText);
            v.put("desc", description);
            v.put("image_url", imageUrl);
            v.put("date", itemDate.getTime());
            v.put("social_item_feed_type", socialItemFeedType);
            v.put("social_item_assoc_id", socialItemAssocId);
            v.put("social_item_my_club_id", socialItemMyClubId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the order of the Parcel constructor; changing one without the other misaligns every
     * later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(socialItemAccountName);
        dest.writeString(socialItemId);
        dest.writeString(fromUser);
        dest.writeString(bodyText);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeLong(itemDate.getTime());
        dest.writeInt(socialItemFeedType);
        dest.writeLong(socialItemAssocId);
        dest.writeLong(socialItemMyClubId);
    }

    public static final Parcelable.Creator CREATOR = new SocialItemCreator();
}
