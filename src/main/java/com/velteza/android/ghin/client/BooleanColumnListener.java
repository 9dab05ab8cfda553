/*
 * Stores 1 or 0 in the named column of the owner's current row when an element's text ends, 1 when
 * the text matches the true string, ignoring case.
 */
package com.velteza.android.ghin.client;

import android.sax.EndTextElementListener;

class BooleanColumnListener implements EndTextElementListener {
    final XmlSyncTask owner;
    final String trueValue;
    final String column;

    BooleanColumnListener(XmlSyncTask owner, String trueValue, String column) {
        this.owner = owner;
        this.trueValue = trueValue;
        this.column = column;
    }

    @Override
    public void end(String body) {
        boolean b = trueValue.equalsIgnoreCase(body);
        // Skips the write while the owner has no current row, for example before the first record
        // starts.
        if (owner.values != null) {
            owner.values.put(column, b ? 1 : 0);
        }
    }
}
