/*
 * Fetches the team-match results for one year, division and week, turns each result record into a
 * row, and replaces the stored rows for that same year, division and week. createRequest builds a
 * SAX element tree. On that tree, GtmResultsListener opens and collects each row, and the bind
 * calls map the record's child elements to columns. persist then deletes the matching rows and
 * bulk-inserts the collected ones. It therefore needs to run after the request has been parsed.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.TeamMatchResult;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GtmResultsSync extends XmlSyncTask {

    private String url;

    int year;
    String division;
    int week;

    /**
     * GtmResultsListener fills this with one ContentValues per finished record, in document order.
     * It stays empty until parsing has run.
     */
    List rows;

    public GtmResultsSync(int year, String division, int week) {
        this.year = year;
        this.division = division;
        this.week = week;
        
        // Built once here. For example, year 2012, division "A" and week 3 give
        // param1=2012&param2=A&param3=3.
        this.url = String.format(Locale.US, "http://www.league.example/mobile/GTMResultsAPI2.asp?param1=%1$d&param2=%2$s&param3=%3$d",
                this.year, this.division, this.week);
        this.rows = new ArrayList();
    }

    @Override
    public NetRequest createRequest() {
        RootElement rootElement = new RootElement("ResultSet");
        Element record = rootElement.getChild("GTMResultsRecord");

        // The listener's start runs before any child of the record is parsed, so the year,
        // division and week columns are set before the bound children add theirs.
        record.setElementListener(new GtmResultsListener(this));

        bindInt(record.getChild("RecordID"), "result_id");
        bindString(record.getChild("Division"), "division");
        bindInt(record.getChild("Section"), "section");
        bindString(record.getChild("Team"), "team");
        bindFloat(record.getChild("Wins"), "wins");
        bindFloat(record.getChild("Losses"), "losses");
        bindFloat(record.getChild("Points"), "points");
        bindBoolean(record.getChild("MissingEntries"), "True", "missing_entries");

        return new XmlRequest(url, rootElement.getContentHandler(), false);
    }

    @Override
    public void persist(ContentResolver resolver) {
        // Deleting first makes each run a full replacement. A feed with no records clears the
        // stored rows for this year, division and week.
        String where = "year=? AND division=? AND week=?";
        String [] whereArgs = { Integer.toString(year), division, Integer.toString(week) };
        resolver.delete(TeamMatchResult.contentUri, where, whereArgs);
        
        resolver.bulkInsert(TeamMatchResult.contentUri, (ContentValues[]) rows.toArray(new ContentValues[rows.size()]));
    }

    @Override
    public List getTables() {
        List tables = new ArrayList();
        tables.add(TeamMatchResult.contentUri);

        return tables;
    }

}
