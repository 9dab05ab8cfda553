/*
 * Builds one database row per team-match result record for a GtmResultsSync, working through the
 * owner's shared values and rows fields while that sync's XML is parsed.
 */
package com.velteza.android.ghin.client;

import android.content.ContentValues;
import android.sax.ElementListener;

import org.xml.sax.Attributes;

class GtmResultsListener implements ElementListener {
    final GtmResultsSync owner;

    GtmResultsListener(GtmResultsSync owner) {
        this.owner = owner;
    }

    public void end() {
        owner.rows.add(owner.values);
    }

    public void start(Attributes attributes) {
        // A new map per record means rows already in the list are not changed by later records.
        owner.values = new ContentValues();

        owner.values.put("year", owner.year);
        owner.values.put("division", owner.division);
        owner.values.put("week", owner.week);
    }

}
