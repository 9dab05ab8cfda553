/*
 * Fetches the pick team list for one year, collects a row for each record through
 * PickTeamRecordListener and the bind helpers, and then replaces that year's stored rows. Records
 * sit under ResultSet inside an ezxml root, so the element path is one level deeper than in
 * ClubsSyncTask. persist must follow parsing.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.TeamMatchPickTeam;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PickTeamSyncTask extends XmlSyncTask {
    int year;
    private String url;
    List rows;

    public PickTeamSyncTask(int year) {
        this.year = year;
        // Locale.US keeps the year's digits ASCII in the query.
        url = String.format(Locale.US, "http://www.teammatch.example/mobile/GTMPickTeamAPI.asp?param1=%d", this.year);
        rows = new ArrayList();
    }

    @Override
    public NetRequest createRequest() {
        RootElement xml = new RootElement("ezxml");
        Element ghinClubRecordElement = xml.getChild("ResultSet").getChild("GTMPickTeamAPIRecord");
        ghinClubRecordElement.setElementListener(new PickTeamRecordListener(this));
        bindString(ghinClubRecordElement.getChild("Team"), "pick_team");
        bindInt(ghinClubRecordElement.getChild("RegID"), "pick_reg_id");
        return new XmlRequest(url, xml.getContentHandler(), false);
    }

    @Override
    public void persist(ContentResolver contentResolver) {
        String [] args = new String[]{Integer.toString(year)};
        // The delete is limited to pick_year, which is the value each row gets at record start, so
        // rows for other years are kept.
        contentResolver.delete(TeamMatchPickTeam.contentUri, "pick_year=?", args);
        contentResolver.bulkInsert(TeamMatchPickTeam.contentUri, (ContentValues[]) rows.toArray(new ContentValues[rows.size()]));
    }

    @Override
    public List getTables() {
        List tables = new ArrayList();
        tables.add(TeamMatchPickTeam.contentUri);
        return tables;
    }

}
