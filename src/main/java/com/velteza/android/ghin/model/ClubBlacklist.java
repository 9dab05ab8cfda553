/*
 * Holds one blacklist entry and converts it to a Parcel and to ContentValues keyed by column
 * names. The entry has its own id, the id of the club it belongs to, and a contains text. The
 * Parcel constructor reads the three fields in the same order writeToParcel writes them, and
 * equality and hashing use only blacklistId.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

public final class ClubBlacklist implements Parcelable, BaseColumns 
{
	public static final Uri contentUri = GhinProvider.CONTENT_URI.buildUpon().appendPath("club_blacklist").build();

	public static final Parcelable.Creator CREATOR = new ClubBlacklistCreator();

	public long blacklistId;       // blacklist_id (INTEGER)
	public long blacklistClubId;        // blacklist_club_id (INTEGER)
	public String contains;         // contains (TEXT)
	
	public ClubBlacklist() 
	{
	}

	public ClubBlacklist(Parcel in) 
	{
		blacklistId = in.readLong();
		blacklistClubId = in.readLong();
		contains = in.readString();
	}

	/**
	 * Initialize the provided ContentValues object with the contents of this object
	 * @param values (a valid ContentValues object)
	 */
	public void fillValues(ContentValues values)
	{
		// A null argument is ignored, and a null contains value is stored as a null column.
		if (null != values)
		{
			values.put("blacklist_id", blacklistId);
			values.put("blacklist_club_id", blacklistClubId);
			values.put("contains", contains);
		}
	}

	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ClubBlacklist other = (ClubBlacklist) obj;
		// Entries with the same blacklistId are equal even if their club id or contains text
		// differ.
		if (blacklistId != other.blacklistId)
			return false;
		return true;
	}

	@Override
	public int hashCode() 
	{
		final int prime = 31;
		int result = 1;
		// For example, blacklistId 7 gives 31 * 1 + 7 = 38.
		result = prime * result + (int) (blacklistId ^ (blacklistId >>> 32));
		return result;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) 
	{
		out.writeLong(blacklistId);
		out.writeLong(blacklistClubId);
		out.writeString(contains);
	}
}
