/*
 * Carries one association's settings, URLs and feature flags between the provider table at
 * contentUri, Parcels and collections. toContentValues maps each field to a snake_case column.
 * writeToParcel and the Parcel constructor move the same fields in one fixed order. Identity rests
 * on assocId alone.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.velteza.android.ghin.provider.GhinProvider;

/**
 * Association object.
 */
public final class Association implements Parcelable, BaseColumns {

    /**
     * Child path "association" under the provider's base URI.
     */
    public static final Uri contentUri = GhinProvider.CONTENT_URI.buildUpon().appendPath("association").build();

    // Database fields
    public long assocId;
    public long gaId;
    public String gaName;
    public String abbr;
    public String urlMagazine;
    public String magazineCoverUrl;
    public String magazineDescription;
    public String urlNews;
    public String urlResults;
    public String urlPairings;
    public String urlCalendar;
    public String urlEnterTournament;
    public String urlForgotTpp;
    public String urlRegisterTpp;
    public String urlTerms;
    public String urlPrivacy;
    public String urlAbout;
    public String urlContact;
    public String contactEmail;
    public String contactSubject;
    /**
     * Holds -1 until a version is assigned, and both toContentValues and the Parcel carry that
     * value unchanged.
     */
    public int contentVersion = -1;
    public String contentFilename;
    public String logoLargeUrl;
    public String logoSmallUrl;
    public String backgroundColor;
    /**
     * Starts at -1, like contentVersion.
     */
    public int adVersion = -1;
    public String bannerAdFilename;
    public String adBannerUrl;
    public String adClickUrl;
    public String marketMsg;
    public String urlMarket;
    public String marketName;
    public String urlTeeTimes;
    public String reportingToken;
    /**
     * These six flags travel as 1 or 0 in a Parcel but as Boolean values in ContentValues.
     */
    public boolean androidWidgetSupport;
    public boolean hasUsga;
    public boolean hasNews;
    public boolean hasResults;
    public boolean hasSocial;
    public boolean hasClubs;

    /**
     * Leaves contentVersion and adVersion at -1 and every other field at its Java default.
     */
    public Association() {
        
    }
    
    /**
     * Column order does not matter here because ContentValues is keyed by name, and a null cv
     * writes nothing. Booleans go in as Boolean objects, unlike Article and AssociationLink, which
     * store 1 or 0.
     */
    public void toContentValues(ContentValues cv) {
        if (null != cv) {
            cv.put("assoc_id", assocId);
            cv.put("ga_id", gaId);
            cv.put("ga_name", gaName);
            cv.put("abbr", abbr);
            cv.put("url_magazine", urlMagazine);
            cv.put("url_news", urlNews);
            cv.put("url_results", urlResults);
            cv.put("url_pairings", urlPairings);
            cv.put("url_calendar", urlCalendar);
            cv.put("url_enter_tournament", urlEnterTournament);
            cv.put("url_forgot_tpp", urlForgotTpp);
            cv.put("url_register_tpp", urlRegisterTpp);
            cv.put("url_terms", urlTerms);
            cv.put("url_privacy", urlPrivacy);
            cv.put("url_about", urlAbout);
            cv.put("url_contact", urlContact);
            cv.put("contact_email", contactEmail);
            cv.put("contact_subject", contactSubject);
            cv.put("content_version", contentVersion);
            cv.put("content_filename", contentFilename);
            cv.put("logo_large_url", logoLargeUrl);
            cv.put("logo_small_url", logoSmallUrl);
            cv.put("background_color", backgroundColor);
            cv.put("ad_version", adVersion);
            cv.put("banner_ad_filename", bannerAdFilename);
            cv.put("ad_banner_url", adBannerUrl);
            cv.put("ad_click_url", adClickUrl);
            cv.put("market_msg", marketMsg);
            cv.put("url_market", urlMarket);
            cv.put("reporting_token", reportingToken);
            cv.put("market_name", marketName);
            cv.put("url_tee_times", urlTeeTimes);
            cv.put("android_widget_support", androidWidgetSupport);
            cv.put("has_usga", hasUsga);
            cv.put("has_news", hasNews);
            cv.put("has_results", hasResults);
            cv.put("has_social", hasSocial);
            cv.put("has_clubs", hasClubs);
            cv.put("magazine_cover_url", magazineCoverUrl);
            cv.put("magazine_description", magazineDescription);
        }
    }
    
