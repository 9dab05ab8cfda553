/*
 * Drives a member's club pages through the UI. The setup stores a remembered club login for club
 * 42. Each test then opens the dashboard, taps the club card to reach the club home, and follows
 * the activities that each tap starts. Assertions read the rendered screen text, the URL a web
 * view loaded, the intents recorded on the shadow activity, and rows in the photo content
 * providers. The photo tests reach their page through photos(), which goes through clubHome(), so
 * every test starts from the login saved before it. Likes, uploads and removal requests are
 * checked only after a FETCH_CLUB_PHOTOS run reloads the photos for club 42 into the database.
 */
package com.velteza.android.ghin.ui;

import static com.velteza.android.ghin.ui.AssociationJobsTest.loaded;
import static com.velteza.android.ghin.ui.AssociationJobsTest.tap;
import static com.velteza.android.ghin.ui.ClubJobsTest.clubsOf;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.ClubLogin;
import com.velteza.android.ghin.model.ClubPhoto;
import com.velteza.android.ghin.model.ClubPhotoTag;
import com.velteza.android.ncga.R;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The pages of a member's club (jobs.md §3 E5-E13): its home page and, from there, the link
 * lists and links, contacts, weather, social feed and photos.
 */
public class ClubPagesTest extends PageTest {

    /** Bob Ray, member M-200 (roster 888) of Pine Hills CC, logged in to it as LoginTask stores it. */
    @Before
    public void memberOfPineHills() throws Exception {
        // Associations are synced before clubs, and the club sync is given the bundle clubsOf
        // builds for 98.
        run("SYNC_ASSOCIATIONS", null);
        run("SYNC_CLUBS", clubsOf(98));
        ClubLogin login = clubLogin("M-200", 888);
        login.remember = true;
        SessionSettings session = SessionSettings.getInstance(context());
        // The login and the club name are both keyed by club id 42, the same id club42() later
        // puts in the photo fetch bundle.
        session.saveClubLogin(42, login);
        session.saveMyClub(42, "Pine Hills CC");
    }

    /** The club home page, opened from the dashboard's club card. */
    private static ActivityController<MainActivity> clubHome() {
        // Page 1 opens the dashboard. The click only starts the next activity, so settle runs the
        // pending work before follow picks up the MainActivity it started.
        ActivityController<MainActivity> main = open(1, null);
        main.get().findViewById(R.id.dash_item_club_button).performClick();
        settle();
        return follow(main.get(), MainActivity.class);
    }

    @Test
    public void clubHomeShowsTheAlertsLinkCategoriesAndTheWelcome() {
        ActivityController<MainActivity> home = clubHome();
        assertTrue(page(home.get()) instanceof ClubHomeFragment);
        String shown = screen(home.get());
        // Two alerts must show while Last season must not, so the home page leaves out at least
        // one alert.
        assertTrue(shown, shown.contains("Greens aeration") && shown.contains("Member-Guest") && !shown.contains("Last season"));
        assertTrue(shown, shown.contains("Golf") && shown.contains("Clubhouse"));
        // The welcome dialog belongs to the home fragment, not the activity, so it is found
        // through the fragment's child manager under the tag club_welcome.
        ClubWelcomeDialogFragment welcome = (ClubWelcomeDialogFragment) page(home.get()).getChildFragmentManager()
                .findFragmentByTag("club_welcome");
        AlertDialog dialog = (AlertDialog) welcome.getDialog();
        assertTrue(dialog.isShowing());
        // The welcome's neutral button leads on to the tee time page, which loads in a new
        // MainActivity's web view.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        ActivityController<MainActivity> teeTimes = follow(home.get(), MainActivity.class);
        assertEquals("https://www.pinehills.example/tee", loaded(teeTimes.get(), R.id.web_webview));
    }

    @Test
    public void anAlertWithALinkOpensItAndOneWithoutShowsItsText() {
        ActivityController<MainActivity> home = clubHome();
        // The first View control starts an outside ACTION_VIEW intent whose URL goes through
        // GetClubURLServlet and must contain 7.
        tap(home.get(), "View");
        Intent link = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString(), link.getDataString().contains("GetClubURLServlet") && link.getDataString().contains("7"));

