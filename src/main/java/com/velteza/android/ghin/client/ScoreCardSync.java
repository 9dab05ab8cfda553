/*
 * Fetches the scorecard for a match between two registrations in one week and replaces the stored
 * scorecard rows for that pair and week. createRequest binds each scorecard record's general, home
 * and away fields. ScoreCardListener collects one row per record into rows and fills empty team
 * names from the row before. persist deletes by the constructor's two ids and week and
 * bulk-inserts the parsed rows. It must run after parsing.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.TeamMatchScorecard;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScoreCardSync extends XmlSyncTask {

    private String url;

    long regId1;
    long regId2;
    int week;

    /**
     * Holds the rows in document order. This order matters, because ScoreCardListener reads the
     * last row to fill an empty team.
     */
    List rows;

    public ScoreCardSync(long regId1, long regId2, int week) {
        this.regId1 = regId1;
        this.regId2 = regId2;
        this.week = week;

        // Week comes first in the query. For example, week 3 with ids 10 and 20 gives
        // week=3&regid1=10&regid2=20.
        this.url = String.format(Locale.US, "http://www.league.example/mobile/GTMScoreCardAPI.asp?week=%1$d&regid1=%2$d&regid2=%3$d",
                this.week, this.regId1, this.regId2);
        this.rows = new ArrayList();
    }

    @Override
    public NetRequest createRequest() {
        RootElement rootElement = new RootElement("ResultSet");
        Element record = rootElement.getChild("GTMScorecardRecord");

        // The listener's end reads home_team and away_team after the bound children have been
        // parsed, so these bindings have to write those exact keys.
        record.setElementListener(new ScoreCardListener(this));

        bindInt(record.getChild("RecordID"), "score_id");
        bindString(record.getChild("Division"), "division");
        bindInt(record.getChild("Section"), "section");
        bindString(record.getChild("WeekOf"), "week_of");

        // HomeTeam and AwayTeam are the only fields the listener checks. A record that leaves them
        // empty inherits the teams of the row before it.
        bindString(record.getChild("HomeTeam"), "home_team");
        bindString(record.getChild("HomePlayer"), "home_player");
        bindString(record.getChild("HomeHandicap"), "home_handicap");
        bindString(record.getChild("HomeOut"), "home_out");
        bindString(record.getChild("HomeIn"), "home_in");
        bindString(record.getChild("HomeMatch"), "home_match");

        bindString(record.getChild("AwayTeam"), "away_team");
        bindString(record.getChild("AwayPlayer"), "away_player");
        bindString(record.getChild("AwayHandicap"), "away_handicap");
        bindString(record.getChild("AwayOut"), "away_out");
        bindString(record.getChild("AwayIn"), "away_in");
        bindString(record.getChild("AwayMatch"), "away_match");

        return new XmlRequest(url, rootElement.getContentHandler(), false);
    }

    @Override
    public void persist(ContentResolver resolver) {
        // regId1 and regId2 are matched by position, so a swapped pair names a different set of
        // rows.
        String where = "reg_id_1=? AND reg_id_2=? AND week=?";
        String[] whereArgs = { Long.toString(regId1), Long.toString(regId2), Integer.toString(week) };
        resolver.delete(TeamMatchScorecard.contentUri, where, whereArgs);

        resolver.bulkInsert(TeamMatchScorecard.contentUri, (ContentValues[]) rows.toArray(new ContentValues[rows.size()]));
    }

    @Override
    public List getTables() {
        List tables = new ArrayList();
        tables.add(TeamMatchScorecard.contentUri);

        return tables;
    }

}
