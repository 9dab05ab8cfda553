/*
 * Frames each club record for ClubsSyncTask. It starts a fresh row in the shared values field, and
 * at record end it normalises the GHIN club number before appending the row to rows.
 */
package com.velteza.android.ghin.client;

import android.content.ContentValues;
import android.sax.ElementListener;
import android.text.TextUtils;

import org.xml.sax.Attributes;

class ClubRecordListener2 implements ElementListener {
    final ClubsSyncTask owner;

    ClubRecordListener2(ClubsSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void end() {
        // massage ghin id by stripping leading '0's
        String ghinId = owner.values.getAsString("ghin_club_id");
        // An empty or absent number is stored unchanged. For example, "00123" becomes "123", while
        // "000" becomes the empty string.
        if (!TextUtils.isEmpty(ghinId)) {
            while (ghinId.startsWith("0")) {
                // remove first character
                ghinId = ghinId.substring(1);
            }
            owner.values.put("ghin_club_id", ghinId);
        }

        // collect the club row
        owner.rows.add(owner.values);
    }

    @Override
    public void start(Attributes attributes) {
        owner.values = new ContentValues();
    }
}
