/*
 * Downloads the club list as XML and turns each ClubRecord element into one ContentValues row for
 * the club table. createRequest wires an android.sax element tree in which ClubRecordListener
 * opens a fresh row at each record start and appends it to clubRows at the record end, while the
 * bind calls inherited from XmlSyncTask map each child element to a column name in between.
 * persist then replaces the whole table with the collected rows, so it has to run after the
 * response has been parsed.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.GapClub;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.util.ArrayList;
import java.util.List;

public class ClubListFetcher extends XmlSyncTask 
{
	/**
	 * Rows collected during parsing, one ContentValues per ClubRecord, added by ClubRecordListener
	 * and read by persist.
	 */
	List clubRows = new ArrayList();
	
	public ClubListFetcher()
	{		
	}	
	
	@Override
	public NetRequest createRequest() 
	{	
		RootElement serviceRoot = new RootElement("ResultSet");
		Element clubRecord = serviceRoot.getChild("ClubRecord");		
		// The listener sits on the record element so each record gets its own values object before
		// its children are bound.
		clubRecord.setElementListener(new ClubRecordListener(this));
		
		// Each bind call pairs a child element name with the column it fills; ClubID is bound as
		// an int, Latitude and Longitude as floats, and all other fields as strings.
		bindInt(clubRecord.getChild("ClubID"), "club_id");
		bindString(clubRecord.getChild("ClubName"), "club_name");
		bindString(clubRecord.getChild("MemberType"), "member_type");		
		bindString(clubRecord.getChild("GhinClubNum"), "ghin_club_id");
		bindString(clubRecord.getChild("GhinAssoc"), "ghin_assoc_id");
		bindString(clubRecord.getChild("Email"), "email");
		bindString(clubRecord.getChild("WebAddress"), "url_website");
		bindString(clubRecord.getChild("Category"), "category");		
		bindString(clubRecord.getChild("Region"), "region");		
		bindString(clubRecord.getChild("Addr1"), "address_1");
		bindString(clubRecord.getChild("Addr2"), "address_2");
		bindString(clubRecord.getChild("City"), "city");
		bindString(clubRecord.getChild("State"), "state");
		bindString(clubRecord.getChild("ZipCode"), "zip_code");
		bindString(clubRecord.getChild("County"), "county");
		bindString(clubRecord.getChild("ClubPhone"), "club_phone");		
		bindString(clubRecord.getChild("ProShopPhone"), "pro_shop_phone");
		bindString(clubRecord.getChild("ClubLogo"), "url_image");
		bindFloat(clubRecord.getChild("Latitude"), "latitude");
		bindFloat(clubRecord.getChild("Longitude"), "longitude");
		bindString(clubRecord.getChild("PaymentOptions"), "payment_options");
		bindString(clubRecord.getChild("CellPolicy"), "cell_policy");		
		bindString(clubRecord.getChild("DressCode"), "dress_code");		
		bindString(clubRecord.getChild("CartCaddie"), "cart_caddie");		
		bindString(clubRecord.getChild("DrivingRange"), "driving_range");		
		bindString(clubRecord.getChild("Lockers"), "lockers");		
		bindString(clubRecord.getChild("HalfwayHouse"), "halfway_house");		
		bindString(clubRecord.getChild("PreGolfActivity"), "pre_golf_activity");		
		bindString(clubRecord.getChild("PostGolfActivity"), "post_golf_activity");		
		bindString(clubRecord.getChild("PolicyUpdate"), "policy_update");
		
        final String clubUrl = "http://www.gapgolf.org/mobile/GAPClubsAPIv2.asp";
        // The root's content handler is what the request feeds the response into, so parsing is
        // what drives the listeners and binds set up above.
        return new XmlRequest(clubUrl, serviceRoot.getContentHandler(), false);
	}

	@Override
	public void persist(ContentResolver cr)
	{	
		// A null selection deletes every existing club row before the insert, so the table holds
		// only the latest download; a download with no records leaves the table empty.
		cr.delete(GapClub.contentUri, null, null);
		// The presized ContentValues array lets toArray turn the raw List into the typed array
		// that bulkInsert takes.
		cr.bulkInsert(GapClub.contentUri, (ContentValues[])clubRows.toArray(new ContentValues[clubRows.size()]));		
	}
	
	@Override
	public List getTables()
	{
		// Reports the one content URI this task writes.
		List list = new ArrayList();
		list.add(GapClub.contentUri);
		return list;
	}
}
