/*
 * Holds one club photo entry and converts it to a Parcel and to ContentValues keyed by column
 * names. An entry has the photo, club and creator roster ids, a like count, a caption, the
 * creator's first and last name, a URL, a liked flag and a date. Both forms store the date as
 * epoch milliseconds and the liked flag as 1 or 0, and the Parcel constructor reads the fields in
 * the same order writeToParcel writes them. Equality and hashing depend only on photoId.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

import java.util.Date;

public final class ClubPhoto implements Parcelable, BaseColumns
{
   public static final Uri contentUri = GhinProvider.CONTENT_URI.buildUpon().appendPath("club_photo").build();

   public static final Parcelable.Creator CREATOR = new ClubPhotoCreator();

   public long photoId;       // photo_id (INTEGER)
   public long photoClubId;        // photo_club_id (INTEGER)
   public long creatorRosterId;        // photo_creator_roster_id (INTEGER)
   public int numLikes;        // photo_num_likes (INTEGER)
   public String caption;        // photo_caption (TEXT)
   public String creatorFirst;         // photo_creator_first (TEXT)
   public String creatorLast;         // photo_creator_last (TEXT)
   public String photoUrl;         // photo_url (TEXT)
   public boolean liked;       // photo_liked (BOOLEAN)
   public Date photoDate;      // photo_date (DATE)

   /**
    * photoDate starts at epoch 0 instead of null, because fillValues and writeToParcel call
    * getTime on it.
    */
   public ClubPhoto()
   {
      // Initialize dates
      photoDate = new Date(0);
   }

   /**
    * Three longs, one int, four Strings, a flag int and a long date, in the same sequence as
    * writeToParcel.
    */
   public ClubPhoto(Parcel in)
   {
      photoId = in.readLong();
      photoClubId = in.readLong();
      creatorRosterId = in.readLong();
      numLikes = in.readInt();
      caption = in.readString();
      creatorFirst = in.readString();
      creatorLast = in.readString();
      photoUrl = in.readString();
      liked = (1 == in.readInt()) ? true : false;
      // The date comes back from the long millisecond value that writeToParcel writes last.
      photoDate = new Date(in.readLong());
   }

    /**
    * Initialize the provided ContentValues object with the contents of this object
    * @param values (a valid ContentValues object)
    */
   public void fillValues(ContentValues values)
   {
      // A null argument is ignored. photoDate must be non-null here, because its getTime value
      // fills the photo_date column.
      if (null != values)
      {
            values.put("photo_id", photoId);
            values.put("photo_club_id", photoClubId);
            values.put("photo_creator_roster_id", creatorRosterId);
            values.put("photo_num_likes", numLikes);
            values.put("photo_caption", caption);
            values.put("photo_creator_first", creatorFirst);
            values.put("photo_creator_last", creatorLast);
            values.put("photo_url", photoUrl);
            values.put("photo_liked", (liked) ? 1 : 0);
            values.put("photo_date", photoDate.getTime());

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
      ClubPhoto other = (ClubPhoto) obj;
      // Two photos are equal whenever photoId matches, even if the like count or liked flag has
      // changed.
      if (photoId != other.photoId)
         return false;
      return true;
   }

   @Override
   public int hashCode() 
   {
      final int prime = 31;
      int result = 1;
      // For example, photoId 21 gives 31 * 1 + 21 = 52.
      result = prime * result + (int) (photoId ^ (photoId >>> 32));
      return result;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) 
   {
      // Order is critical: must match the Parcel constructor
      out.writeLong(photoId);
      out.writeLong(photoClubId);
      out.writeLong(creatorRosterId);
      out.writeInt(numLikes);
      out.writeString(caption);
      out.writeString(creatorFirst);
      out.writeString(creatorLast);
      out.writeString(photoUrl);
      out.writeInt((liked) ? 1 : 0);
      out.writeLong(photoDate.getTime());
   }
}
