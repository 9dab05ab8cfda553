/*
 * Trims the element's text and parses it with the shared GolferSearchRequest date pattern into
 * revisionDate of the golfer currently being built.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;
import android.util.Log;

import java.text.ParseException;

class RevDateListener implements EndTextElementListener {
    final GolferSearchRequest owner;

    RevDateListener(GolferSearchRequest golferSearchRequest) {
        this.owner = golferSearchRequest;
    }

    @Override
    public void end(String str) {
        try {
            this.owner.golfer.revisionDate = GolferSearchRequest.dateFormat.parse(str.trim());
        } catch (ParseException e) {
            // A malformed date is logged and skipped, leaving revisionDate as it was, so the rest
            // of the golfer still parses.
            Log.w("Ghin", "Unable to parse date: " + str, e);
        }
    }
}
