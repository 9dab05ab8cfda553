/*
 * Downloads playoff standings and challenge matches in one response and replaces both stored
 * tables with them. The two record types share the values field. Each record's listener opens its
 * row before the record's children arrive, so a record's columns land in the row its own listener
 * opened. Each listener then sends its row to a separate list. persist runs after parsing and
 * clears both tables before inserting.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.ChallengeTable;
import com.velteza.android.ghin.model.TeamMatchPlayoffResult;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.util.ArrayList;
import java.util.List;

public class PlayoffResultsSyncTask extends XmlSyncTask {
    /**
     * Rows from GTMPlayoffResultsAPIRecord elements, destined for the TeamMatchPlayoffResult
     * table.
     */
    List teamRows = new ArrayList();
    /**
     * Rows from GTMChallengeRecord elements, destined for ChallengeTable.
     */
    List challengeRows = new ArrayList();

    @Override
    public NetRequest createRequest() {
        RootElement xml = new RootElement("ezxml");
        Element resultSet = xml.getChild("ResultSet");

        Element ghinClubRecordElement = resultSet.getChild("GTMPlayoffResultsAPIRecord");
        ghinClubRecordElement.setElementListener(new PlayoffResultRecordListener(this));
        bindString(ghinClubRecordElement.getChild("TEAM"), "team");
        // Wins, losses, points and score are kept as raw text, not parsed numbers.
        bindString(ghinClubRecordElement.getChild("WINS"), "wins");
        bindString(ghinClubRecordElement.getChild("LOSS"), "losses");
        bindString(ghinClubRecordElement.getChild("POINTS"), "points");
        bindString(ghinClubRecordElement.getChild("SCORE"), "score");
        bindInt(ghinClubRecordElement.getChild("RID"), "reg_id");
        // Year is read from each record here. The scorecard and club result tasks instead stamp it
        // from a constructor argument.
        bindInt(ghinClubRecordElement.getChild("YEAR"), "year");

        Element challengeElement = resultSet.getChild("GTMChallengeRecord");
        challengeElement.setElementListener(new ChallengeRecordListener(this));
        bindString(challengeElement.getChild("Team1Div"), "team_1_div");
        bindString(challengeElement.getChild("Team1Name"), "team_1_name");
        bindString(challengeElement.getChild("Team1Points"), "team_1_points");
        bindString(challengeElement.getChild("Team2Div"), "team_2_div");
        bindString(challengeElement.getChild("Team2Name"), "team_2_name");
        bindString(challengeElement.getChild("Team2Points"), "team_2_points");
        bindInt(challengeElement.getChild("Week"), "week");
        bindInt(challengeElement.getChild("regid1"), "reg_id_1");
        bindInt(challengeElement.getChild("regid2"), "reg_id_2");

        NetRequest request = new XmlRequest("http://www.teammatch.example/mobile/GTMPlayoffResultsAPI.asp", xml.getContentHandler(), false);
        return request;
    }

    @Override
    public void persist(ContentResolver contentResolver) {
        // Both tables are cleared unconditionally, so a response with no records of one kind
        // leaves that table empty.
        contentResolver.delete(TeamMatchPlayoffResult.contentUri, null, null);
        contentResolver.delete(ChallengeTable.contentUri, null, null);

        ContentValues [] values = (ContentValues[]) teamRows.toArray(new ContentValues[teamRows.size()]);
        contentResolver.bulkInsert(TeamMatchPlayoffResult.contentUri, values);

        values = (ContentValues []) challengeRows.toArray(new ContentValues[challengeRows.size()]);
        contentResolver.bulkInsert(ChallengeTable.contentUri, values);
    }

    @Override
    public List getTables() {
        List tables = new ArrayList();
        tables.add(TeamMatchPlayoffResult.contentUri);
        tables.add(ChallengeTable.contentUri);
        return tables;
    }
}
