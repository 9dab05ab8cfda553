/*
 * Extends Golfer with the owner's GHIN number, a calculation position, a public-view flag and a
 * last lookup time, and carries them through Parcel and ContentValues. Each serializer first calls
 * the Golfer version and then appends these four fields, so the Parcel constructor must read them
 * in the order writeToParcel writes them. UserPartnerCreator rebuilds instances through the Parcel
 * constructor.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.velteza.android.ghin.provider.GhinProvider;

import java.util.Date;

/**
 * A golfer saved as a partner of a user, stored together with the owner's GHIN number.
 */
public final class UserPartner extends Golfer {

	public static final Parcelable.Creator<UserPartner> CREATOR = new UserPartnerCreator();
	public static final Uri contentUri = GhinProvider.CONTENT_URI.buildUpon().appendPath("user_partner").build();

	public String ownerGhinNumber;
	/**
	 * Starts at -1, and neither the no-argument constructor nor the copy constructor changes it.
	 */
	public int calcPosition = -1;
	public boolean publicViewOnly;
	public Date lastLookup;

	public UserPartner() {
		super();
		// The epoch default keeps lastLookup non-null, which toContentValues and writeToParcel
		// need because both call getTime.
		lastLookup = new Date(0);
	}

	public UserPartner(Parcel source) {
		super(source);
		ownerGhinNumber = source.readString();
		calcPosition = source.readInt();
		// The flag travels as an int: 1 reads back as true and any other value as false.
		publicViewOnly = 1 == source.readInt();
		lastLookup = new Date(source.readLong());
	}

	public UserPartner(String ownerGhinNumber, Golfer golfer) {
		this();

		// this() has just set the epoch; it is replaced here with the current time of the copy.
		lastLookup = new Date();
		this.ownerGhinNumber = ownerGhinNumber;
		// Copies the golfer's fields one by one, while publicViewOnly stays false and calcPosition
		// stays -1.
		this.ghinNumber = golfer.ghinNumber;
		this.firstName = golfer.firstName;
		this.lastName = golfer.lastName;
		this.stateAbbr = golfer.stateAbbr;
		this.gender = golfer.gender;
		this.hcpIndexValue = golfer.hcpIndexValue;
		this.hcpIndexDisplay = golfer.hcpIndexDisplay;
		this.trendIndexDisplay = golfer.trendIndexDisplay;
		this.revisionDate = golfer.revisionDate;
		this.golferAssocId = golfer.golferAssocId;
		this.golferAssocName = golfer.golferAssocName;
		this.golferClubId = golfer.golferClubId;
		this.golferClubName = golfer.golferClubName;
		this.golferServiceId = golfer.golferServiceId;
		this.golferServiceName = golfer.golferServiceName;
		this.holes = golfer.holes;
		this.memberType = golfer.memberType;
		this.type3 = golfer.type3;
		this.indexType = golfer.indexType;
		this.clubType = golfer.clubType;
		this.tScoreCount = golfer.tScoreCount;
		this.isActive = golfer.isActive;
		this.nameStateSearch = golfer.nameStateSearch;
	}

	@Override
	public void toContentValues(ContentValues values) {

		super.toContentValues(values);

		// The partner columns are added only for a non-null values object, with lastLookup stored
		// as milliseconds and publicViewOnly as 1 or 0.
		if (values != null) {
			values.put("owner_ghin_number", ownerGhinNumber);
			values.put("calc_position", calcPosition);
			values.put("public_view_only", publicViewOnly ? 1 : 0);
			values.put("last_lookup", lastLookup.getTime());
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		super.writeToParcel(dest, flags);

		// After the Golfer data the order must match the Parcel constructor: a string, an int, an
		// int flag, then a long time.
		dest.writeString(ownerGhinNumber);
		dest.writeInt(calcPosition);
		dest.writeInt(publicViewOnly ? 1 : 0);
		dest.writeLong(lastLookup.getTime());
	}

}
