/*
 * Holds one club contact entry and converts it to a Parcel and to ContentValues keyed by column
 * names. An entry holds a person's name and title, a category with its name and sequence numbers,
 * and phone and email details. The Parcel constructor and writeToParcel must agree field for field
 * on order and type: three longs, then two ints, then six Strings. Equality and hashing depend
 * only on contactId.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

public final class ClubContact implements Parcelable, BaseColumns
{
   public static final Uri contentUri = GhinProvider.CONTENT_URI.buildUpon().appendPath("club_contact").build();

   public static final Parcelable.Creator CREATOR = new ClubContactCreator();

   public long contactId;       // contact_id (INTEGER)
   public long contactClubId;        // contact_club_id (INTEGER)
   public long contactCategoryId;        // contact_category_id (INTEGER)
   /**
    * The two sequence fields are ints, so they travel through the Parcel with readInt and
    * writeInt, not as longs like the ids.
    */
   public int contactCatSeq;        // contact_cat_seq (INTEGER)
   public int contactSeq;        // contact_seq (INTEGER)
   public String contactName;        // contact_name (TEXT)
   public String contactTitle;        // contact_title (TEXT)
   public String contactCatName;        // contact_cat_name (TEXT)
   public String phoneNumber;        // phone_number (TEXT)
   public String phoneExt;        // phone_ext (TEXT)
   public String emailAddress;        // email_address (TEXT)

   public ClubContact()
   {
   }

   /**
    * Any change to the field list has to be made both here and in writeToParcel, at the same
    * position.
    */
   public ClubContact(Parcel in)
   {
      contactId = in.readLong();
      contactClubId = in.readLong();
      contactCategoryId = in.readLong();
      contactCatSeq = in.readInt();
      contactSeq = in.readInt();
      contactName = in.readString();
      contactTitle = in.readString();
      contactCatName = in.readString();
      phoneNumber = in.readString();
      phoneExt = in.readString();
      emailAddress = in.readString();
   }

   /**
    * Initialize the provided ContentValues object with the contents of this object
    * @param values (a valid ContentValues object)
    */
   public void fillValues(ContentValues values)
   {
      // A null argument is ignored. The ids go in through the Long overload of put, the sequence
      // numbers through the Integer overload, and null Strings as null columns.
      if (null != values)
      {
         values.put("contact_id", contactId);
         values.put("contact_club_id", contactClubId);
         values.put("contact_category_id", contactCategoryId);
         values.put("contact_cat_seq", contactCatSeq);
         values.put("contact_seq", contactSeq);
         values.put("contact_name", contactName);
         values.put("contact_title", contactTitle);
         values.put("contact_cat_name", contactCatName);
         values.put("phone_number", phoneNumber);
         values.put("phone_ext", phoneExt);
         values.put("email_address", emailAddress);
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
      ClubContact other = (ClubContact) obj;
      // Two contacts are equal whenever contactId matches, even if one of them has a changed name,
      // title or phone.
      if (contactId != other.contactId)
         return false;
      return true;
   }

   @Override
   public int hashCode() 
   {
      final int prime = 31;
      int result = 1;
      // For ids that fit in 32 bits the upper half is zero, so the XOR leaves them unchanged. For
      // example, contactId 100 gives 31 + 100 = 131.
      result = prime * result + (int) (contactId ^ (contactId >>> 32));
      return result;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) 
   {
      // Order is critical: must match the Parcel constructor
      out.writeLong(contactId);
      out.writeLong(contactClubId);
      out.writeLong(contactCategoryId);
      out.writeInt(contactCatSeq);
      out.writeInt(contactSeq);
      out.writeString(contactName);
      out.writeString(contactTitle);
      out.writeString(contactCatName);
	   out.writeString(phoneNumber);
	   out.writeString(phoneExt);
      out.writeString(emailAddress);
   }
}
