/*
 * Holds one club alert and converts it to a Parcel and to ContentValues keyed by column names. An
 * alert carries a message and type, a start and end time, contact details, a club name and
 * location, a distance, coordinates and a priority. Both forms store the two Date fields as epoch
 * milliseconds, so both dates must be non-null whenever fillValues or writeToParcel runs; the
 * no-argument constructor and the Parcel constructor each set them. Equality and hashing use only
 * alertId.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

import java.util.Date;

public final class ClubAlert implements Parcelable, BaseColumns
{
   public static final Uri contentUri = GhinProvider.CONTENT_URI.buildUpon().appendPath("club_alert").build();

   public static final Parcelable.Creator CREATOR = new ClubAlertCreator();

   public long alertId;       // alert_id (INTEGER)
   public long alertClubId;        // alert_club_id (INTEGER)
   public long alertLinkId;        // alert_link_id (INTEGER)
   public String msg;         // msg (TEXT)
   public String lastName;        // lastName (TEXT)
   public String tagTypeName;
   public String type;          // type (TEXT)
   public Date startDate;         // start (DATE)
   public Date endDate;           // end (DATE)
   public boolean isExt;          // is_ext (BOOLEAN)
   public String action;           // action (TEXT)
   public String phone;        // phone (TEXT)
   public String email;         // email (TEXT)
   public String clubName;         // club_name (TEXT)
   public String clubLocation;         // club_location (TEXT)
   public double distanceMeters;         // distance_meters (REAL)
   public double latitude;    // latitude (REAL)
   public double longitude;   // longitude (REAL)
   public int priority;       // priority (INTEGER)

   /**
    * Both dates start at epoch millisecond 0 rather than null, so fillValues and writeToParcel can
    * call getTime without a null check.
    */
   public ClubAlert()
   {
      // Initialize dates
      startDate = new Date(0);
      endDate = new Date(0);
   }

   /**
    * Reads the fields in the order writeToParcel writes them, and rebuilds each Date from the long
    * millisecond value written for it.
    */
   public ClubAlert(Parcel in)
   {
      alertId = in.readLong();
      alertClubId = in.readLong();
      alertLinkId = in.readLong();
      msg = in.readString();
      lastName = in.readString();
      tagTypeName = in.readString();
      type = in.readString();
      startDate = new Date(in.readLong());
      endDate = new Date(in.readLong());
      // Only an int of exactly 1 gives true.
      isExt = (1 == in.readInt()) ? true : false;
      action = in.readString();
      phone = in.readString();
      email = in.readString();
      clubName = in.readString();
      clubLocation = in.readString();
      distanceMeters = in.readDouble();
      latitude = in.readDouble();
      longitude = in.readDouble();
      priority = in.readInt();
   }

   /**
    * Initialize the provided ContentValues object with the contents of this object
    * @param values (a valid ContentValues object)
    */
   public void fillValues(ContentValues values)
   {
      // A null argument is ignored; null String fields are stored as null column values.
      if (null != values)
      {
         values.put("alert_id",alertId);
         values.put("alert_club_id",alertClubId);
         values.put("alert_link_id",alertLinkId);
      values.put("msg", msg);
      values.put("lastName", lastName);
      values.put("tagTypeName", tagTypeName);
      values.put("type", type);
      // Dates go in as long milliseconds. For example, the default new Date(0) is stored as 0.
      values.put("start", startDate.getTime());
      values.put("end", endDate.getTime());
      values.put("is_ext", (isExt) ? 1 : 0);
         values.put("action",action);
         values.put("phone",phone);
      values.put("email",email);
      values.put("club_name",clubName);
      values.put("club_location",clubLocation);
      values.put("distance_meters",distanceMeters);
      values.put("latitude",latitude);
      values.put("longitude",longitude);
      values.put("priority",priority);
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
      ClubAlert other = (ClubAlert) obj;
      // Two alerts are equal whenever alertId matches, even if the message, dates or priority
      // differ.
      if (alertId != other.alertId)
         return false;
      return true;
   }

   @Override
   public int hashCode()
   {
      final int prime = 31;
      int result = 1;
      // For example, alertId 9 gives 31 * 1 + 9 = 40. Ids above 32 bits are folded by the XOR with
      // their upper half.
      result = prime * result + (int) (alertId ^ (alertId >>> 32));
      return result;
   }

   @Override
   public void writeToParcel(Parcel out, int flags)
   {
      // The order and types here must match the Parcel constructor, because the Parcel holds no
      // field names; the dates are written as getTime milliseconds.
      out.writeLong(alertId);
      out.writeLong(alertClubId);
      out.writeLong(alertLinkId);
      out.writeString(msg);
      out.writeString(lastName);
      out.writeString(tagTypeName);
      out.writeString(type);
      out.writeLong(startDate.getTime());
      out.writeLong(endDate.getTime());
      out.writeInt((isExt) ? 1 : 0);
      out.writeString(action);
      out.writeString(phone);
      out.writeString(email);
      out.writeString(clubName);
      out.writeString(clubLocation);
      out.writeDouble(distanceMeters);
      out.writeDouble(latitude);
      out.writeDouble(longitude);
      out.writeInt(priority);
   }

}
