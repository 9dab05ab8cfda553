/*
 * Holds one tag on a photo and converts it to a Parcel and to ContentValues keyed by column names.
 * A tag has the photo, club, tag and roster ids, a tag type id and name, a first and last name, a
 * comment and a date. The date is stored as epoch milliseconds. Both Parcel methods put the photo
 * id first and the tag id third, so reordering only one of them would swap those ids without any
 * error.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

import java.util.Date;

public final class ClubPhotoTag implements Parcelable, BaseColumns
{
   public static final Uri contentUri = GhinProvider.CONTENT_URI.buildUpon().appendPath("club_photo_tag").build();

   public static final Parcelable.Creator CREATOR = new ClubPhotoTagCreator();

   public long photoTagPhotoId;       // photo_tag_photo_id (INTEGER)
   public long photoTagClubId;        // photo_tag_club_id (INTEGER)
   public long photoTagId;        // photo_tag_id (INTEGER)
   public long photoTagRosterId;        // photo_tag_roster_id (INTEGER)
   public int photoTagTypeId;        // photo_tag_type_id (INTEGER)
   public String firstName;         // photo_tag_first (TEXT)
   public String lastName;         // photo_tag_last (TEXT)
   public String photoTagTypeName;         // photo_tag_type_name (TEXT)
   public String photoTagComment;        // photo_tag_comment (TEXT)
   public Date photoDate;      // photo_date (DATE)

   /**
    * photoDate starts at epoch 0 instead of null, because fillValues and writeToParcel call
    * getTime on it.
    */
   public ClubPhotoTag()
   {
      // Initialize dates
      photoDate = new Date(0);
   }

   /**
    * Reads four longs, one int, four Strings and a long date, matching writeToParcel position for
    * position.
    */
   public ClubPhotoTag(Parcel in)
   {
      photoTagPhotoId = in.readLong();
      photoTagClubId = in.readLong();
      photoTagId = in.readLong();
      photoTagRosterId = in.readLong();
      photoTagTypeId = in.readInt();
      firstName = in.readString();
      lastName = in.readString();
      photoTagTypeName = in.readString();
      photoTagComment = in.readString();
      // The date is rebuilt from the millisecond value that writeToParcel writes last.
      photoDate = new Date(in.readLong());
   }

   /**
    * Initialize the provided ContentValues object with the contents of this object
    * @param values (a valid ContentValues object)
    */
   public void fillValues(ContentValues values)
   {
      // A null argument is ignored. The type id goes in through the Integer overload and the date
      // as its long getTime value.
      if (null != values)
      {
         values.put("photo_tag_photo_id", photoTagPhotoId);
         values.put("photo_tag_club_id", photoTagClubId);
         values.put("photo_tag_id",photoTagId);
         values.put("photo_tag_roster_id",photoTagRosterId);
      values.put("photo_tag_type_id", photoTagTypeId);
      values.put("photo_tag_first", firstName);
      values.put("photo_tag_last", lastName);
      values.put("photo_tag_type_name", photoTagTypeName);
         values.put("photo_tag_comment",photoTagComment);
         values.put("photo_date", photoDate.getTime());
      }
   }

   @Override
   public int describeContents() 
   {
      return 0;
   }

   /**
    * Equality uses photoTagId, so each tag of a photo stays distinct.
    */
   @Override
   public boolean equals(Object obj) 
   {
      if (this == obj)
         return true;
      if (obj == null)
         return false;
      if (getClass() != obj.getClass())
         return false;
      ClubPhotoTag other = (ClubPhotoTag) obj;
      if (photoTagId != other.photoTagId)
         return false;
      return true;
   }

   @Override
   public int hashCode() 
   {
      final int prime = 31;
      int result = 1;
      // The hash follows the same field as equals.
      result = prime * result + (int) (photoTagId ^ (photoTagId >>> 32));
      // For example, photoTagId 12 gives 31 * 1 + 12 = 43, whatever the photo id.
      return result;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) 
   {
      // Order is critical: must match the Parcel constructor
      out.writeLong(photoTagPhotoId);
      out.writeLong(photoTagClubId);
      out.writeLong(photoTagId);
      out.writeLong(photoTagRosterId);
      out.writeInt(photoTagTypeId);
      out.writeString(firstName);
      out.writeString(lastName);
      out.writeString(photoTagTypeName);
	   out.writeString(photoTagComment);
      out.writeLong(photoDate.getTime());
   }
}
