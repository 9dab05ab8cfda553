/*
 * Frames each result record for ClubResultsSyncTask. Start seeds the fresh row with the task's
 * year and club id, so persist later deletes and replaces exactly those rows.
 */
package com.velteza.android.ghin.client;

import android.content.ContentValues;
import android.sax.ElementListener;

import org.xml.sax.Attributes;

class ClubResultsRecordListener  implements ElementListener {
    final ClubResultsSyncTask owner;

    ClubResultsRecordListener(ClubResultsSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void end() {
        owner.rows.add(owner.values);
    }

    @Override
    public void start(Attributes attributes) {
        owner.values = new ContentValues();
        owner.values.put("year", owner.year);
        owner.values.put("club_id", owner.clubId);
    }
}
