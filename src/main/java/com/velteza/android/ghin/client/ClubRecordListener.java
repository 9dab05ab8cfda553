/*
 * Per-record listener for ClubListFetcher: start gives the fetcher a new ContentValues for the
 * bind calls to fill, and end normalizes two fields before adding the row to clubRows.
 */
package com.velteza.android.ghin.client;

import android.content.ContentValues;
import android.sax.ElementListener;
import android.text.TextUtils;

import org.xml.sax.Attributes;

class ClubRecordListener implements ElementListener {
    final ClubListFetcher parent;

    ClubRecordListener(ClubListFetcher parent) {
        this.parent = parent;
    }

    public void end() {
        String ghinId = parent.values.getAsString("ghin_club_id");
        // Example: "00123" loses both leading zeros and is stored back as "123"; a null or empty
        // id is left as it is.
        if (!TextUtils.isEmpty(ghinId))
        {
        	// strip out leading zeros
        	while (ghinId.startsWith("0"))
        	{
        		ghinId = ghinId.substring(1);
        	}
        	
	        parent.values.put("ghin_club_id", ghinId);
        }
        
        String zip = parent.values.getAsString("zip_code");
        // A trailing hyphen with no plus-four part, as in "30305-", is dropped to give "30305".
        if (zip != null && zip.endsWith("-"))
        {
        	zip = zip.substring(0, zip.length() - 1);
        	parent.values.put("zip_code", zip);
        }
        // The same object the binds filled is added, and the next start replaces the fetcher's
        // reference rather than reusing it.
        parent.clubRows.add(parent.values);
    }
	
    public void start(Attributes attributes) {
        parent.values = new ContentValues();
    }
}
