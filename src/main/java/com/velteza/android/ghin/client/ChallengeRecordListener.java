/*
 * Frames each challenge record for PlayoffResultsSyncTask: start gives the shared values field a
 * fresh row for the bound column listeners to fill, and end appends that row to challengeRows.
 */
package com.velteza.android.ghin.client;

import android.content.ContentValues;
import android.sax.ElementListener;

import org.xml.sax.Attributes;

class ChallengeRecordListener  implements ElementListener {
    final PlayoffResultsSyncTask owner;

    ChallengeRecordListener(PlayoffResultsSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void end() {
        owner.challengeRows.add(owner.values);
    }

    @Override
    public void start(Attributes attributes) {
        owner.values = new ContentValues();
    }
}
