/*
 * Runs GhinService's association and club actions through ReplacementServerTest.run and checks
 * what the listener heard and what was stored. Each action's input goes into a Bundle under a key
 * starting with EXTRA. rows reads the stored values back as one string per row, with the selected
 * columns joined by "|". Some tests run several actions in sequence, and later steps read what
 * earlier ones stored.
 */
package com.velteza.android.ghin.service;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.velteza.android.ghin.client.ClubListHandler;
import com.velteza.android.ghin.client.GhinSyncManager;
import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.Article;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.AssociationLink;
import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.model.ClubAlert;
import com.velteza.android.ghin.model.ClubBlacklist;
import com.velteza.android.ghin.model.ClubContact;
import com.velteza.android.ghin.model.ClubLink;
import com.velteza.android.ghin.model.ClubPhoto;
import com.velteza.android.ghin.model.ClubPhotoTag;
import com.velteza.android.ghin.model.GhinAlert;
import com.velteza.android.ghin.model.SocialFeed;
import com.velteza.android.ghin.model.Video;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The association and club actions of GhinService, run through ServiceManager against the
 * replacement server's club API (stubs/data/associations.txt, articles.txt, clubs.txt, ...): the
 * rows or settings each stores and the statuses its listener hears.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GhinServiceClubTest extends ReplacementServerTest {

    /**
     * The prefix of every Bundle key the service reads.
     */
    private static final String EXTRA = "com.velteza.android.ghin.extra.";
    /**
     * Both runs hear 2 and then 3. A successful run ends with 4 and a failed one ends with 5.
     */
    private static final List<Integer> SUCCEEDED = asList(2, 3, 4);
    private static final List<Integer> FAILED = asList(2, 3, 5);

    /**
     * The association is passed as a Parcelable holding assocId 98, gaId 101 and hasNews set to
     * true.
     */
    private static Bundle association() {
        Association a = new Association();
        a.assocId = 98;
        a.gaId = 101;
        a.hasNews = true;
        Bundle b = new Bundle();
        b.putParcelable(EXTRA + "ASSOCIATION", a);
        return b;
    }

    private static Bundle club(long clubId) {
        Bundle b = new Bundle();
        b.putLong(EXTRA + "CLUB_ID", clubId);
        return b;
    }

    /**
     * enabledOnly is always set. A latitude and longitude of 0 are used below for a search with no
     * position.
     */
    private static Bundle clubs(long assocId, double lat, double lon) {
        ClubListHandler.ClubListCriteria criteria = new ClubListHandler.ClubListCriteria();
        criteria.assocId = assocId;
        criteria.enabledOnly = true;
        criteria.latitude = lat;
        criteria.longitude = lon;
        Bundle b = new Bundle();
        b.putParcelable(EXTRA + "CLUB_LIST_CRITERIA", criteria);
        return b;
    }

    @Test
    public void syncAssociationsStoresAssociationsFeedsAndSettings() {
        assertEquals(SUCCEEDED, run("SYNC_ASSOCIATIONS", null).statuses);
        // Boolean flags are stored as 1 or 0, and the background color is stored as text.
        assertEquals(asList("98|101|ESGA|1|1|#1B5E20", "97|102|ECGA|1|1|#0D47A1"),
                rows(Association.contentUri, null, null, "assoc_id", "ga_id", "abbr", "has_news", "has_clubs", "background_color"));
        assertEquals(asList("esgagolf|1|98", "esgagolf|2|98", "esgajuniors|2|98"),
                rows(SocialFeed.socialFeedUri, null, null, "social_account_name", "social_feed_type", "social_assoc_id"));
        assertEquals("50", SessionSettings.getInstance(context()).getAppExt("ghinApiRecentCoursesScoresToUse"));
        assertEquals("info@coastal.association.example", GhinSyncManager.getMagazineSignupEmail(context()));
    }

    @Test
    public void associationHomeArticlesAndVideos() {
        assertEquals(SUCCEEDED, run("FETCH_ASSOC_HOME", association()).statuses);
        assertEquals(asList("Frost delay|98", "Entries open|98", "Member-guest|98"), rows(GhinAlert.alertUri, null, null, "title", "alert_assoc_id"));
        // FETCH_ASSOC_HOME marks its articles and videos with is_from_home=1. The full syncs below
        // store rows with is_from_home=0, so a101 and a103 appear in both sets.
        assertEquals(asList("a101|1", "a103|1"), rows(Article.contentUri, null, null, "article_id", "is_from_home"));
        assertEquals(asList("9|1"), rows(Video.contentUri, null, null, "video_id", "is_from_home"));
        assertEquals(asList("Handicap FAQ|98", "Rules of Golf|98"), rows(AssociationLink.contentUri, null, null, "link_name", "link_assoc_id"));

        assertEquals(SUCCEEDED, run("SYNC_ARTICLES", association()).statuses);
        assertEquals(asList("a101", "a102", "a103", "a104"), rows(Article.contentUri, "is_from_home=0", null, "article_id"));
        assertEquals(SUCCEEDED, run("SYNC_VIDEOS", association()).statuses);
        assertEquals(asList("9", "10", "11"), rows(Video.contentUri, "is_from_home=0", null, "video_id"));
    }

    @Test
    public void clubsNearAPlaceThenAClubPage() {
        assertEquals(SUCCEEDED, run("SYNC_CLUBS", clubs(98, 0, 0)).statuses);
        // Without a position every club is stored with a distance of 0.0.
        assertEquals(asList("42|Pine Hills CC|0.0", "43|Riverside GC|0.0"),
                rows(Club.contentUri, null, null, "club_id", "club_name", "distance_meters"));
        assertEquals(SUCCEEDED, run("SYNC_CLUBS", clubs(0, 33.749, -84.388)).statuses);
        // With a position every club gets a positive distance, and a third club appears, read back
        // in stored order.
        List<String> near = rows(Club.contentUri, "distance_meters>0", null, "club_name");
        assertEquals(asList("Pine Hills CC", "Riverside GC", "Lakeview Links"), near);

        assertEquals(SUCCEEDED, run("FETCH_CLUB_INFO", club(42)).statuses);
        // The alert texts are read from the column named lastName.
        assertEquals(asList("Greens aeration", "Member-Guest"), rows(ClubAlert.contentUri, "alert_club_id=42", null, "lastName"));
        assertEquals(asList("Pat Green|General Manager", "Sam Wood|Head Professional"),
                rows(ClubContact.contentUri, "contact_club_id=42", null, "contact_name", "contact_title"));
        assertEquals(asList("Tee times", "Dining menu"), rows(ClubLink.contentUri, "link_club_id=42", null, "link_name"));
        assertEquals(asList("casino.example"), rows(ClubBlacklist.contentUri, "blacklist_club_id=42", null, "contains"));
        assertEquals(asList("pinehillscc|1", "pinehills|2"),
                rows(SocialFeed.socialFeedUri, "social_my_club_id=42", null, "social_account_name", "social_feed_type"));

        Heard unknown = run("FETCH_CLUB_INFO", club(99));
        assertEquals(FAILED, unknown.statuses);
        // A club the server does not know fails, and the listener's error code is 512.
        assertEquals(512, unknown.errorCode());
    }

    @Test
    public void specialsNearAPlace() {
        Bundle b = new Bundle();
        b.putDouble(EXTRA + "LATITUDE", 33.749);
        b.putDouble(EXTRA + "LONGITUDE", -84.388);
        // Specials are stored in the club alert table with a positive distance, along with each
        // club's name and location.
        assertEquals(SUCCEEDED, run("SYNC_CLUB_SPECIALS", b).statuses);
        assertEquals(asList("Twilight 2-for-1|Pine Hills CC|Atlanta, GA", "Range balls half price|Riverside GC|Marietta, GA"),
                rows(ClubAlert.contentUri, "distance_meters>0", null, "lastName", "club_name", "club_location"));
    }

    @Test
    public void clubPhotosUploadAndTag() throws Exception {
        // member 88 has not liked photo 1, which 888 likes
        SessionSettings.getInstance(context()).saveClubLogin(42, clubLogin("M-88", 88));
        assertEquals(SUCCEEDED, run("FETCH_CLUB_PHOTOS", club(42)).statuses);
        assertEquals(asList("2|Closest to the pin|0|0", "1|Sunrise on the 7th|1|0"),
                rows(ClubPhoto.contentUri, null, null, "photo_id", "photo_caption", "photo_num_likes", "photo_liked"));
        assertEquals(asList("1|like|Bob"), rows(ClubPhotoTag.contentUri, null, null, "photo_tag_photo_id", "photo_tag_type_name",
                "photo_tag_first"));

        // The class runs in native graphics mode, so compress writes an actual 40x30 JPEG file for
        // the upload to send.
        File photo = new File(context().getCacheDir(), "round.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Bundle upload = new Bundle();
        upload.putLong(EXTRA + "ROSTER_ID", 777);
        upload.putString(EXTRA + "PHOTO_PATH", photo.getPath());
        upload.putString(EXTRA + "CAPTION", "Eagle on 9");
        assertEquals(SUCCEEDED, run("CLUB_PHOTO_UPLOAD", upload).statuses);

        Bundle tag = club(42);
        tag.putLong(EXTRA + "PHOTO_ID", 2);
        tag.putLong(EXTRA + "ROSTER_ID", 777);
        tag.putString(EXTRA + "TAG_TYPE", "like");
        assertEquals(SUCCEEDED, run("CLUB_PHOTO_TAG", tag).statuses);
        // The same bundle is reused with only the photo id changed. Photo 99 does not exist, so
        // the tag fails.
        tag.putLong(EXTRA + "PHOTO_ID", 99);
        assertEquals(FAILED, run("CLUB_PHOTO_TAG", tag).statuses);

        assertEquals(SUCCEEDED, run("FETCH_CLUB_PHOTOS", club(42)).statuses);
        // The fetch again now includes the uploaded photo 3 with its caption, and photo 2 shows
        // the like added above.
        assertEquals(asList("3|Eagle on 9|Ann|0", "2|Closest to the pin|Bob|1", "1|Sunrise on the 7th|Ann|1"),
                rows(ClubPhoto.contentUri, null, null, "photo_id", "photo_caption", "photo_creator_first", "photo_num_likes"));
    }

    @Test
    public void publicFacilitySubscriptionsRoundTrip() {
        SessionSettings settings = SessionSettings.getInstance(context());
        // The list is mutable, and 99 is included among the ids sent.
        List<Long> ids = new ArrayList<>(asList(42L, 44L, 99L));
        settings.savePublicFacilitySubscriptions(ids);
        settings.setPublicFacilitySubscriptionsAll(false);
        assertEquals(SUCCEEDED, run("UPDATE_PUBLIC_FACILITY_SUBSCRIPTIONS", null).statuses);

        // The local settings are cleared before the fetch, so the values asserted next can only
        // have come back from the server. The fetch restores 42 and 44 but not 99, and sets "all"
        // back to false.
        settings.savePublicFacilitySubscriptions(new ArrayList<Long>());
        settings.setPublicFacilitySubscriptionsAll(true);
        assertEquals(SUCCEEDED, run("FETCH_PUBLIC_FACILITY_SUBSCRIPTIONS", null).statuses);
        assertEquals(asList(42L, 44L), settings.getPublicFacilitySubscriptions());
        assertEquals(false, settings.isPublicFacilitySubscriptionsAll());
    }
}
