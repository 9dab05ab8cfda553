/*
 * Builds one row per club schedule record for a ScheduleByClubSync, adding the sync's year and
 * club id to each row.
 */
package com.velteza.android.ghin.client;

import android.content.ContentValues;
import android.sax.ElementListener;

import org.xml.sax.Attributes;

class ScheduleByClubListener implements ElementListener {
    final ScheduleByClubSync owner;

    ScheduleByClubListener(ScheduleByClubSync owner) {
        this.owner = owner;
    }

    public void end() {
        owner.rows.add(owner.values);
    }

    public void start(Attributes attributes) {
        // Each record gets its own map, so the rows already held in the owner's list stay as they
        // are.
        owner.values = new ContentValues();

        owner.values.put("year", owner.year);
        owner.values.put("club_id", owner.clubId);
    }

}
