/*
 * Fetches one club's team-match schedule for a year and replaces the stored schedule rows for that
 * year and club. createRequest binds each schedule record's children to columns, and
 * ScheduleByClubListener collects one row per record into rows. persist then deletes the rows
 * keyed by the constructor's year and club id and bulk-inserts what was parsed. It needs to be
 * called after the request has been parsed.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.TeamMatchScheduleByClub;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScheduleByClubSync extends XmlSyncTask {

    private String url;

    int year;
    long clubId;

    /**
     * Holds one ContentValues per parsed schedule record, in document order.
     */
    List rows;

    public ScheduleByClubSync(int year, long clubId) {
        this.year = year;
        this.clubId = clubId;
        
        // For example, year 2012 and club 45 give param1=2012&param2=45.
        this.url = String.format(Locale.US, "http://www.league.example/mobile/GTMSchedByClubAPI.asp?param1=%1$d&param2=%2$d",
                this.year, this.clubId);
        this.rows = new ArrayList();
    }

    @Override
    public NetRequest createRequest() {
        RootElement rootElement = new RootElement("ResultSet");
        Element record = rootElement.getChild("GTMSchedByClubAPIRecord");

        record.setElementListener(new ScheduleByClubListener(this));

        // ClubID is bound to club_id, which is the same key that the listener's start pre-fills
        // from clubId.
        bindInt(record.getChild("ClubID"), "club_id");
        bindInt(record.getChild("WeekNum"), "week");
        bindString(record.getChild("Division"), "division");
        bindString(record.getChild("Club1"), "club_1");
        bindString(record.getChild("Club2"), "club_2");

        return new XmlRequest(url, rootElement.getContentHandler(), false);
    }

    @Override
    public void persist(ContentResolver resolver) {
        // The delete uses the constructor's year and clubId, not the parsed values. If no records
        // were parsed, this year and club are left with no rows.
        String where = "year=? AND club_id=?";
        String [] whereArgs = { Integer.toString(year), Long.toString(clubId) };
        resolver.delete(TeamMatchScheduleByClub.contentUri, where, whereArgs);

        resolver.bulkInsert(TeamMatchScheduleByClub.contentUri, (ContentValues[]) rows.toArray(new ContentValues[rows.size()]));
    }

    @Override
    public List getTables() {
        List tables = new ArrayList();
        tables.add(TeamMatchScheduleByClub.contentUri);

        return tables;
    }

}
