/*
 * Fetches a club list filtered by ClubListCriteria and mirrors the result into the local club
 * table. The same criteria drive two outputs: buildUrl turns them into server query parameters,
 * and buildFilter turns them into a local selection for the rows the new list replaces. The
 * request from createParser fills clubs through ClubStartListener. saveClubs must run after that
 * request, deleting the matching rows before bulk inserting the new ones.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.QueryBuilder;
import com.velteza.android.ghin.util.XmlRequest;

import java.util.ArrayList;
import java.util.List;

public class ClubListHandler {
    /**
     * Search options; a zero latitude or longitude means no location, and an assocId of zero or
     * less means no association filter.
     */
    public static class ClubListCriteria implements Parcelable {
        public ClubListCriteria() {

        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; the booleans travel as
         * the ints 1 or 0.
         */
        public ClubListCriteria(Parcel in) {
            enabledOnly = 1 == in.readInt();
            registrationOnly = 1 == in.readInt();
            teeTimesOnly = 1 == in.readInt();
            latitude = in.readDouble();
            longitude = in.readDouble();
            assocId = in.readLong();
        }

        public boolean enabledOnly;
        public boolean registrationOnly;
        public boolean teeTimesOnly;
        public double latitude;
        public double longitude;
        public long assocId;

        public static final Creator CREATOR = new ClubListCriteriaCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(enabledOnly ? 1 : 0);
            parcel.writeInt(registrationOnly ? 1 : 0);
            parcel.writeInt(teeTimesOnly ? 1 : 0);
            parcel.writeDouble(latitude);
            parcel.writeDouble(longitude);
            parcel.writeLong(assocId);
        }
    }

    private String url;
    private ClubListCriteria criteria;
    List clubs;

    public ClubListHandler(String baseUrl, String appKey, ClubListCriteria criteria) {
        this.criteria = criteria;
        url = buildUrl(baseUrl, appKey);
        clubs = new ArrayList<Club>();
    }

    private String buildUrl(String baseUrl, String appKey) {
        // The base query always asks for non-private clubs, with appKey filling the %1$s
        // placeholder.
        StringBuilder url = new StringBuilder(String.format(baseUrl + "/GetGaClubs?appKey=%1$s&private=false", appKey));
        // Location is sent only when both coordinates are non-zero; for example, lat 37.5 with lon
        // 0 sends neither value.
        if(criteria.latitude != 0 && criteria.longitude != 0) {
            url.append("&lat=").append(criteria.latitude).append("&lon=").append(criteria.longitude);
        }
        if(criteria.assocId > 0) {
            url.append("&assocId=").append(criteria.assocId);
        }
        // Exactly one of enabledOnly=true or all=true is sent on every request.
        if(criteria.enabledOnly) {
            url.append("&enabledOnly=true");
        }
        else {
            url.append("&all=true");
        }
        if(criteria.registrationOnly) {
            url.append("&pubReg=true");
        }
        if(criteria.teeTimesOnly) {
            url.append("&pubTees=true");
        }
        return url.toString();
    }

    /**
     * Builds the selection for the stored rows that a new download replaces, from the same
     * criteria that buildUrl uses. With a location, it targets rows whose distance_meters is above
     * zero; without one, it targets rows below 0.001. As a result, a location search and a plain
     * search clear different sets of rows.
     */
    private QueryBuilder buildFilter() {
        QueryBuilder filter = new QueryBuilder();
        if(criteria.assocId > 0) {
            filter.add("assoc_affinity_id=?", new String[]{Long.toString(criteria.assocId)});
        }
        if(Math.abs(criteria.latitude) > 0 && Math.abs(criteria.longitude) > 0) {
            filter.add("distance_meters>0", new String[0]);
        }
        else {
            filter.add("distance_meters<0.001", new String[0]);
        }

        if (criteria.enabledOnly) {
            filter.add("enabled=1", new String[0]);
        }
        if(criteria.registrationOnly) {
            // Kept in line with the pubReg parameter that buildUrl adds for the same flag.
            filter.add("url_registration!=''", new String[0]);
        }
        if(criteria.teeTimesOnly) {
            filter.add("url_tee_times!=''", new String[0]);
        }
        return filter;
    }

    public NetRequest createParser() {
        RootElement root = new RootElement("clubs");
        // Each vcdmc child of clubs is one club, handled from its attributes when the element
        // starts.
        final Element club = root.getChild("vcdmc");
        club.setStartElementListener(new ClubStartListener(this));

        return new XmlRequest(url, root.getContentHandler());
    }

    /**
     * All ContentValues are built before the delete runs. Rows matching buildFilter are then
     * deleted and the new ones bulk inserted, so an empty list just clears the matching rows.
     */
    public void saveClubs(Context context) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues[] values = new ContentValues[clubs.size()];
        for(int i = 0; i < values.length; i++) {
            values[i] = new ContentValues();
            ((Club)clubs.get(i)).fillValues(values[i]);
        }
        Uri clubUri = Club.contentUri;
        QueryBuilder qBuilder = buildFilter();
        resolver.delete(clubUri, qBuilder.getSelection(), qBuilder.getSelectionArgs());

        resolver.bulkInsert(clubUri, values);
    }
}
