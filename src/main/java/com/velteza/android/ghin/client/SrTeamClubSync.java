/*
 * Fetches all senior team club results and challenge results in one request and replaces both
 * stored tables as a whole. createRequest hangs two record kinds under ezxml/ResultSet.
 * SrResultsListener gathers results and SrChallengeListener gathers challenges, and both share the
 * values field. The request takes no parameters, so persist clears both tables outright before
 * bulk-inserting the parsed lists. It must run after parsing.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.TeamMatchSeniorChallengeResult;
import com.velteza.android.ghin.model.TeamMatchSeniorResult;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.util.ArrayList;
import java.util.List;

public class SrTeamClubSync extends XmlSyncTask {

    /**
     * Rows from SrResultsRecord elements, in document order.
     */
    List results;
    /**
     * Rows from SrChallengeRecord elements, in document order.
     */
    List challenges;

    public SrTeamClubSync() {
        this.results = new ArrayList();
        this.challenges = new ArrayList();
    }
    
    @Override
    public NetRequest createRequest() {
        RootElement rootElement = new RootElement("ezxml");
        Element resultSet = rootElement.getChild("ResultSet");
        
        Element record = resultSet.getChild("SrResultsRecord");
        record.setElementListener(new SrResultsListener(this));
        
        // In this record, Section and Points are kept as strings, while the ids and Year are
        // integers.
        bindString(record.getChild("Section"), "section");
        bindString(record.getChild("Team"), "team");
        bindString(record.getChild("Points"), "points");
        bindInt(record.getChild("ClubID"), "club_id");
        bindInt(record.getChild("RegID"), "reg_id");
        bindInt(record.getChild("EvID"), "event_id");
        bindInt(record.getChild("Year"), "year");
        
        // The record variable is reused here, so every binding below applies to SrChallengeRecord,
        // not to SrResultsRecord.
        record = resultSet.getChild("SrChallengeRecord");
        record.setElementListener(new SrChallengeListener(this));
        
        bindString(record.getChild("Team"), "team");
        bindString(record.getChild("Points"), "points");
        bindInt(record.getChild("ClubID"), "club_id");
        bindInt(record.getChild("RegID"), "reg_id");
        bindInt(record.getChild("EvID"), "event_id");
        bindInt(record.getChild("GpID"), "gp_id");
        bindInt(record.getChild("Week"), "week");
        
        // The URL is fixed, so every call fetches and replaces the same full data set.
        return new XmlRequest("http://www.league.example/mobile/SrTeamClubResultsAPI.asp", rootElement.getContentHandler(), false);
    }

    @Override
    public void persist(ContentResolver resolver) {
        // A null where clause deletes every row. This means an empty response leaves both tables
        // empty.
        resolver.delete(TeamMatchSeniorResult.contentUri, null, null);
        resolver.delete(TeamMatchSeniorChallengeResult.contentUri, null, null);
        resolver.bulkInsert(TeamMatchSeniorResult.contentUri, (ContentValues[]) results.toArray(new ContentValues[results.size()]));
        resolver.bulkInsert(TeamMatchSeniorChallengeResult.contentUri, (ContentValues[]) challenges.toArray(new ContentValues[challenges.size()]));
    }

    @Override
    public List getTables() {
        List tables = new ArrayList();
        tables.add(TeamMatchSeniorResult.contentUri);
        tables.add(TeamMatchSeniorChallengeResult.contentUri);
        
        return tables;
    }

}
