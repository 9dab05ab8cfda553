/*
 * Downloads one registration's playoff scorecard for a year and replaces the stored entries for
 * that reg id and year. createRequest maps each scorecard record to a row.
 * PlayoffScorecardRecordListener opens the row with the key columns. The bind helpers then add the
 * order, the player details, out, in and match scores for three venues, and the total. persist
 * must follow parsing, because it reads rows.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.PlayoffScorecardEntry;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlayoffScorecardSyncTask extends XmlSyncTask {
    long regId;
    int year;
    private String url;
    /**
     * Rows in the order the records appear, with each record's Order value kept in gtm_order.
     */
    List rows;

    public PlayoffScorecardSyncTask(long regId, int year) {
        this.regId = regId;
        this.year = year;
        // The positional formats put regId first and year second, and Locale.US keeps the digits
        // ASCII. regId is a long, which %d accepts.
        url = String.format(Locale.US, "http://www.teammatch.example/mobile/GTMPlayoffScoreCardAPI.asp?param1=%1$d&param2=%2$d", this.regId, this.year);
        rows = new ArrayList();
    }

    @Override
    public NetRequest createRequest() {
        RootElement xml = new RootElement("ResultSet");
        Element ghinClubRecordElement = xml.getChild("GTMPlayoffScorecardRecord");
        ghinClubRecordElement.setElementListener(new PlayoffScorecardRecordListener(this));
        // Only the order and the player club id are parsed as integers; all score fields are
        // stored as text.
        bindInt(ghinClubRecordElement.getChild("Order"), "gtm_order");
        bindString(ghinClubRecordElement.getChild("HomeClub"), "home_club");
        bindString(ghinClubRecordElement.getChild("GHINNum"), "ghin_number");
        bindString(ghinClubRecordElement.getChild("PlayerName"), "player_name");
        bindString(ghinClubRecordElement.getChild("PlayerClub"), "player_club");
        bindInt(ghinClubRecordElement.getChild("PlayerClubID"), "player_club_id");
        bindString(ghinClubRecordElement.getChild("Venue1"), "venue_1");
        bindString(ghinClubRecordElement.getChild("Out1"), "out_1");
        bindString(ghinClubRecordElement.getChild("In1"), "in_1");
        bindString(ghinClubRecordElement.getChild("Match1"), "match_1");
        bindString(ghinClubRecordElement.getChild("Venue2"), "venue_2");
        bindString(ghinClubRecordElement.getChild("Out2"), "out_2");
        bindString(ghinClubRecordElement.getChild("In2"), "in_2");
        bindString(ghinClubRecordElement.getChild("Match2"), "match_2");
        bindString(ghinClubRecordElement.getChild("Venue3"), "venue_3");
        bindString(ghinClubRecordElement.getChild("Out3"), "out_3");
        bindString(ghinClubRecordElement.getChild("In3"), "in_3");
        bindString(ghinClubRecordElement.getChild("Match3"), "match_3");
        bindString(ghinClubRecordElement.getChild("Total"), "total");

        NetRequest request = new XmlRequest(url, xml.getContentHandler(), false);
        return request;
    }

    @Override
    public void persist(ContentResolver contentResolver) {
        String [] args = new String[]{Long.toString(regId), Integer.toString(year)};
        // The argument order matches the placeholders, regId for reg_id and then year; swapping
        // them would delete the wrong rows.
        contentResolver.delete(PlayoffScorecardEntry.contentUri, "reg_id=? AND year=?", args);
        contentResolver.bulkInsert(PlayoffScorecardEntry.contentUri, (ContentValues[]) rows.toArray(new ContentValues[rows.size()]));
    }

    @Override
    public List getTables() {
        List tables = new ArrayList();
        tables.add(PlayoffScorecardEntry.contentUri);
        return tables;
    }
}
