/*
 * Downloads the event list as XML and converts each EventRecord into a ContentValues row for the
 * event table, tagged with the event type given to the constructor. createRequest builds the
 * android.sax tree under ezxml and ResultSet, with EventRecordListener starting and collecting
 * rows and the inherited bind calls mapping child elements to columns. The event type also chooses
 * the request URL. persist replaces only rows of that same type, so fetchers for different types
 * can share the table.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.GapEvent;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EventListFetcher extends XmlSyncTask
{
	/**
	 * Month and day are unpadded patterns, so both single-digit and two-digit values parse;
	 * Locale.US keeps parsing independent of the device locale.
	 */
	private static final DateFormat dateFormat = new SimpleDateFormat("M/d/yyyy", Locale.US);
	
	/**
	 * Rows filled during parsing by EventRecordListener, one per EventRecord.
	 */
	List rows = new ArrayList();
	/**
	 * Stored in every row, and used both to pick the URL and to scope the delete in persist.
	 */
	String eventType;
	
	public EventListFetcher(String eventType)
	{			
		this.eventType = eventType;
	}
	
	@Override
	public NetRequest createRequest() 
	{		
		
		RootElement serviceRoot = new RootElement("ezxml");
		Element resultSet = serviceRoot.getChild("ResultSet");
		Element eventRecord = resultSet.getChild("EventRecord");		
		// The listener must be on the record element so each record starts a new row before its
		// children are bound.
		eventRecord.setElementListener(new EventRecordListener(this));
		
		bindInt(eventRecord.getChild("EventID"), "event_id");		
		bindString(eventRecord.getChild("EventName"), "name");
		// Both date fields use the shared month/day/year format.
		bindDate(eventRecord.getChild("StartDate"), EventListFetcher.dateFormat, "start_date");
		bindDate(eventRecord.getChild("EndDate"), EventListFetcher.dateFormat, "end_date");
		bindString(eventRecord.getChild("Venue1"), "venue_1_name");
		// Each venue gets its own name, longitude and latitude columns, with the coordinates bound
		// as floats.
		bindFloat(eventRecord.getChild("Venue1Long"), "venue_1_lon");
		bindFloat(eventRecord.getChild("Venue1Lat"), "venue_1_lat");
		bindString(eventRecord.getChild("Venue2"), "venue_2_name");
		bindFloat(eventRecord.getChild("Venue2Long"), "venue_2_lon");
		bindFloat(eventRecord.getChild("Venue2Lat"), "venue_2_lat");
		bindString(eventRecord.getChild("PlayerInfo"), "player_info");
		bindString(eventRecord.getChild("TeeTimesLink"), "url_tee_times");
		bindString(eventRecord.getChild("ResultsLink"), "url_results");
		bindString(eventRecord.getChild("Intro"), "intro");
		bindString(eventRecord.getChild("FormatInfo"), "format_info");
		bindString(eventRecord.getChild("FieldInfo"), "field_info");
		bindString(eventRecord.getChild("PairingsInfo"), "pairings_info");
		bindString(eventRecord.getChild("TeeTimesInfo"), "tee_times_info");
		bindString(eventRecord.getChild("TiesInfo"), "ties_info");
		bindString(eventRecord.getChild("PracticeRounds"), "practice_rounds");
		bindString(eventRecord.getChild("Sponsor"), "sponsor");
		bindString(eventRecord.getChild("CaddyInfo"), "caddy_info");
		bindString(eventRecord.getChild("PrizeInfo"), "prize_info");
		bindString(eventRecord.getChild("TrophyInfo"), "trophy_info");
		bindString(eventRecord.getChild("GenderRequirement"), "gender_requirement");
		bindString(eventRecord.getChild("MinAgeRequirement"), "min_age_requirement");
		bindString(eventRecord.getChild("MaxAgeRequirement"), "max_age_requirement");
		bindString(eventRecord.getChild("MinIndexRequirement"), "min_index_requirement");
		bindString(eventRecord.getChild("MaxIndexRequirement"), "max_index_requirement");
		bindString(eventRecord.getChild("MaxSupSrIndexRequirement"), "max_sup_sr_index_requirement");
		bindString(eventRecord.getChild("MinRoundsRequirement"), "min_rounds_requirement");
		bindString(eventRecord.getChild("PlayerStatusRequirement"), "player_status_requirement");
		// The record's ClubID goes to event_club_id, while GhinClubNum and GhinAssoc use the same
		// column names as the club table; here they are stored as received, without the zero
		// stripping ClubRecordListener applies.
		bindInt(eventRecord.getChild("ClubID"), "event_club_id");
		bindString(eventRecord.getChild("GhinClubNum"), "ghin_club_id");
		bindString(eventRecord.getChild("GhinAssoc"), "ghin_assoc_id");

        final String eventUrl; 
        // Only the "member_play_day" type adds the etid query parameter; any other value,
        // including null, uses the base events URL.
        if ("member_play_day".equals(eventType))
        {
        	eventUrl = "http://www.gapgolf.org/mobile/GAPEventsAPI.asp?etid=7";
        }
        else
        {
        	eventUrl = "http://www.gapgolf.org/mobile/GAPEventsAPI.asp";
        }
        return new XmlRequest(eventUrl, serviceRoot.getContentHandler(), false);
	}

	@Override
	public void persist(ContentResolver cr)
	{	
		// The delete is limited to rows whose event_type matches this fetcher, so rows stored by a
		// fetcher of another type survive.
		String where = "event_type=?";
		String[] args = new String[] { eventType }; 
		cr.delete(GapEvent.contentUri, where, args);
		// With no records parsed, this type ends up with no rows after the delete.
		cr.bulkInsert(GapEvent.contentUri, (ContentValues[])rows.toArray(new ContentValues[rows.size()]));		
	}

	@Override
	public List getTables()
	{
		List list = new ArrayList();
		list.add(GapEvent.contentUri);
		return list;
	}
}
