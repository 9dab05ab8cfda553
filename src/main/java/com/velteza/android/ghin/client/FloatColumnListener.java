/*
 * Trims an element's text, converts it with ParseUtils.parseFloat and stores it in the named
 * column of the owner's current row, skipping the write while no row is open.
 */
package com.velteza.android.ghin.client;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class FloatColumnListener implements EndTextElementListener {
    final XmlSyncTask owner;
    final String column;

    FloatColumnListener(XmlSyncTask owner, String column) {
        this.owner = owner;
        this.column = column;
    }

    @Override
    public void end(String body) {
        if (owner.values != null) {
            owner.values.put(column, ParseUtils.parseFloat(body.trim()));
        }
    }
}
