/*
 * Writes the trimmed text of one HandicapCard child element into the matching field of the owner's
 * card. The field name fixed at construction picks the branch, so one class serves each name in
 * the list that CourseDetailParseState registers. A name without a branch changes nothing.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;
import android.util.Log;

import com.velteza.android.ghin.util.ParseUtils;

import java.text.ParseException;

/**
 * Reads one named field of the HandicapCard element into the owner's card.
 */
class HandicapCardFieldListener implements EndTextElementListener {
    final CourseDetailParseState owner;
    final String field;

    HandicapCardFieldListener(CourseDetailParseState owner, String field) {
        this.owner = owner;
        this.field = field;
    }

    @Override
    public void end(String body) {
        // Trimmed once, so every branch stores text without surrounding whitespace; the log line
        // below still shows the untrimmed body.
        String text = body.trim();
        if ("LocalNumber".equals(field)) {
            owner.card.localNumber = text;
        } else if ("FirstName".equals(field)) {
            owner.card.firstName = text;
        } else if ("MiddleName".equals(field)) {
            owner.card.middleName = text;
        } else if ("LastName".equals(field)) {
            owner.card.lastName = text;
        } else if ("Display".equals(field)) {
            // The Display element sets the handicap index shown on the card, replacing the value
            // copied from the golfer.
            owner.card.hcpIndexDisplay = text;
        } else if ("OptionLabel".equals(field)) {
            owner.card.optionLabel = text;
        } else if ("OptionDisplay".equals(field)) {
            owner.card.optionDisplay = text;
        } else if ("RoundCount".equals(field)) {
            owner.card.roundCount = ParseUtils.parseInt(text);
        } else if ("RevDate".equals(field)) {
            // An unparseable date is logged and leaves the revision date as it was.
            try {
                // Uses the shared pattern on CourseDetailParseState, so the text must have a date
                // and time separated by a literal T.
                owner.card.revisionDate = CourseDetailParseState.dateFormat.parse(text);
            } catch (ParseException e) {
                Log.w("Ghin", "Unable to parse date: " + body, e);
            }
        }
    }
}
