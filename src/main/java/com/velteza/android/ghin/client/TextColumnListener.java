/*
 * Copies an element's text unchanged into the named column of the owner's current row, skipping
 * the write while no row is open.
 */
package com.velteza.android.ghin.client;

import android.sax.EndTextElementListener;

class TextColumnListener implements EndTextElementListener {
    final XmlSyncTask owner;
    final String column;

    TextColumnListener(XmlSyncTask owner, String column) {
        this.owner = owner;
        this.column = column;
    }

    @Override
    public void end(String body) {
        if (owner.values != null) {
            owner.values.put(column, body);
        }
    }
}
