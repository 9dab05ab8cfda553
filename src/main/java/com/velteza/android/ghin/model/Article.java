/*
 * Holds one article row and converts it for the provider at contentUri, for a Parcel, and for
 * identity in sets or maps. toContentValues and the Parcel pair write the same fields, with date
 * as epoch milliseconds and fromHome as 1 or 0. Equality and hashing use only articleId and
 * feedUrl.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

import java.util.Date;

/**
 * Article object.
 */
public final class Article implements Parcelable, BaseColumns {

    /**
     * Child path "article" under the provider's base URI.
     */
    public static Uri contentUri = GhinProvider.CONTENT_URI.buildUpon().appendPath("article").build();

    // Database fields
    public String articleId;
    public long assocId;
    public String title;
    public String description;
    public String contentUrl;
    public String type;
    public String category;
    public String pubDate;
    public Date date;
    public String feedUrl;
    public boolean fromHome;

    public Article() {
        // Starting at the epoch keeps date non-null, so toContentValues and writeToParcel can call
        // getTime on a fresh object.
        date = new Date(0);
    }

    public void toContentValues(ContentValues cv) {
        // A null cv is ignored and nothing is written.
        if (null != cv) {
            cv.put("article_id", articleId);
            cv.put("article_assoc_id", assocId);
            cv.put("title", title);
            cv.put("description", description);
            cv.put("content_url", contentUrl);
            cv.put("type", type);
            cv.put("category", category);
            cv.put("feed_url", feedUrl);
            cv.put("pub_date", pubDate);
            cv.put("date", date.getTime());
            cv.put("is_from_home", fromHome ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in the Parcel constructor exactly, since a Parcel
        // carries no field names.
        dest.writeString(articleId);
        dest.writeLong(assocId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(contentUrl);
        dest.writeString(type);
        dest.writeString(category);
        dest.writeString(feedUrl);
        dest.writeString(pubDate);
        dest.writeLong(date.getTime());
        dest.writeInt(fromHome ? 1 : 0);
    }

    public static final Parcelable.Creator CREATOR = new ArticleCreator();

    public Article(Parcel in) {
        articleId = in.readString();
        assocId = in.readLong();
        title = in.readString();
        description = in.readString();
        contentUrl = in.readString();
        type = in.readString();
        category = in.readString();
        feedUrl = in.readString();
        pubDate = in.readString();
        date = new Date(in.readLong());
        // Any value other than 1 reads back as false.
        fromHome = (1 == in.readInt());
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
        // Two articles match when both articleId and feedUrl are equal, with two nulls counting as
        // equal; all other fields are ignored.
        Article other = (Article) o;
        if (articleId == null) {
            if (other.articleId != null) {
                return false;
            }
        } else if (!articleId.equals(other.articleId)) {
            return false;
        }
        if (feedUrl == null) {
            if (other.feedUrl != null) {
                return false;
            }
        } else if (!feedUrl.equals(other.feedUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Built from the same two fields as equals, with null counting as 0, so equal articles
        // always hash alike.
        result = prime * result + ((articleId == null) ? 0 : articleId.hashCode());
        result = prime * result + ((feedUrl == null) ? 0 : feedUrl.hashCode());
        return result;
    }
}
