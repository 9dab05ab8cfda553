/*
 * Holds one club link entry and converts it to a Parcel and to ContentValues keyed by column
 * names. An entry has a link name, a category with its name and sequence, a provider name and
 * type, its own sequence and an is_ext flag. The Parcel constructor and writeToParcel keep the
 * same order: three longs, three Strings, three ints, then the flag as an int. Equality and
 * hashing use only linkId.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

public final class ClubLink implements Parcelable, BaseColumns
{
   public static final Uri contentUri = GhinProvider.CONTENT_URI.buildUpon().appendPath("club_link").build();

   public static final Parcelable.Creator CREATOR = new ClubLinkCreator();

   public long linkId;       // link_id (INTEGER)
   public long linkClubId;        // link_club_id (INTEGER)
   public long linkCatId;        // link_cat_id (INTEGER)
   public String linkName;        // link_name (TEXT)
   public String catName;         // cat_name (TEXT)
   public String providerName;         // provider_name (TEXT)
   public int catSeq;        // cat_seq (INTEGER)
   public int providerTypeId;        // provider_type_id (INTEGER)
   public int seq;       // seq (INTEGER)
   public boolean isExt;       // is_ext (BOOLEAN)

   public ClubLink()
   {
   }

   /**
    * Reads the fields in the order writeToParcel writes them. A mismatch would put String data
    * into int reads and shift every later field.
    */
   public ClubLink(Parcel in)
   {
      linkId = in.readLong();
      linkClubId = in.readLong();
      linkCatId = in.readLong();
      linkName = in.readString();
      catName = in.readString();
      providerName = in.readString();
      catSeq = in.readInt();
      providerTypeId = in.readInt();
      seq = in.readInt();
      // Only an int of exactly 1 gives true; 0 or any other value gives false.
      isExt = (1 == in.readInt()) ? true : false;
   }

   /**
    * Initialize the provided ContentValues object with the contents of this object
    * @param values (a valid ContentValues object)
    */
   public void fillValues(ContentValues values)
   {
      // A null argument is ignored. The isExt flag is stored as 1 or 0, and the ints go in through
      // the Integer overload.
      if (null != values)
      {
         values.put("link_id", linkId);
         values.put("link_club_id", linkClubId);
         values.put("link_cat_id", linkCatId);
         values.put("link_name", linkName);
         values.put("cat_name", catName);
         values.put("provider_name", providerName);
         values.put("cat_seq", catSeq);
         values.put("provider_type_id", providerTypeId);
         values.put("seq", seq);
         values.put("is_ext", (isExt) ? 1 : 0);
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
      ClubLink other = (ClubLink) obj;
      // Two links are equal whenever linkId matches, regardless of their names, category or
      // sequence.
      if (linkId != other.linkId)
         return false;
      return true;
   }

   @Override
   public int hashCode() 
   {
      final int prime = 31;
      int result = 1;
      // For example, linkId 3 gives 31 * 1 + 3 = 34.
      result = prime * result + (int) (linkId ^ (linkId >>> 32));
      return result;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) 
   {
      // Order is critical: must match the Parcel constructor
      out.writeLong(linkId);
      out.writeLong(linkClubId);
      out.writeLong(linkCatId);
      out.writeString(linkName);
      out.writeString(catName);
      out.writeString(providerName);
      out.writeInt(catSeq);
      out.writeInt(providerTypeId);
      out.writeInt(seq);
      out.writeInt((isExt) ? 1 : 0);
   }
}
