/*
 * Handles the result element of a push registration reply by reading its resp attribute. Success
 * is logged only when resp equals "ok"; a missing attribute is logged as an error.
 */
package com.velteza.android.ghin.client;

import android.sax.StartElementListener;
import android.util.Log;

import org.xml.sax.Attributes;

class RegisterPushListener implements StartElementListener {
    final RegisterPushRequest owner;

    RegisterPushListener(RegisterPushRequest owner) {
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
