/*
 * Frames each pick team record for PickTeamSyncTask. It seeds the new row with pick_year, so
 * persist's year-scoped delete matches the rows it then inserts.
 */
package com.velteza.android.ghin.client;

import android.content.ContentValues;
import android.sax.ElementListener;

import org.xml.sax.Attributes;

class PickTeamRecordListener implements ElementListener {
    final PickTeamSyncTask owner;

    PickTeamRecordListener(PickTeamSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void end() {
        owner.rows.add(owner.values);
    }

    @Override
    public void start(Attributes attributes) {
        owner.values = new ContentValues();
        owner.values.put("pick_year", owner.year);
    }
}
