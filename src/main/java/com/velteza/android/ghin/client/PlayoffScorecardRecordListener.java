/*
 * Frames each scorecard record for PlayoffScorecardSyncTask. It stamps the new row with the task's
 * reg id and year, so the rows match the filter that persist later deletes by.
 */
package com.velteza.android.ghin.client;

import android.content.ContentValues;
import android.sax.ElementListener;

import org.xml.sax.Attributes;

class PlayoffScorecardRecordListener  implements ElementListener {
    final PlayoffScorecardSyncTask owner;

    PlayoffScorecardRecordListener(PlayoffScorecardSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void end() {
        owner.rows.add(owner.values);
    }

    @Override
    public void start(Attributes attributes) {
        owner.values = new ContentValues();
        owner.values.put("reg_id", owner.regId);
        owner.values.put("year", owner.year);
    }
}
