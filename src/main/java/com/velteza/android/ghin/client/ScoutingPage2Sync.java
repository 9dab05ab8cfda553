/*
 * Fetches one player's scouting match history and replaces that player's stored match rows.
 * createRequest binds the same column set to two record kinds, individual matches and better-ball
 * matches, through bindRecord. Each kind gets its own ScoutingPage2Listener, and both listeners
 * add to the single rows list. persist deletes every row for the player and bulk-inserts the
 * combined list, so it must follow parsing.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.TeamMatchScoutPlayerMatch;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScoutingPage2Sync extends XmlSyncTask {

    private String url;

    long playerId;

    /**
     * Individual and better-ball rows are interleaved here in the order the records appear, and
     * is_better_ball separates them.
     */
    List rows;

    public ScoutingPage2Sync(long playerId) {
        this.playerId = playerId;

        this.url = String.format(Locale.US, "http://www.league.example/mobile/GTMScountingPage2.asp?playerid=%d", this.playerId);
        this.rows = new ArrayList();
    }
    
    /**
     * Both record kinds have to share these column names, because they go into one table.
     */
    private void bindRecord(Element record, boolean betterBall) {
        record.setElementListener(new ScoutingPage2Listener(this, betterBall));

        bindString(record.getChild("Player"), "player_name");
        bindString(record.getChild("Week"), "week");
        bindString(record.getChild("Team"), "team_name");
        bindString(record.getChild("Partner"), "partner");
        bindString(record.getChild("HA"), "home_away");

        bindString(record.getChild("Front9"), "front_9");
        bindString(record.getChild("Back9"), "back_9");
        bindString(record.getChild("Match"), "match");
        bindString(record.getChild("Qtr"), "qtr");
        bindString(record.getChild("Total"), "total");
        bindString(record.getChild("WL"), "win_loss");

        bindString(record.getChild("OppTeam"), "opposing_team");
        bindString(record.getChild("Opponent"), "opponent");
        bindString(record.getChild("Score"), "opponent_score");
    }

    @Override
    public NetRequest createRequest() {
        // Unlike the other syncs, the root element is ezxml, with ResultSet one level below.
        RootElement rootElement = new RootElement("ezxml");
        Element resultSet = rootElement.getChild("ResultSet");

        // parse both the player match results and better ball results
        bindRecord(resultSet.getChild("PlayerMatchRecord"), false);
        bindRecord(resultSet.getChild("BetterBallRecord"), true);

        return new XmlRequest(url, rootElement.getContentHandler(), false);
    }

    @Override
    public void persist(ContentResolver resolver) {
        String where = "player_id=?";
        String[] whereArgs = { Long.toString(playerId) };
        // The delete keys only on player_id, so it removes both the individual and the better-ball
        // rows at once.
        resolver.delete(TeamMatchScoutPlayerMatch.contentUri, where, whereArgs);

        resolver.bulkInsert(TeamMatchScoutPlayerMatch.contentUri, (ContentValues[]) rows.toArray(new ContentValues[rows.size()]));
    }

    @Override
    public List getTables() {
        List tables = new ArrayList();
        tables.add(TeamMatchScoutPlayerMatch.contentUri);

        return tables;
    }

}
