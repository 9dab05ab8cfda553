/*
 * Opens a new ContentValues row at the start of each EventRecord, already tagged with the
 * fetcher's event type, and appends it to the fetcher's rows when the record ends.
 */
package com.velteza.android.ghin.client;

import android.content.ContentValues;
import android.sax.ElementListener;

import org.xml.sax.Attributes;

class EventRecordListener implements ElementListener {
    final EventListFetcher parent;

    EventRecordListener(EventListFetcher parent) {
        this.parent = parent;
    }

    public void end() {
        parent.rows.add(parent.values);
    }
	
    public void start(Attributes attributes) {
        parent.values = new ContentValues();
        parent.values.put("event_type", parent.eventType);
    }
}
