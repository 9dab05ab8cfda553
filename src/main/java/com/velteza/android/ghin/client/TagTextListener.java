/*
 * Turns each photo tag element into a ClubPhotoTag. start reads the attributes, adds the new tag
 * to the handler's tags list and keeps it in currentTag. end later stores the element's text on
 * that same tag as its comment.
 */
package com.velteza.android.ghin.client;

import android.sax.TextElementListener;
import android.util.Log;

import com.velteza.android.ghin.model.ClubPhotoTag;
import com.velteza.android.ghin.util.ParseUtils;

import java.text.ParseException;

import org.xml.sax.Attributes;

class TagTextListener implements TextElementListener {
    final ClubPhotoListHandler handler;

    TagTextListener(ClubPhotoListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void end(String body) {
        // Guarded because there is a tag to fill only after start has run.
        if (handler.currentTag != null) {
            handler.currentTag.photoTagComment = body;
        }
    }

    @Override
    public void start(Attributes attributes) {
        handler.currentTag = new ClubPhotoTag();
        handler.currentTag.photoTagId = ParseUtils.parseLong(attributes.getValue("", "mcptid"));
        handler.currentTag.photoTagPhotoId = ParseUtils.parseLong(attributes.getValue("", "mcpid"));
        // The club ID comes from the handler, not from the element, so every tag is stored under
        // the club being fetched.
        handler.currentTag.photoTagClubId = handler.clubId;
        handler.currentTag.photoTagTypeId = ParseUtils.parseInt(attributes.getValue("", "mcpttid"));
        handler.currentTag.photoTagTypeName = attributes.getValue("", "tn");
        handler.currentTag.firstName = attributes.getValue("", "fn");
        handler.currentTag.lastName = attributes.getValue("", "ln");
        try {
            handler.currentTag.photoDate = ClubPhotoListHandler.dateFormat.parse(attributes.getValue("", "ts"));
        } catch (ParseException e) {
            Log.w("Ghin", "Unable to parse club photo tag date", e);
        }
        // The tag is added at start, so it is already in the list before its comment text arrives
        // in end.
        handler.tags.add(handler.currentTag);
    }
}
