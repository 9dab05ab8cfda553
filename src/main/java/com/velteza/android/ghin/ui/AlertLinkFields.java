/*
 * A fixed array of five column names, shared as a constant through this interface.
 */
package com.velteza.android.ghin.ui;

interface AlertLinkFields {
    String[] FIELDS = { "start", "lastName", "msg", "alert_link_id", "is_ext" };
}
