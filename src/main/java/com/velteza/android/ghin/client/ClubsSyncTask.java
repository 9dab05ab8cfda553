/*
 * Downloads the full club list and builds one row per club record through ClubRecordListener2 and
 * the bind helpers. On persist it swaps the whole TeamMatchClub table for the new rows. Parsing
 * must complete before persist, since persist reads rows.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.TeamMatchClub;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.util.ArrayList;
import java.util.List;

public class ClubsSyncTask extends XmlSyncTask {
    List rows = new ArrayList();

    @Override
    public NetRequest createRequest() {
        RootElement xml = new RootElement("ResultSet");
        Element ghinClubRecordElement = xml.getChild("GTMClubsAPIRecord");
        ghinClubRecordElement.setElementListener(new ClubRecordListener2(this));
        bindInt(ghinClubRecordElement.getChild("ClubID"), "club_id");
        bindString(ghinClubRecordElement.getChild("ClubName"), "club_name");
        // Bound as text so that ClubRecordListener2 can strip leading zeros before the row is
        // stored.
        bindString(ghinClubRecordElement.getChild("GHINClubNum"), "ghin_club_id");
        bindString(ghinClubRecordElement.getChild("AssocID"), "ghin_assoc_id");
        bindInt(ghinClubRecordElement.getChild("NumberOfTeams"), "number_of_teams");
        NetRequest request = new XmlRequest("http://www.teammatch.example/mobile/GTMClubsAPI.asp", xml.getContentHandler(), false);
        return request;
    }

    @Override
    public void persist(ContentResolver contentResolver) {
        // A null selection clears every club row, so the table ends up holding only this download;
        // an empty result leaves it empty.
        contentResolver.delete(TeamMatchClub.CONTENT_URI, null, null);
        contentResolver.bulkInsert(TeamMatchClub.CONTENT_URI, (ContentValues[]) rows.toArray(new ContentValues[rows.size()]));
    }

    @Override
    public List getTables() {
        List tables = new ArrayList();
        tables.add(TeamMatchClub.CONTENT_URI);
        return tables;
    }
}
