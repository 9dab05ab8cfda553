/*
 * Frames each playoff team record for PlayoffResultsSyncTask: start gives the shared values field
 * a new row, and end appends that row to teamRows.
 */
package com.velteza.android.ghin.client;

import android.content.ContentValues;
import android.sax.ElementListener;

import org.xml.sax.Attributes;

class PlayoffResultRecordListener implements ElementListener {
    final PlayoffResultsSyncTask owner;

    PlayoffResultRecordListener(PlayoffResultsSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void end() {
        owner.teamRows.add(owner.values);
    }

    @Override
    public void start(Attributes attributes) {
        owner.values = new ContentValues();
    }
}
