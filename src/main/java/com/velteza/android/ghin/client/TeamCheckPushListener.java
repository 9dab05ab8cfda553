/*
 * Handles the result element of a team check push reply by reading its resp attribute. It logs the
 * registration success message only when resp equals "ok"; a missing attribute is logged as an
 * error.
 */
package com.velteza.android.ghin.client;

import android.sax.StartElementListener;
import android.util.Log;

import org.xml.sax.Attributes;

class TeamCheckPushListener implements StartElementListener {
    final TeamCheckPushRequest owner;

    TeamCheckPushListener(TeamCheckPushRequest owner) {
        this.owner = owner;
    }

    @Override
    public void start(Attributes attributes) {
        String resp = attributes.getValue("", "resp");
        if ("ok".equals(resp)) {
            Log.v("Ghin", "push registered successfully");
        } else {
            Log.v("Ghin", "error registering push");
        }
    }
}
