/*
 * Carries one link entry of an association, with its category and sort positions, between the
 * provider table at contentUri, Parcels and collections. toContentValues and the Parcel pair cover
 * the same nine fields and store isExt as 1 or 0. Identity rests on linkId alone.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

/**
 * Association link object.
 */
public final class AssociationLink implements Parcelable, BaseColumns {

    /**
     * Child path "association_link" under the provider's base URI.
     */
    public static final Uri contentUri = GhinProvider.CONTENT_URI.buildUpon().appendPath("association_link").build();

    // Database fields
    public long linkId;
    public long linkAssocId;
    public long linkCatId;
    public String linkName;
    public String linkUrl;
    public String catName;
    public int catSeq;
    public int seq;
    public boolean isExt;

    public AssociationLink() {}

    public void toContentValues(ContentValues cv) {
        // A null cv is ignored and nothing is written.
        if (null != cv) {
            cv.put("link_id", linkId);
            cv.put("link_assoc_id", linkAssocId);
            cv.put("link_cat_id", linkCatId);
            cv.put("link_name", linkName);
            cv.put("link_url", linkUrl);
            cv.put("cat_name", catName);
            cv.put("cat_seq", catSeq);
            cv.put("seq", seq);
            cv.put("is_ext", isExt ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the reads in the Parcel constructor, and the two must change together.
        dest.writeLong(linkId);
        dest.writeLong(linkAssocId);
        dest.writeLong(linkCatId);
        dest.writeString(linkName);
        dest.writeString(linkUrl);
        dest.writeString(catName);
        dest.writeInt(catSeq);
        dest.writeInt(seq);
        dest.writeInt(isExt ? 1 : 0);
    }

    public static final Parcelable.Creator CREATOR = new AssociationLinkCreator();

    public AssociationLink(Parcel in) {
        linkId = in.readLong();
        linkAssocId = in.readLong();
        linkCatId = in.readLong();
        linkName = in.readString();
        linkUrl = in.readString();
        catName = in.readString();
        catSeq = in.readInt();
        seq = in.readInt();
        // Any value other than 1 reads back as false.
        isExt = (1 == in.readInt());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        AssociationLink other = (AssociationLink) o;
        // Only linkId is compared, so two links with the same id but different names or URLs are
        // equal.
        if (linkId != other.linkId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // For linkId 7 the upper half is 0, so the result is 31 + 7 = 38.
        result = prime * result + (int) (linkId ^ (linkId >>> 32));
        return result;
    }
}
