/*
 * Downloads a club's photos and photo tags as XML and replaces that club's stored copies.
 * createParser wires PhotoStartListener to vcdmcp elements and TagTextListener to vcdmcpt
 * elements. Both listeners write into this handler's photos, tags, currentTag and golferId fields.
 * save must run after the request completes; it deletes the club's photo and tag rows and inserts
 * the parsed lists.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.ClubPhoto;
import com.velteza.android.ghin.model.ClubPhotoTag;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ClubPhotoListHandler {
    /**
     * Parses 14-digit compact timestamps; the same static instance is used by both listeners.
     */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    ClubPhotoTag currentTag;
    List photos;
    List tags;

    long clubId;

    private String url;
    String golferId;

    public ClubPhotoListHandler(Context context, String url, long clubId) {
        this.url = url;
        this.clubId = clubId;

        photos = new ArrayList<ClubPhoto>();
        tags = new ArrayList<ClubPhotoTag>();
        // Sets GMT on the shared static formatter each time a handler is built, so all later
        // parses read timestamps as GMT.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The logged-in golfer's roster ID for this club; PhotoStartListener matches it against
        // each photo's like list.
        golferId = Long.toString(SessionSettings.getInstance(context).getClubLogin(this.clubId).rosterId);
    }

    public NetRequest createParser() {
        RootElement root = new RootElement("club_photos");
        final Element item = root.getChild("vcdmcp");
        item.setStartElementListener(new PhotoStartListener(this));

        final Element tag = root.getChild("vcdmcpt");
        tag.setTextElementListener(new TagTextListener(this));

        return new XmlRequest(url, root.getContentHandler());
    }

    /**
     * Deletes the club's photos and tags before inserting, so repeated refreshes do not duplicate
     * rows; both deletes use the same club ID argument.
     */
    public void save(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Uri photoUri = ClubPhoto.contentUri;
        String[] filter = new String[] { Long.toString(clubId) };
        resolver.delete(photoUri, "photo_club_id=?", filter);

        Uri tagUri = ClubPhotoTag.contentUri;
        resolver.delete(tagUri, "photo_tag_club_id=?", filter);

        // bulk insert new photos
        ContentValues[] values = new ContentValues[photos.size()];
        for(int i = 0; i < values.length; i++) {
            values[i] = new ContentValues();
            ((ClubPhoto)photos.get(i)).fillValues(values[i]);
        }
        resolver.bulkInsert(photoUri, values);

        values = new ContentValues[tags.size()];
        for(int i = 0; i < values.length; i++) {
            values[i] = new ContentValues();
            ((ClubPhotoTag)tags.get(i)).fillValues(values[i]);
        }
        resolver.bulkInsert(tagUri, values);
    }
}
