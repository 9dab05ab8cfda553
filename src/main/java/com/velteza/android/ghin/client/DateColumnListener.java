/*
 * Parses an element's text with the supplied DateFormat and stores the result in the owner's
 * current row as epoch milliseconds.
 */
package com.velteza.android.ghin.client;

import android.sax.EndTextElementListener;
import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

class DateColumnListener implements EndTextElementListener {
    final XmlSyncTask owner;
    final DateFormat format;
    final String column;

    DateColumnListener(XmlSyncTask owner, DateFormat format, String column) {
        this.owner = owner;
        this.format = format;
        this.column = column;
    }

    @Override
    public void end(String body) {
        // Empty text leaves the column unset. Text the format rejects is logged with the column
        // name and also leaves the column unset, so parsing carries on.
        if (!TextUtils.isEmpty(body)) {
            try {
                Date d = format.parse(body);
                if (owner.values != null) {
                    owner.values.put(column, d.getTime());
                }
            } catch (ParseException e) {
                Log.w("Ghin", "Unable to parse date for "+column, e);
            }
        }
    }
}
