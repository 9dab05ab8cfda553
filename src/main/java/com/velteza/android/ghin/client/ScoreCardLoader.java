/*
 * Downloads a team scorecard result set and replaces the stored scorecard rows for one regId,
 * eventId and gpId key. createRequest maps three scorecard element names to weeks 0, 1 and 2, and
 * each parsed element becomes one row in rows. persist then deletes the old rows for the same key
 * and bulk-inserts everything collected. rows is never cleared here, so a second parse on the same
 * instance adds to the rows already held.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.ScoreCardTable;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScoreCardLoader extends XmlSyncTask {
	long regId;
	long eventId;
	long gpId;
	private String url;
	List rows;

	public ScoreCardLoader(long regId, long eventId, long gpId) {
		this.regId = regId;
		this.eventId = eventId;
		this.gpId = gpId;
		// A gpId of 0 selects the query form with only the event and registration ids. Any other
		// value adds gpId as a further parameter: for example eventId 5, regId 7 and gpId 9 fill
		// the parameters in the order 5, 7, 9.
		if (gpId == 0) {
			this.url = String.format(Locale.US, "http://www.golfassociation.example/mobile/SrTeamScoreCardAPI.asp?param1=S&param2=%1$d&param3=%2$d", eventId, regId);
		} else {
			this.url = String.format(Locale.US, "http://www.golfassociation.example/mobile/SrTeamScoreCardAPI.asp?param1=P&param2=%1$d&param3=%2$d&param4=%3$d&param5=3", eventId,
					regId, gpId);
		}
		rows = new ArrayList();
	}

	private void bindWeek(Element scorecard, final int week) {
		// The row listener creates the row at element start, so the child bindings write into that
		// element's row and not the previous one.
		scorecard.setElementListener(new ScoreCardListener2(this, week));
		// Each bind call maps one child element to the named column of the current row.
		bindInt(scorecard.getChild("Order"), "gtm_order");

		bindString(scorecard.getChild("HomeClub"), "home_club");
		bindString(scorecard.getChild("GHINNum"), "ghin_number");
		bindString(scorecard.getChild("PlayerName"), "player_name");
		bindString(scorecard.getChild("PlayerClub"), "player_club");
		bindInt(scorecard.getChild("PlayerClubID"), "player_club_id");

		bindString(scorecard.getChild("Venue1"), "venue_1");
		bindString(scorecard.getChild("Out1"), "out_1");
		bindString(scorecard.getChild("In1"), "in_1");
		bindString(scorecard.getChild("Match1"), "match_1");

		bindString(scorecard.getChild("Venue2"), "venue_2");
		bindString(scorecard.getChild("Out2"), "out_2");
		bindString(scorecard.getChild("In2"), "in_2");
		bindString(scorecard.getChild("Match2"), "match_2");

		bindString(scorecard.getChild("Venue3"), "venue_3");
		bindString(scorecard.getChild("Out3"), "out_3");
		bindString(scorecard.getChild("In3"), "in_3");
		bindString(scorecard.getChild("Match3"), "match_3");

		bindString(scorecard.getChild("Total"), "total");
	}

	@Override
	public NetRequest createRequest() {
		RootElement resp = new RootElement("ResultSet");

		bindWeek(resp.getChild("GTMSrChallangeScorecard"), 0);
		bindWeek(resp.getChild("GTMSrPlayoffScorecardWeek1"), 1);
		bindWeek(resp.getChild("GTMSrPlayoffScorecardWeek2"), 2);

		return new XmlRequest(url, resp.getContentHandler(), false);
	}

	@Override
	public void persist(ContentResolver resolver) {
		// Deleting with the same three ids first keeps one set of rows per key; an empty parse
		// leaves the key with no rows.
		String args[] = new String[] { Long.toString(regId), Long.toString(eventId), Long.toString(gpId) };
		resolver.delete(ScoreCardTable.contentUri, "reg_id=? AND event_id=? AND gp_id=?",
				args);
		resolver.bulkInsert(ScoreCardTable.contentUri, (ContentValues[]) rows.toArray(new ContentValues[rows.size()]));
	}

	@Override
	public List getTables() {
		List tables = new ArrayList();
		tables.add(ScoreCardTable.contentUri);
		return tables;
	}
}
