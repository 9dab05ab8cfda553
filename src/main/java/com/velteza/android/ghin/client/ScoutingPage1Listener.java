/*
 * Builds one scouting player row per record for a ScoutingPage1Sync and copies the four search
 * criteria into each row, so persist can later find those rows.
 */
package com.velteza.android.ghin.client;

import android.content.ContentValues;
import android.sax.ElementListener;

import org.xml.sax.Attributes;

class ScoutingPage1Listener implements ElementListener {
    final ScoutingPage1Sync owner;

    ScoutingPage1Listener(ScoutingPage1Sync owner) {
        this.owner = owner;
    }

    public void end() {
        owner.rows.add(owner.values);
    }

    public void start(Attributes attributes) {
        owner.values = new ContentValues();

        // These four columns match the where clause in ScoutingPage1Sync.persist. Dropping one
        // would leave old rows out of the next delete.
        owner.values.put("year", owner.criteria.year);
        owner.values.put("division", owner.criteria.division);
        owner.values.put("club_id", owner.criteria.clubId);
        owner.values.put("team", owner.criteria.team);
    }

}
