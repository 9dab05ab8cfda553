/*
 * Builds one team row per GTMTeamAPIRecord for a ScheduleSync, tags it with the sync's year and
 * division, and adds it to teamRows.
 */
package com.velteza.android.ghin.client;

import android.content.ContentValues;
import android.sax.ElementListener;

import org.xml.sax.Attributes;

class TeamMatchListener implements ElementListener {
    final ScheduleSync owner;

    TeamMatchListener(ScheduleSync owner) {
        this.owner = owner;
    }

    public void end() {
        owner.teamRows.add(owner.values);
    }

    public void start(Attributes attributes) {
        // The new map goes into the values field that ScheduleRecordListener also uses, so that
        // field always holds the row of the record being parsed.
        owner.values = new ContentValues();

        owner.values.put("year", owner.year);
        owner.values.put("division", owner.division);
    }

}
