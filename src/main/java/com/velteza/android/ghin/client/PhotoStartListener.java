package com.velteza.android.ghin.client;

import android.sax.StartElementListener;
import android.text.TextUtils;
import android.util.Log;

import com.velteza.android.ghin.model.ClubPhoto;
import com.velteza.android.ghin.util.ParseUtils;

import java.text.ParseException;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;

/**
 * Builds one ClubPhoto from the attributes of each vcdmcp element and appends it to the handler's
 * list.
 */
class PhotoStartListener implements StartElementListener {
    final ClubPhotoListHandler handler;

    PhotoStartListener(ClubPhotoListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void start(Attributes attributes) {
        ClubPhoto photo = new ClubPhoto();
        photo.photoId = ParseUtils.parseLong(attributes.getValue("", "mcpid"));
        photo.photoClubId = ParseUtils.parseLong(attributes.getValue("", "mcid"));
        photo.creatorRosterId = ParseUtils.parseLong(attributes.getValue("", "mcrid"));
        photo.creatorFirst = attributes.getValue("", "fn");
        photo.creatorLast = attributes.getValue("", "ln");
        photo.photoUrl = attributes.getValue("", "url");
        photo.caption = attributes.getValue("", "cap");
        photo.numLikes = ParseUtils.parseInt(attributes.getValue("", "like"));
        try {
            // An unparseable ts leaves photoDate unset, but the photo is still added.
            photo.photoDate = ClubPhotoListHandler.dateFormat.parse(attributes.getValue("", "ts"));
        } catch (ParseException e) {
            Log.w("Ghin", "Unable to parse club photo date", e);
        }

        // check to see if the current golfer is in the list of people who liked this
        String likeList = attributes.getValue("", "llist");
        // An empty or missing llist means not liked. Otherwise liked is true when golferId appears
        // in the text as a whole entry, not as part of a longer ID.
        photo.liked = (!TextUtils.isEmpty(likeList)) && Pattern.compile("(?<![0-9A-Za-z])"
                + Pattern.quote(handler.golferId) + "(?![0-9A-Za-z])").matcher(likeList).find();

        handler.photos.add(photo);
    }
}
