/*
 * Fetches the scouting page-one player list for a year, division, club and team, and replaces the
 * stored player rows for those same criteria. The criteria object supplies both the query and the
 * key columns that ScoutingPage1Listener writes into each row. createRequest binds each record's
 * player statistics. persist deletes by all four criteria and bulk-inserts the parsed rows, so it
 * needs to run after parsing.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.TeamMatchScoutCriteria;
import com.velteza.android.ghin.model.TeamMatchScoutPlayer;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScoutingPage1Sync extends XmlSyncTask {

    private String url;

    /**
     * Read by both the query and the listener. The rows it produces can only be found again if it
     * is not changed between createRequest and persist.
     */
    TeamMatchScoutCriteria criteria;

    /**
     * Holds one ContentValues per GTMScountingPage1Record, in document order.
     */
    List rows;

    public ScoutingPage1Sync(TeamMatchScoutCriteria criteria) {
        this.criteria = criteria;

        // criteria.team is formatted with %d and clubId with %d, so both must be integral types.
        this.url = String.format(Locale.US, "http://www.league.example/mobile/GTMScountingPage1.asp?yr=%1$d&dv=%2$s&clid=%3$d&cln=%4$d",
                criteria.year, criteria.division, criteria.clubId, criteria.team);
        this.rows = new ArrayList();
    }

    @Override
    public NetRequest createRequest() {
        RootElement rootElement = new RootElement("ResultSet");
        Element record = rootElement.getChild("GTMScountingPage1Record");

        record.setElementListener(new ScoutingPage1Listener(this));

        // PlayerID is the only field parsed as an integer. The statistics are all kept as strings.
        bindInt(record.getChild("PlayerID"), "player_id");
        bindString(record.getChild("PlayerName"), "player_name");
        bindString(record.getChild("ClubName"), "club_name");
        bindString(record.getChild("nMatches"), "number_of_matches");
        bindString(record.getChild("nFront9"), "front_9");
        bindString(record.getChild("nBack9"), "back_9");
        bindString(record.getChild("nMatch"), "match");
        bindString(record.getChild("SingPoints"), "single_points");
        bindString(record.getChild("BBall"), "better_ball");
        bindString(record.getChild("TotPoints"), "total_points");

        return new XmlRequest(url, rootElement.getContentHandler(), false);
    }

    @Override
    public void persist(ContentResolver resolver) {
        String where = "year=? AND division=? AND club_id=? AND team=?";
        // The values are converted to strings in the same order as the four placeholders in the
        // where clause.
        String[] whereArgs = { Integer.toString(criteria.year), criteria.division, Long.toString(criteria.clubId), Integer.toString(criteria.team) };
        resolver.delete(TeamMatchScoutPlayer.contentUri, where, whereArgs);

        resolver.bulkInsert(TeamMatchScoutPlayer.contentUri, (ContentValues[]) rows.toArray(new ContentValues[rows.size()]));
    }

    @Override
    public List getTables() {
        List tables = new ArrayList();
        tables.add(TeamMatchScoutPlayer.contentUri);

        return tables;
    }
}
