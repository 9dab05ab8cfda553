/*
 * Fetches a division's season for one year: a list of weekly schedule records and a list of team
 * records, each parsed into its own table. createRequest attaches ScheduleRecordListener under
 * ScheduleResults and TeamMatchListener under MatchUpResults. Both listeners reuse the shared
 * values field but collect into separate lists. persist clears both tables for the year and
 * division and then bulk-inserts both lists. It therefore needs to run after parsing.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.TeamMatchSchedule;
import com.velteza.android.ghin.model.TeamMatchTeam;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScheduleSync extends XmlSyncTask {

    private String url;

    int year;
    String division;

    /**
     * Team rows from GTMTeamAPIRecord elements, filled by TeamMatchListener.
     */
    List teamRows;
    /**
     * Schedule rows from ScheduleRecord elements, filled by ScheduleRecordListener.
     */
    List scheduleRows;

    public ScheduleSync(int year, String division) {
        this.year = year;
        this.division = division;
        
        this.url = String.format(Locale.US, "http://www.league.example/mobile/GTMSchduleAPI.asp?param1=%1$d&param2=%2$s",
                this.year, this.division);
        this.teamRows = new ArrayList();
        this.scheduleRows = new ArrayList();
    }

    @Override
    public NetRequest createRequest() {
        RootElement rootElement = new RootElement("ResultSet");

        // Schedule Results
        Element schedResults = rootElement.getChild("ScheduleResults");
        Element schedRecord = schedResults.getChild("ScheduleRecord");

        // Only ScheduleRecord elements directly inside ScheduleResults become schedule rows. The
        // same element name anywhere else is not matched.
        schedRecord.setElementListener(new ScheduleRecordListener(this));

        // week is bound as a string here, unlike the integer week used by the other syncs.
        bindString(schedRecord.getChild("Week"), "week");
        bindString(schedRecord.getChild("MatchUps"), "match_ups");

        // Team (aka Match-up) Results
        Element muResults = rootElement.getChild("MatchUpResults");
        Element muRecord = muResults.getChild("GTMTeamAPIRecord");

        muRecord.setElementListener(new TeamMatchListener(this));
        
        // The team's RecordID is stored as team_id.
        bindInt(muRecord.getChild("RecordID"), "team_id");
        bindString(muRecord.getChild("Division"), "division");
        bindInt(muRecord.getChild("Section"), "section");
        bindString(muRecord.getChild("Club"), "club");
        bindString(muRecord.getChild("Team"), "team");
        bindBoolean(muRecord.getChild("WalkingOnlyFacility"), "True", "walking_only");

        return new XmlRequest(url, rootElement.getContentHandler(), false);
    }

    @Override
    public void persist(ContentResolver resolver) {
        // One whereArgs array serves both deletes, because both tables are keyed by year and
        // division.
        String where = "year=? AND division=?";
        String [] whereArgs = { Integer.toString(year), division };
        resolver.delete(TeamMatchSchedule.contentUri, where, whereArgs);

        where = "year=? AND division=?";
        resolver.delete(TeamMatchTeam.contentUri, where, whereArgs);

        // Both deletes come before both inserts, so a failure between the two inserts leaves the
        // team table empty for this year and division.
        resolver.bulkInsert(TeamMatchSchedule.contentUri, (ContentValues[]) scheduleRows.toArray(new ContentValues[scheduleRows.size()]));
        resolver.bulkInsert(TeamMatchTeam.contentUri, (ContentValues[]) teamRows.toArray(new ContentValues[teamRows.size()]));
    }

    @Override
    public List getTables() {
        List tables = new ArrayList();

        tables.add(TeamMatchSchedule.contentUri);
        tables.add(TeamMatchTeam.contentUri);

        return tables;
    }

}