    public boolean hasLogoUrls() {
        // True only when both logo URLs are non-null and non-empty; one missing URL makes the
        // result false.
        return (!TextUtils.isEmpty(logoLargeUrl) && !TextUtils.isEmpty(logoSmallUrl));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor. Adding or moving a
        // field means changing both, or every later field reads the wrong data.
        dest.writeLong(assocId);
        dest.writeLong(gaId);
        dest.writeString(gaName);
        dest.writeString(abbr);
        dest.writeString(urlMagazine);
        dest.writeString(magazineCoverUrl);
        dest.writeString(magazineDescription);
        dest.writeString(urlNews);
        dest.writeString(urlResults);
        dest.writeString(urlPairings);
        dest.writeString(urlCalendar);
        dest.writeString(urlEnterTournament);
        dest.writeString(urlForgotTpp);
        dest.writeString(urlRegisterTpp);
        dest.writeString(urlTerms);
        dest.writeString(urlPrivacy);
        dest.writeString(urlAbout);
        dest.writeString(urlContact);
        dest.writeString(contactEmail);
        dest.writeString(contactSubject);
        dest.writeInt(contentVersion);
        dest.writeString(contentFilename);
        dest.writeString(logoLargeUrl);
        dest.writeString(logoSmallUrl);
        dest.writeString(backgroundColor);
        dest.writeInt(adVersion);
        dest.writeString(bannerAdFilename);
        dest.writeString(adBannerUrl);
        dest.writeString(adClickUrl);
        dest.writeString(marketMsg);
        dest.writeString(urlMarket);
        dest.writeString(marketName);
        dest.writeString(urlTeeTimes);
        dest.writeString(reportingToken);
        // Each flag becomes 1 or 0, and the constructor treats only 1 as true.
        dest.writeInt(androidWidgetSupport ? 1 : 0);
        dest.writeInt(hasUsga ? 1 : 0);
        dest.writeInt(hasNews ? 1 : 0);
        dest.writeInt(hasResults ? 1 : 0);
        dest.writeInt(hasSocial ? 1 : 0);
        dest.writeInt(hasClubs ? 1 : 0);
    }

    /**
     * Used by Parcel to rebuild Association objects through the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new AssociationCreator();

    public Association(Parcel in) {
        assocId = in.readLong();
        gaId = in.readLong();
        gaName = in.readString();
        abbr = in.readString();
        urlMagazine = in.readString();
        magazineCoverUrl = in.readString();
        magazineDescription = in.readString();
        urlNews = in.readString();
        urlResults = in.readString();
        urlPairings = in.readString();
        urlCalendar = in.readString();
        urlEnterTournament = in.readString();
        urlForgotTpp = in.readString();
        urlRegisterTpp = in.readString();
        urlTerms = in.readString();
        urlPrivacy = in.readString();
        urlAbout = in.readString();
        urlContact = in.readString();
        contactEmail = in.readString();
        contactSubject = in.readString();
        contentVersion = in.readInt();
        contentFilename = in.readString();
        logoLargeUrl = in.readString();
        logoSmallUrl = in.readString();
        backgroundColor = in.readString();
        adVersion = in.readInt();
        bannerAdFilename = in.readString();
        adBannerUrl = in.readString();
        adClickUrl = in.readString();
        marketMsg = in.readString();
        urlMarket = in.readString();
        marketName = in.readString();
        urlTeeTimes = in.readString();
        reportingToken = in.readString();
        androidWidgetSupport = (in.readInt() == 1);
        hasUsga = (in.readInt() == 1);
        hasNews = (in.readInt() == 1);
        hasResults = (in.readInt() == 1);
        hasSocial = (in.readInt() == 1);
        hasClubs = (in.readInt() == 1);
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
        Association other = (Association) o;
        // Two associations are equal exactly when their assocId matches; names, URLs and flags may
        // differ.
        if (assocId != other.assocId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit id into an int by XOR of its high and low halves. For assocId
        // 4294967298 the halves 1 and 2 give 3, so the result is 31 + 3 = 34.
        result = prime * result + (int) (assocId ^ (assocId >>> 32));
        return result;
    }
}
