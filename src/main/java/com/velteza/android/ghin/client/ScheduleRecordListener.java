/*
 * Starts one schedule row per ScheduleRecord for a ScheduleSync, tags it with the sync's year and
 * division, and adds it to scheduleRows.
 */
package com.velteza.android.ghin.client;

import android.content.ContentValues;
import android.sax.ElementListener;

import org.xml.sax.Attributes;

class ScheduleRecordListener implements ElementListener {
    final ScheduleSync owner;

    ScheduleRecordListener(ScheduleSync owner) {
        this.owner = owner;
    }

    public void end() {
        owner.scheduleRows.add(owner.values);
    }

    public void start(Attributes attributes) {
        // This writes the same shared values field that TeamMatchListener uses. The two record
        // types do not nest, so each record fills its own map.
        owner.values = new ContentValues();

        owner.values.put("year", owner.year);
        owner.values.put("division", owner.division);
    }

}
