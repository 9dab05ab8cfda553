/*
 * Holds one club's record in public fields and converts it to and from two forms: a Parcel, for
 * passing it between Android components, and a ContentValues row keyed by column names.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order and
 * with the same types, because a Parcel carries no field names. Boolean flags travel through the
 * Parcel as the ints 1 or 0. Equality and hashing look only at clubId, so two objects with the
 * same id but different details count as equal in sets and maps.
 */
package com.velteza.android.ghin.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

public final class Club implements Parcelable, BaseColumns
{
   /**
    * Content URI for club rows, formed by appending the path segment club to the provider's base
    * content URI.
    */
   public static Uri contentUri = GhinProvider.CONTENT_URI.buildUpon().appendPath("club").build();

   /**
    * Android looks up this static field by name when it rebuilds a Club from a Parcel, so it must
    * stay public, static and named CREATOR.
    */
   public static final Parcelable.Creator CREATOR = new ClubCreator();

   public long clubId;         // club_id
   public long ghinAssocId;    // ghin_assoc_id (INTEGER)
   public long ghinClubId;     // ghin_club_id (INTEGER)
   public long assocAffinityId;// assoc_affinity_id (INTEGER)
   public String clubName;     // club_name (TEXT)
   public String color;        // color (TEXT)
   public String imageUrl;     // image_url (TEXT)
   public String address1;     // address1 (TEXT)
   public String address2;     // address2 (TEXT)
   public String city;         // city (TEXT)
   public String state;        // state (TEXT)
   public String zip;          // zip (TEXT)
   public String email;        // email (TEXT)
   public String phone;        // phone (TEXT)
   public double latitude;     // lat (REAL)
   public double longitude;    // lon (REAL)
   public int theme;           // theme (INTEGER)
   public String infoEmailText;// info_email_text (TEXT)
   public String password;     // password (TEXT)
   public String reportingToken;    // reporting_token (TEXT)
   public String betaKey;      // beta_key (TEXT)
   public boolean enabled;     // enabled (INTEGER)
   public boolean photoEnabled;  // photo_enabled (INTEGER)
   public boolean photoUserUploadEnabled; // photo_user_upload_enabled (INTEGER)
   public String photoWelcomeMessage;     // photo_welcome_message (TEXT)
   public String photoUploadBtn;          // photo_upload_btn (TEXT)
   public String photoUploadDisclaimer;   // photo_upload_disclaimer (TEXT)
   public String photoRemoveDisclaimer;   // photo_remove_disclaimer (TEXT)
   public boolean hasSocial;   // has_social (INTEGER)
   public String welcomeMessage; // welcome_message (TEXT)
   public String welcomeBtn1Title; // welcome_btn_1_title (TEXT)
   public String welcomeBtn1Link;  // welcome_btn_1_link (TEXT)
   public String welcomeBtn2Title; // welcome_btn_2_title (TEXT)
   public String welcomeBtn2Link; // welcome_btn_2_link (TEXT)
   public double distanceMeters; // distance_meters (REAL)
   public boolean isPublic;    // is_public (INTEGER)
   public String urlRegistration; //url_registration (TEXT)
   public String urlTeeTimes;  // url_tee_times (TEXT)


   /**
    * Leaves every field at its Java default: ids and numbers 0, strings null and booleans false.
    */
   public Club()
   {
   }

   /**
    * Reads the fields in the order writeToParcel writes them. Adding, removing or reordering a
    * field in one method but not the other shifts every later read onto the wrong bytes.
    */
   public Club(Parcel in)
   {
      clubId = in.readLong();
      ghinAssocId = in.readLong();
      ghinClubId = in.readLong();
      assocAffinityId = in.readLong();
      clubName = in.readString();
      color = in.readString();
      imageUrl = in.readString();
      address1 = in.readString();
      address2 = in.readString();
      city = in.readString();
      state = in.readString();
      zip = in.readString();
      email = in.readString();
      phone = in.readString();
      latitude = in.readDouble();
      longitude = in.readDouble();
      theme = in.readInt();
      infoEmailText = in.readString();
      password = in.readString();
      reportingToken = in.readString();
      betaKey = in.readString();
      // A stored int becomes true only when it is exactly 1; any other value, 0 included, gives
      // false.
      enabled = 1 == in.readInt();
      photoEnabled = 1 == in.readInt();
      photoUserUploadEnabled = 1 == in.readInt();
      photoWelcomeMessage = in.readString();
      photoUploadBtn = in.readString();
      photoUploadDisclaimer = in.readString();
      photoRemoveDisclaimer = in.readString();
      hasSocial = 1 == in.readInt();
      welcomeMessage = in.readString();
      welcomeBtn1Title = in.readString();
      welcomeBtn1Link = in.readString();
      welcomeBtn2Title = in.readString();
      welcomeBtn2Link = in.readString();
      distanceMeters = in.readDouble();
      // This is the same test as the other flags, written differently: 1 gives true and anything
      // else gives false.
      isPublic = (1 != in.readInt()) ? false : true;
      urlRegistration = in.readString();
      urlTeeTimes = in.readString();
   }

