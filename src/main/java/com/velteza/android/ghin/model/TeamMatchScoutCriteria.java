package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The year, division, club and team a scouting search asks for, each with the label shown for it.
 * An empty division asks for every division.
 */
public class TeamMatchScoutCriteria implements Parcelable {

	public static final Parcelable.Creator<TeamMatchScoutCriteria> CREATOR = new TeamMatchScoutCriteriaCreator();

	public long clubId;
	public String clubLabel;
	public int year;
	public String yearLabel;
	public String division;
	public String divisionLabel;
	public int team;
	public String teamLabel;

	public TeamMatchScoutCriteria() {
	}

	/**
	 * Read order must match writeToParcel field for field.
	 */
	public TeamMatchScoutCriteria(Parcel source) {
		clubId = source.readLong();
		clubLabel = source.readString();
		year = source.readInt();
		yearLabel = source.readString();
		division = source.readString();
		divisionLabel = source.readString();
		team = source.readInt();
		teamLabel = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(clubId);
		dest.writeString(clubLabel);
		dest.writeInt(year);
		dest.writeString(yearLabel);
		dest.writeString(division);
		dest.writeString(divisionLabel);
		dest.writeInt(team);
		dest.writeString(teamLabel);
	}

}