        // An alert without a link shows its text instead. Its button is reached through the parent
        // row of the Greens aeration text, and it opens the club_alert dialog.
        View greens = AssociationJobsTest.find(home.get().getWindow().getDecorView(), "Greens aeration");
        ((View) greens.getParent()).findViewById(R.id.dash_item_alert_button).performClick();
        settle();
        AlertDialogFragment text = (AlertDialogFragment) page(home.get()).getChildFragmentManager().findFragmentByTag("club_alert");
        assertTrue(text.getDialog().isShowing());
    }

    @Test
    public void aLinkCategoryListsItsLinksAndALinkOpensInsideTheAppWithTheBlacklist() {
        ActivityController<MainActivity> home = clubHome();
        tap(home.get(), "Golf");
        ActivityController<MainActivity> links = follow(home.get(), MainActivity.class);
        assertTrue(page(links.get()) instanceof ClubLinkListFragment);
        String shown = screen(links.get());
        assertTrue(shown, shown.contains("Tee times") && !shown.contains("Dining menu"));

        ListView list = (ListView) links.get().findViewById(android.R.id.list);
        // the header image row opens nothing
        list.performItemClick(null, 0, 0);
        // Position 1 is the first link, because position 0 is the header. The link opens in the
        // app's own WebFragment, routed through GetClubURLServlet with member M-200.
        list.performItemClick(null, 1, 0);
        ActivityController<MainActivity> web = follow(links.get(), MainActivity.class);
        assertTrue(page(web.get()) instanceof WebFragment);
        String url = loaded(web.get(), R.id.web_webview);
        assertTrue(url, url.contains("GetClubURLServlet") && url.contains("M-200"));

        WebView view = (WebView) web.get().findViewById(R.id.web_webview);
        // shouldOverrideUrlLoading returns true for a URL on another host, so that load is taken
        // over. After settle, the blacklist dialog title is on screen.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://casino.example/play"));
        settle();
        assertTrue(screen(web.get()).contains(context().getString(R.string.dialog_club_blacklist_title)));
    }

    @Test
    public void contactsListTheClubStaff() {
        ActivityController<MainActivity> home = clubHome();
        home.get().findViewById(R.id.club_home_shortcut_contact).performClick();
        ActivityController<MainActivity> contacts = follow(home.get(), MainActivity.class);
        String shown = screen(contacts.get());
        assertTrue(shown, shown.contains("Pat Green") && shown.contains("Sam Wood"));
    }

    @Test
    public void weatherShowsTheConditionsAndTheForecast() {
        ActivityController<MainActivity> home = clubHome();
        home.get().findViewById(R.id.club_home_shortcut_weather).performClick();
        ActivityController<MainActivity> weather = follow(home.get(), MainActivity.class);
        String now = screen(weather.get());
        assertTrue(now, now.contains("Partly Cloudy"));
        // The forecast button switches the same activity in place, so only settle is needed and no
        // follow.
        weather.get().findViewById(R.id.weather_conditions_btn_forecast).performClick();
        settle();
        String forecast = screen(weather.get());
        assertTrue(forecast, forecast.contains("Rain Likely"));
    }

    @Test
    public void socialShowsTheClubPosts() {
        ActivityController<MainActivity> home = clubHome();
        home.get().findViewById(R.id.club_home_shortcut_social).performClick();
        ActivityController<MainActivity> social = follow(home.get(), MainActivity.class);
        String shown = screen(social.get());
        assertTrue(shown, shown.contains("The course is open; cart path only today."));
    }

    /** The photo page, from the club home's photos shortcut. */
    private static ActivityController<MainActivity> photos() {
        ActivityController<MainActivity> home = clubHome();
        home.get().findViewById(R.id.club_home_shortcut_photos).performClick();
        return follow(home.get(), MainActivity.class);
    }

    @Test
    public void photosAreListedAndALikeIsSentAndCounted() {
        ActivityController<MainActivity> photos = photos();
        String shown = screen(photos.get());
        assertTrue(shown, shown.contains("Closest to the pin") && shown.contains("Sunrise on the 7th"));
        photoRow(photos.get(), "Closest to the pin").findViewById(R.id.item_club_photo_btn_like).performClick();
        settle();
        // rows joins each matching row's columns with a bar. Here "2|1|1" reads photo_id 2,
        // photo_liked 1 and photo_num_likes 1.
        assertEquals(asList("2|1|1"), rows(ClubPhoto.contentUri, "photo_id=2", null, "photo_id", "photo_liked", "photo_num_likes"));
        // The like tag is checked only after refetching, so the like must have reached the server
        // and not just the local row.
        run("FETCH_CLUB_PHOTOS", club42());
        assertTrue(rows(ClubPhotoTag.contentUri, "photo_tag_photo_id=2", null, "photo_tag_type_name").contains("like"));
    }

    /** The row of the photo list that shows this caption. */
    private static View photoRow(MainActivity photos, String caption) {
        ListView list = (ListView) photos.findViewById(android.R.id.list);
        // getView is given no recycled view, so every row is built fresh, including rows not on
        // screen. contentEquals compares the caption with the TextView's CharSequence.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View captionView = row.findViewById(R.id.item_club_photo_caption);
            if (captionView != null && caption.contentEquals(((android.widget.TextView) captionView).getText())) {
                return row;
            }
        }
        // Failing here names the missing caption instead of returning a null row that would fail
        // later.
        throw new AssertionError("no photo " + caption);
    }

    private static Bundle club42() {
        Bundle b = new Bundle();
        // 42 is the club id the setup stored the login and club name under.
        b.putLong("com.velteza.android.ghin.extra.CLUB_ID", 42);
        return b;
    }

    @Test
    public void aPhotoFromTheGalleryIsUploadedWithItsCaption() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // A 40 by 30 blue JPEG is first written into the media store, so the gallery pick has a
        // real image URI to hand back.
        Uri image = context().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = context().getContentResolver().openOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        ActivityController<MainActivity> photos = photos();
        photos.get().findViewById(R.id.club_photo_btn_upload).performClick();
        ActivityController<MainActivity> upload = follow(photos.get(), MainActivity.class);
        upload.get().findViewById(R.id.club_photo_upload_btn_gallery).performClick();
        Intent pick = shadowOf(upload.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick activity itself never runs. Its result, carrying the image URI, is delivered
        // straight to the upload activity.
        shadowOf(upload.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        settle();

        ((EditText) upload.get().findViewById(R.id.club_photo_upload_edit_caption)).setText("Eagle on 9");
        upload.get().findViewById(R.id.club_photo_upload_btn_share).performClick();
        settle();
        // isFinishing shows that the upload screen closed itself after the share.
        assertTrue(upload.get().isFinishing());
        run("FETCH_CLUB_PHOTOS", club42());
        assertEquals(asList("Eagle on 9|Bob"),
                rows(ClubPhoto.contentUri, "photo_caption=?", new String[] {"Eagle on 9"}, "photo_caption", "photo_creator_first"));
        String url = rows(ClubPhoto.contentUri, "photo_caption=?", new String[] {"Eagle on 9"}, "photo_url").get(0);
        // The stored photo_url is downloaded and decoded. A 40x30 result shows the image arrived
        // at the size it was picked.
        BufferedImage sent = ImageIO.read(new URL(url));
        assertEquals("40x30", sent.getWidth() + "x" + sent.getHeight());
    }

    @Test
    public void removalOfAPhotoIsRequestedWithAComment() {
        ActivityController<MainActivity> photos = photos();
        photoRow(photos.get(), "Sunrise on the 7th").findViewById(R.id.item_club_photo_btn_remove).performClick();
        ActivityController<MainActivity> remove = follow(photos.get(), MainActivity.class);
        assertTrue(page(remove.get()) instanceof ClubPhotoRemoveFragment);
        ((EditText) remove.get().findViewById(R.id.club_photo_remove_edit_comment)).setText("Not my best angle");
        remove.get().findViewById(R.id.club_photo_remove_btn_remove).performClick();
        settle();
        assertTrue(remove.get().isFinishing());
        run("FETCH_CLUB_PHOTOS", club42());
        // The test expects Sunrise on the 7th to be photo 1. After the refetch, the removal
        // request shows as a disapprove tag on that photo.
        assertTrue(rows(ClubPhotoTag.contentUri, "photo_tag_photo_id=1", null, "photo_tag_type_name").contains("disapprove"));
    }
}
