/*
 * Trims an element's text, converts it with ParseUtils.parseInt and stores it in the named column
 * of the owner's current row, skipping the write while no row is open.
 */
package com.velteza.android.ghin.client;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class IntColumnListener implements EndTextElementListener {
    final XmlSyncTask owner;
    final String column;

    IntColumnListener(XmlSyncTask owner, String column) {
        this.owner = owner;
        this.column = column;
    }

    @Override
    public void end(String body) {
        if (owner.values != null) {
            owner.values.put(column, ParseUtils.parseInt(body.trim()));
        }
    }
}
