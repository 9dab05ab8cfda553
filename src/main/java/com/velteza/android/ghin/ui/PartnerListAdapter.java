/*
 * Binds the owner's saved partner rows from a cursor shaped by PartnerColumns into list items
 * showing name, handicap display and revision date. newView inflates a row and caches its
 * TextViews in a PartnerItemHolder, and bindView fills them by column index. getPartner rebuilds a
 * full UserPartner from one row for selection callbacks.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ghin.model.UserPartner;
import com.velteza.android.ncga.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PartnerListAdapter extends CursorAdapter {
	
	private LayoutInflater inflater;
	private DateFormat dateFormat;

	/**
	 * Cursor passed should contain the columns in PartnerColumns.
	 */
	public PartnerListAdapter(Context context) {
		// Starts without a cursor and with flags 0, so there is no auto-requery;
		// PartnerListFragment supplies cursors through changeCursor.
		super(context, null, false);
		inflater = LayoutInflater.from(context);
		dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
	}
	
	/**
	 * Builds a partner from the cursor row at the given position.
	 */
	public UserPartner getPartner(int position) {
		UserPartner partner = new UserPartner();
		
		Cursor cursor = getCursor();
		// A null cursor or an out-of-range position returns an empty UserPartner rather than
		// failing.
		if (null != cursor && cursor.moveToPosition(position)) {
			// index is pre-incremented, so the first read is column 1 (ghin_number) and _id is
			// skipped; the reads must stay in PartnerColumns order.
			int index = 0;
			
			partner.ghinNumber = cursor.getString(++index);
			partner.firstName = cursor.getString(++index);
			partner.lastName = cursor.getString(++index);
			
			partner.golferAssocId = cursor.getLong(++index);
			partner.golferAssocName = cursor.getString(++index);

			partner.golferClubId = cursor.getLong(++index);
			partner.golferClubName = cursor.getString(++index);
			
			partner.golferServiceId = cursor.getLong(++index);
			partner.golferServiceName = cursor.getString(++index);
			
			partner.gender = cursor.getString(++index);
			partner.holes = cursor.getInt(++index);
			partner.hcpIndexDisplay = cursor.getString(++index);
			partner.hcpIndexValue = cursor.getFloat(++index);
			partner.trendIndexDisplay = cursor.getString(++index);
			
			// revision_date and last_lookup are read as millisecond longs; publicViewOnly is true
			// only when its column holds exactly 1.
			partner.revisionDate = new Date(cursor.getLong(++index));
			
			partner.stateAbbr = cursor.getString(++index);
			partner.tScoreCount = cursor.getInt(++index);
			partner.ownerGhinNumber = cursor.getString(++index);
			partner.publicViewOnly = 1 == cursor.getInt(++index);
			partner.lastLookup = new Date(cursor.getLong(++index));
		}
		
		return partner;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		PartnerItemHolder holder = (PartnerItemHolder) view.getTag();
		
		// Example: last name at column 3 and first name at column 2 format as "Last, First";
		// column 12 is hcp_index_display and column 15 is revision_date.
		holder.nameText.setText(String.format("%s, %s",
			cursor.getString(3),
			cursor.getString(2)));
		holder.handicapText.setText(cursor.getString(12));
		holder.revisionText.setText(context.getString(R.string.partner_list_item_revision_date,
			dateFormat.format(new Date(cursor.getLong(15)))));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View rootView = inflater.inflate(R.layout.item_partner, parent, false);
		
		PartnerItemHolder holder = new PartnerItemHolder();
		holder.nameText = (TextView) rootView.findViewById(R.id.item_partner_name);
		holder.handicapText = (TextView) rootView.findViewById(R.id.item_partner_hcp);
		holder.revisionText = (TextView) rootView.findViewById(R.id.item_partner_revision_date);
		rootView.setTag(holder);
		
		return rootView;
	}
}
