/*
 * Collects one senior result row per SrResultsRecord into the SrTeamClubSync's results list. No
 * column is pre-filled in start.
 */
package com.velteza.android.ghin.client;

import android.content.ContentValues;
import android.sax.ElementListener;

import org.xml.sax.Attributes;

class SrResultsListener implements ElementListener {
    final SrTeamClubSync owner;

    SrResultsListener(SrTeamClubSync owner) {
        this.owner = owner;
    }

    public void end() {
        owner.results.add(owner.values);
    }

    @Override
    public void start(Attributes attributes) {
        // This shares the owner's values field with SrChallengeListener. Each record starts a
        // fresh map.
        owner.values = new ContentValues();
    }
}
