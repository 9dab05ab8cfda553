/*
 * Handles the vcdmci element, which describes the club itself. It creates a new ContentValues for
 * the club row, fills its columns from attributes and appends the club's social feeds to the
 * parser's list. The photo text listeners later add more columns to the same ContentValues, which
 * saveClub uses to update the club row.
 */
package com.velteza.android.ghin.client;

import android.content.ContentValues;
import android.sax.StartElementListener;
import android.text.TextUtils;

import com.velteza.android.ghin.model.SocialFeed;
import com.velteza.android.ghin.util.ParseUtils;

import org.xml.sax.Attributes;

class ClubInfoStartListener implements StartElementListener {

	final ClubInfoParser state;
	
	ClubInfoStartListener(ClubInfoParser state) {
		this.state = state;
	}
	
	@Override
	public void start(Attributes attributeset) {
		// Assigned to the parser as well as to the local name, so the nested photo listeners write
		// into this same object.
		ContentValues v = state.clubValues = new ContentValues();

		v.put("club_id", state.clubId);
		v.put("club_name", attributeset.getValue("", "n"));
		v.put("image_url", attributeset.getValue("", "img"));
		v.put("theme", ParseUtils.parseInt(attributeset
				.getValue("", "th")));
		v.put("password", attributeset.getValue("", "pass"));
		v.put("reporting_token", attributeset.getValue("", "rt"));
		// The photo switches become booleans that are true only when the parsed value is 1.
		v.put("photo_enabled", 1 == ParseUtils
				.parseInt(attributeset.getValue("", "phen")));
		v.put("photo_user_upload_enabled", 1 == ParseUtils
				.parseInt(attributeset.getValue("", "phupen")));
		v.put("welcome_message", attributeset.getValue("",
				"wmsg"));
		v.put("welcome_message", attributeset.getValue("", "wmsg"));
		v.put("welcome_btn_1_title", attributeset.getValue("", "wbt1"));
		v.put("welcome_btn_1_link", attributeset.getValue("", "wbu1"));
		v.put("welcome_btn_2_title", attributeset.getValue("", "wbt2"));
		v.put("welcome_btn_2_link", attributeset.getValue("", "wbu2"));
	
		// Same normalization as association colors: missing or empty gives #999999, and 00aa00
		// gets a hash put in front.
		String color = attributeset.getValue("", "col");
        if (TextUtils.isEmpty(color)) {
        	color = "#999999";
        } else if (!color.startsWith("#")) {
        	color = "#"+color;
        }
        v.put("color", color);
        
        SocialFeed sf;
        String accountData;
        String[] accounts;
        
        // Feed type 1 is Facebook, 2 is Twitter
        accountData = attributeset.getValue("", "fcb");
        // Every comma-separated entry becomes a club feed with association id 0; for example,
        // 'a,b' adds two rows.
        if (!TextUtils.isEmpty(accountData)) {
            accounts = accountData.split(",");
            for (String account : accounts) {
                sf = new SocialFeed();
                sf.socialAccountName = account;
                sf.socialFeedType = 1;
                sf.socialAssocId = 0;
                sf.socialMyClubId = state.clubId;
                state.socialFeeds.add(sf);
            }
        }
        
        accountData = attributeset.getValue("", "twi");
        if (!TextUtils.isEmpty(accountData)) {
            accounts = accountData.split(",");
            for (String account : accounts) {
                sf = new SocialFeed();
                sf.socialAccountName = account;
                sf.socialFeedType = 2;
                sf.socialAssocId = 0;
                sf.socialMyClubId = state.clubId;
                state.socialFeeds.add(sf);
            }
        }
        
        // has_social is set only when at least one feed was added; otherwise the column is left
        // out of the update.
        if (!state.socialFeeds.isEmpty()) {
            v.put("has_social", 1);
        }
        
	}

}
