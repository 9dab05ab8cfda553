/*
 * Turns the attributes of one vcdmc start tag into a Club and appends it to the clubs list of the
 * ClubListHandler it was built with. Each start call makes a new Club, so clubs appear in the list
 * in document order. Numeric attributes go through ParseUtils, flags count only when they parse to
 * 1, and the colour is normalised before it is stored.
 */
package com.velteza.android.ghin.client;

import android.sax.StartElementListener;
import android.text.TextUtils;

import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.util.ParseUtils;

import org.xml.sax.Attributes;

/**
 * Reads one vcdmc element of the club list into a Club and adds it to the handler's clubs. The
 * attributes that GetGaClubInfo's vcdmci also carries keep the names it uses there.
 */
class ClubStartListener implements StartElementListener {
    final ClubListHandler handler;

    ClubStartListener(ClubListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void start(Attributes attributes) {
        // A new Club for each element, so no value carries over from the previous club.
        Club club = new Club();
        // Attributes are looked up with an empty namespace URI, so only attributes without a
        // namespace prefix match.
        club.clubId = ParseUtils.parseLong(attributes.getValue("", "mcid"));
        club.ghinAssocId = ParseUtils.parseLong(attributes.getValue("", "ghin_assoc"));
        club.ghinClubId = ParseUtils.parseLong(attributes.getValue("", "ghin_club"));
        club.assocAffinityId = ParseUtils.parseLong(attributes.getValue("", "ggid"));
        club.clubName = attributes.getValue("", "n");
        club.imageUrl = attributes.getValue("", "img");
        club.address1 = attributes.getValue("", "addr1");
        club.address2 = attributes.getValue("", "addr2");
        club.city = attributes.getValue("", "ct");
        club.state = attributes.getValue("", "st");
        club.zip = attributes.getValue("", "zip");
        club.email = attributes.getValue("", "eml");
        club.phone = attributes.getValue("", "pho");
        club.latitude = ParseUtils.parseDouble(attributes.getValue("", "lat"));
        club.longitude = ParseUtils.parseDouble(attributes.getValue("", "lon"));
        club.distanceMeters = ParseUtils.parseDouble(attributes.getValue("", "dist"));
        club.theme = ParseUtils.parseInt(attributes.getValue("", "th"));
        club.infoEmailText = attributes.getValue("", "iet");
        club.password = attributes.getValue("", "pass");
        club.reportingToken = attributes.getValue("", "rt");
        club.betaKey = attributes.getValue("", "bk");
        // Only a value that parses to exactly 1 turns a flag on; for example "1" gives true, while
        // "0" or "2" gives false.
        club.enabled = 1 == ParseUtils.parseInt(attributes.getValue("", "en"));
        club.isPublic = 1 == ParseUtils.parseInt(attributes.getValue("", "pub"));
        club.photoEnabled = 1 == ParseUtils.parseInt(attributes.getValue("", "phen"));
        club.photoUserUploadEnabled = 1 == ParseUtils.parseInt(attributes.getValue("", "phupen"));
        club.photoWelcomeMessage = attributes.getValue("", "pwmsg");
        club.photoUploadBtn = attributes.getValue("", "upbt");
        club.photoUploadDisclaimer = attributes.getValue("", "upd");
        club.photoRemoveDisclaimer = attributes.getValue("", "rmd");
        club.welcomeMessage = attributes.getValue("", "wmsg");
        club.welcomeBtn1Title = attributes.getValue("", "wbt1");
        club.welcomeBtn1Link = attributes.getValue("", "wbu1");
        club.welcomeBtn2Title = attributes.getValue("", "wbt2");
        club.welcomeBtn2Link = attributes.getValue("", "wbu2");
        club.urlRegistration = attributes.getValue("", "url_registration");
        club.urlTeeTimes = attributes.getValue("", "url_tee_times");
        // Same rules as the club info: a bare hex colour gets a "#", none gives grey, and the club
        // has social feeds when it names a Facebook or Twitter account.
        String color = attributes.getValue("", "col");
        // TextUtils.isEmpty covers both a missing attribute (null) and an empty one, so both get
        // the default colour; a value such as "336699" becomes "#336699", and "#336699" is kept as
        // it is.
        if (TextUtils.isEmpty(color)) {
            color = "#999999";
        } else if (!color.startsWith("#")) {
            color = "#" + color;
        }
        club.color = color;
        // Either attribute being non-empty is enough; both must be missing or empty for hasSocial
        // to be false.
        club.hasSocial = !TextUtils.isEmpty(attributes.getValue("", "fcb"))
                || !TextUtils.isEmpty(attributes.getValue("", "twi"));
        // The list is the handler's own field, shared with every listener built on the same
        // handler.
        handler.clubs.add(club);
    }
}
