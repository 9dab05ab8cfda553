/*
 * Downloads team match results for one year and club, turns each record into a ContentValues row
 * and replaces that year and club's stored results with them. createRequest wires the SAX tree so
 * that ClubResultsRecordListener opens a row for each record and the bind helpers fill its
 * columns. Parsing must finish before persist runs, since persist reads the collected rows.
 * getTables names the single content URI touched.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.TeamMatchResultByClub;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ClubResultsSyncTask extends XmlSyncTask {
    int year;
    long clubId;
    private String url;
    /**
     * Rows collected during parsing, one for each record, which persist consumes.
     */
    List rows;

    public ClubResultsSyncTask(int year, long clubId) {
        this.year = year;
        this.clubId = clubId;
        // Year and club id are formatted with the US locale, so the digits stay ASCII whatever the
        // device locale.
        url = String.format(Locale.US, "http://www.teammatch.example/mobile/GTMResultsByClubAPI2.asp?param1=%1$d&param2=%2$d", this.year, this.clubId);
        rows = new ArrayList();
    }

    @Override
    public NetRequest createRequest() {
        RootElement xml = new RootElement("ResultSet");
        Element ghinClubRecordElement = xml.getChild("GTMResultsByClubRecord");
        ghinClubRecordElement.setElementListener(new ClubResultsRecordListener(this));
        bindInt(ghinClubRecordElement.getChild("RecordID"), "result_id");
        bindString(ghinClubRecordElement.getChild("Division"), "division");
        bindInt(ghinClubRecordElement.getChild("Section"), "section");
        bindInt(ghinClubRecordElement.getChild("WeekNum"), "week");
        bindString(ghinClubRecordElement.getChild("Team"), "team");
        bindFloat(ghinClubRecordElement.getChild("Wins"), "wins");
        bindFloat(ghinClubRecordElement.getChild("Losses"), "losses");
        bindFloat(ghinClubRecordElement.getChild("Points"), "points");
        bindBoolean(ghinClubRecordElement.getChild("MissingEntries"), "True", "missing_entries");

        NetRequest request = new XmlRequest(url, xml.getContentHandler(), false);
        return request;
    }

    @Override
    public void persist(ContentResolver contentResolver) {
        String [] args = new String[]{Integer.toString(year), Long.toString(clubId)};
        // The delete uses the same year and club_id that every row carries, so a repeated sync
        // replaces rows instead of duplicating them.
        contentResolver.delete(TeamMatchResultByClub.contentUri, "year=? AND club_id=?", args);

        contentResolver.bulkInsert(TeamMatchResultByClub.contentUri, (ContentValues[]) rows.toArray(new ContentValues[rows.size()]));
    }

    @Override
    public List getTables() {
        List tables = new ArrayList();
        tables.add(TeamMatchResultByClub.contentUri);
        return tables;
    }
}