   /**
    * Initialize the provided ContentValues object with the contents of this object
    * @param values (a valid ContentValues object)
    */
   public void fillValues(ContentValues values)
   {
      // A null argument is ignored, and the method returns without filling anything or throwing.
      if (null != values)
      {
         // Each key is a column name. The long, String and double fields go in through their own
         // put overloads, so a null String field is stored as a null column value.
         values.put("club_id", clubId);
         values.put("ghin_assoc_id", ghinAssocId);
         values.put("ghin_club_id", ghinClubId);
         values.put("assoc_affinity_id", assocAffinityId);
         values.put("club_name", clubName);
         values.put("color", color);
         values.put("image_url", imageUrl);
         values.put("address1", address1);
         values.put("address2", address2);
         values.put("city", city);
         values.put("state", state);
         values.put("zip", zip);
         values.put("email", email);
         values.put("phone", phone);
         values.put("lat", latitude);
         values.put("lon", longitude);
         values.put("theme", theme);
         values.put("info_email_text", infoEmailText);
         values.put("password", password);
         values.put("reporting_token",reportingToken);
         values.put("beta_key", betaKey);
         // Flags are stored as the ints 1 or 0 so that the INTEGER columns hold numbers.
         values.put("enabled", (enabled) ? 1 : 0);
         values.put("photo_enabled", (photoEnabled) ? 1 : 0);
         values.put("photo_user_upload_enabled", (photoUserUploadEnabled) ? 1 : 0);
         values.put("photo_welcome_message", photoWelcomeMessage);
         values.put("photo_upload_btn", photoUploadBtn);
         values.put("photo_upload_disclaimer", photoUploadDisclaimer);
         values.put("photo_remove_disclaimer", photoRemoveDisclaimer);
         // hasSocial is passed to the Boolean overload of put, unlike the flags above it, so it
         // goes in as a Boolean value rather than an explicit 1 or 0.
         values.put("has_social", hasSocial);
         values.put("welcome_message", welcomeMessage);
         values.put("welcome_btn_1_title", welcomeBtn1Title);
         values.put("welcome_btn_1_link", welcomeBtn1Link);
         values.put("welcome_btn_2_title", welcomeBtn2Title);
         values.put("welcome_btn_2_link", welcomeBtn2Link);
         values.put("distance_meters", distanceMeters);
         values.put("is_public", (isPublic) ? 1 : 0);
         values.put("url_registration", urlRegistration);
         values.put("url_tee_times", urlTeeTimes);
      }
   }

   @Override
   public int describeContents()
   {
      // Zero tells the Parcel machinery that the parcel holds no file descriptors.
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
      Club other = (Club) obj;
      // Two clubs are equal whenever their clubId matches, whatever their other fields hold. This
      // lets an updated copy stand in for the old one in a set or map.
      if (clubId != other.clubId)
         return false;
      return true;
   }

   @Override
   public int hashCode()
   {
      final int prime = 31;
      int result = 1;
      // XOR-ing the id with its upper 32 bits folds a long into an int. For example, clubId
      // 0x100000002 gives 0x100000003, which casts to 3, so result is 31 * 1 + 3 = 34.
      result = prime * result + (int) (clubId ^ (clubId >>> 32));
      return result;
   }

   @Override
   public void writeToParcel(Parcel out, int flags)
   {
      // Writes in the exact order and with the exact types that the Parcel constructor reads.
      // writeString accepts null, so the String fields may be null.
      out.writeLong(clubId);
      out.writeLong(ghinAssocId);
      out.writeLong(ghinClubId);
      out.writeLong(assocAffinityId);
      out.writeString(clubName);
      out.writeString(color);
      out.writeString(imageUrl);
      out.writeString(address1);
      out.writeString(address2);
      out.writeString(city);
      out.writeString(state);
      out.writeString(zip);
      out.writeString(email);
      out.writeString(phone);
      out.writeDouble(latitude);
      out.writeDouble(longitude);
      out.writeInt(theme);
      out.writeString(infoEmailText);
      out.writeString(password);
      out.writeString(reportingToken);
      out.writeString(betaKey);
      out.writeInt((enabled) ? 1 : 0);
      out.writeInt((photoEnabled) ? 1 : 0);
      out.writeInt((photoUserUploadEnabled) ? 1 : 0);
      out.writeString(photoWelcomeMessage);
      out.writeString(photoUploadBtn);
      out.writeString(photoUploadDisclaimer);
      out.writeString(photoRemoveDisclaimer);
      out.writeInt((hasSocial) ? 1 : 0);
      out.writeString(welcomeMessage);
      out.writeString(welcomeBtn1Title);
      out.writeString(welcomeBtn1Link);
      out.writeString(welcomeBtn2Title);
      out.writeString(welcomeBtn2Link);
      out.writeDouble(distanceMeters);
      out.writeInt((isPublic) ? 1 : 0);
      out.writeString(urlRegistration);
      out.writeString(urlTeeTimes);
   }

}
