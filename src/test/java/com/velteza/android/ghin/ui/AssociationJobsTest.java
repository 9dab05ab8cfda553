/*
 * Drives the association-level screens end to end under Robolectric. Each test opens a
 * MainActivity page through PageTest's open, taps views by their shown text or drawer label, and
 * follows the activity that the tap starts. It then asserts on the rendered screen text, dialog
 * fragments, started intents or the URL a WebView loaded. The static helpers tap, find, drawer,
 * dialog and loaded are shared, and ClubJobsTest imports tap. Every test starts after the
 * association sync, and tap and drawer call settle after clicking so the posted work has run
 * before the next lookup.
 */
package com.velteza.android.ghin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velteza.android.ncga.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The association's own jobs (jobs.md §3 B): the dashboard's cards and what they open, the
 * article, video and social pages, the web viewers, tournament entry and the settings list.
 */
public class AssociationJobsTest extends PageTest {

    /** The associations synced as the splash syncs them. */
    @Before
    public void syncAssociations() {
        // Runs before every test in this class, so each one starts from the synced association
        // data; null sends the sync no extras.
        run("SYNC_ASSOCIATIONS", null);
    }

    /** Taps the visible view showing exactly this text, or the nearest parent that takes taps. */
    static void tap(Activity activity, String text) {
        // Searches the whole view tree of the activity window; the assertion fails the test and
        // names the text when nothing visible shows it.
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        // Climbs until it reaches a view with a click listener. If no view up the chain has one,
        // the loop stops at the topmost View, whose parent is not a View, and clicks that instead.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Lets the work the click posted run before the caller inspects the screen or reads
        // started intents.
        settle();
    }

    /**
     * Returns the first match in pre-order: the view itself, then each child in index order. A
     * view that is not VISIBLE hides its whole subtree. Because contentEquals is used, the text
     * must equal all of the shown text, not just part of it.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the drawer entry with this label. */
    static void drawer(MainActivity activity, String label) {
        ListView list = (ListView) activity.findViewById(R.id.navigation_drawer_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compares each item, cast to DrawerItem, by label; the first match is clicked and any
            // later ones are ignored.
            if (label.equals(((DrawerItem) list.getAdapter().getItem(i)).label)) {
                // Passes no row view, so this depends on the click handling using only the
                // position and the id, both given as i.
                list.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        // Reached only when no entry's label matches, so a misspelt or absent label fails the
        // test.
        throw new AssertionError("no drawer entry " + label);
    }

    static AlertDialog dialog(MainActivity activity, String tag) {
        // Looks the dialog fragment up by tag in the activity's support fragment manager. A
        // missing tag throws NullPointerException and a non-alert dialog throws
        // ClassCastException; either one fails the test.
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    static String loaded(Activity activity, int webViewId) {
        // Reads the URL that Robolectric's WebView shadow recorded as last loaded, so the
        // assertion checks the requested address and nothing is fetched.
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void dashboardAlertWithAMessageShowsItInADialog() {
        ActivityController<MainActivity> main = open(1, null);
        // View is the button on the dashboard alert card; the alert's message must then appear
        // inside the GhinAlertDialogFragment dialog.
        tap(main.get(), "View");
        String shown = screen(main.get());
        assertTrue(shown, shown.contains("dialog GhinAlertDialogFragment"));
        assertTrue(shown, shown.contains("Morning rounds start at 10:00."));
        assertTrue("an alert is shown from its start", !shown.contains("Member-guest"));
    }

    @Test
    public void marketShortcutOffersTheStoreLink() {
        ActivityController<MainActivity> main = open(1, null);
        tap(main.get(), "Get ESGA Golf");
        AlertDialog dialog = dialog(main.get(), "market");
        assertTrue(screen(main.get()).contains("Rate the ESGA app"));
        // Confirming the dialog is what starts the store intent; its data is the market URI with
        // the app's package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent store = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("market://details?id=com.velteza.android.ncga", store.getDataString());
    }

    @Test
    public void newsFeedListsTheArticlesAndOpensOneToShare() {
        ActivityController<MainActivity> main = open(1, null);
        tap(main.get(), "NEWS");
        // The tap starts another MainActivity, and the rest of the test works in that one.
        ActivityController<MainActivity> news = follow(main.get(), MainActivity.class);
        assertTrue(page(news.get()) instanceof ArticleListFragment);
        String shown = screen(news.get());
        assertTrue(shown, shown.contains("Course rating visits this summer"));
        ListView list = (ListView) news.get().findViewById(android.R.id.list);
        // Clicks position 0 with no row view; the loaded URL and the share_title extra of the
        // WebActivity it opens show which article that row holds.
        list.performItemClick(null, 0, 0);
        ActivityController<WebActivity> web = follow(news.get(), WebActivity.class);
        assertEquals("https://www.association.example/news/101", loaded(web.get(), R.id.web_webview));
        assertEquals("Spring Four-Ball qualifiers announced", web.get().getIntent().getStringExtra("share_title"));
    }

    @Test
    public void videoLibraryPlaysAVideoInTheYoutubePlayer() {
        ActivityController<MainActivity> main = open(1, null);
        tap(main.get(), "More videos");
        ActivityController<MainActivity> videos = follow(main.get(), MainActivity.class);
        String shown = screen(videos.get());
        assertTrue(shown, shown.contains("Reading greens"));
        ListView list = (ListView) videos.get().findViewById(R.id.video_list);
        // getView builds a fresh row outside the list's layout, so the click exercises the
        // thumbnail's own listener and not a list item click.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.item_video_thumb).performClick();
        Intent player = shadowOf(videos.get()).getNextStartedActivity();
        // The player intent carries the video id in the video_id extra.
        assertEquals("esgaChip01", player.getStringExtra("video_id"));
    }

    @Test
    public void withoutAYoutubePlayerTheVideoOffersToGetOne() {
        ActivityController<MainActivity> videos = open(10, null);
        // With checkActivities on, Robolectric's startActivity throws when no activity can handle
        // the intent, which gives the case of no YouTube player installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ListView list = (ListView) videos.get().findViewById(R.id.video_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_video_thumb).performClick();
        settle();
        // The thumbnail click must end in the YoutubeErrorDialog rather than a started player.
        assertTrue(screen(videos.get()).contains("dialog YoutubeErrorDialog"));
    }

    @Test
    public void socialPageShowsTheAssociationPosts() {
        ActivityController<MainActivity> main = open(1, null);
        for (Object entry : main.get().buildDrawerItems()) {
            // No golfer is signed in here, so per the assertion message the drawer must hold no
            // entry with id 8.
            assertTrue("the calculator needs a golfer", ((DrawerItem) entry).id != 8);
        }
        drawer(main.get(), "GA on social media");
        ActivityController<MainActivity> social = follow(main.get(), MainActivity.class);
        String shown = screen(social.get());
        assertTrue(shown, shown.contains("Junior Tour sign-ups are open."));
    }

    @Test
    public void socialPageClosesAfterTheNetworkErrorIsConfirmed() {
        // Stopping the server first makes the social page's load fail, so the page opens showing
        // the network_error dialog.
        stopServer();
        ActivityController<MainActivity> social = open(7, null);
        AlertDialog error = dialog(social.get(), "network_error");
        assertTrue(screen(social.get()).contains(context().getString(R.string.social_error_network)));
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Confirming the error finishes the activity.
        assertTrue(social.get().isFinishing());
    }

    @Test
    public void magazineCardOpensTheMagazinePageInsideTheApp() {
        ActivityController<MainActivity> main = open(1, null);
        tap(main.get(), "Sign up");
        ActivityController<MainActivity> magazine = follow(main.get(), MainActivity.class);
        assertTrue(page(magazine.get()) instanceof WebFragment);
        assertEquals("https://www.association.example/magazine", loaded(magazine.get(), R.id.web_webview));
        // a phone number on the page goes to the dialer
        WebView view = (WebView) magazine.get().findViewById(R.id.web_webview);
        // A true return means the WebView does not load the tel URL itself; a dial intent is
        // started in its place.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:404-555-0100"));
        Intent dial = shadowOf(magazine.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // a mail link keeps its copy recipient
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:pro@club.example?cc=office@club.example"));
        Intent mail = shadowOf(magazine.get()).getNextStartedActivity();
        // The cc query parameter of the mailto link becomes the first element of the EXTRA_CC
        // array.
        assertEquals("office@club.example", mail.getStringArrayExtra(Intent.EXTRA_CC)[0]);
    }

    @Test
    public void webViewerSharesTheArticle() {
        ActivityController<MainActivity> main = open(1, null);
        tap(main.get(), "Spring Four-Ball qualifiers announced");
        ActivityController<WebActivity> web = follow(main.get(), WebActivity.class);
        Toolbar toolbar = (Toolbar) web.get().findViewById(R.id.toolbar);
        // Runs pending work before the toolbar menu is read, so the share item's state is checked
        // after that work.
        settle();
        MenuItem share = toolbar.getMenu().findItem(R.id.action_share);
        assertTrue(share != null && share.isVisible());
    }

    @Test
    public void enterTournamentLogsInToTheEntrySite() {
        ActivityController<MainActivity> main = open(1, null);
        tap(main.get(), "Enter a Tournament");
        ActivityController<EnterTournamentActivity> entry = follow(main.get(), EnterTournamentActivity.class);
        ((EditText) entry.get().findViewById(R.id.tpp_login_edit_username)).setText("ray");
        ((EditText) entry.get().findViewById(R.id.tpp_login_edit_password)).setText("p&w");
        entry.get().findViewById(R.id.tpp_login_btn_login).performClick();
        ActivityController<WebActivity> web = follow(entry.get(), WebActivity.class);
        // The & in the password is percent-encoded as %26 so it cannot split the query; the
        // username goes in plain.
        assertEquals("https://www.association.example/enter?Username=ray&password=p%26w",
                loaded(web.get(), R.id.web_webview));
        // Pausing the entry activity is when its login state is checked: the username must be kept
        // and the password never stored.
        entry.pause();
        SharedPreferences remembered = entry.get().getSharedPreferences("tpp_login_state", 0);
        assertEquals("ray", remembered.getString("username", null));
        assertFalse(remembered.contains("password"));
    }

    @Test
    public void settingsFromTheDrawerOpenTheAboutPageAndTheNotifications() {
        ActivityController<MainActivity> main = open(1, null);
        drawer(main.get(), "Settings");
        ActivityController<SettingsActivity> settings = follow(main.get(), SettingsActivity.class);
        ListView list = (ListView) settings.get().findViewById(android.R.id.list);
        // Row 0 opens the About page in SimpleWebActivity, and the screen must also show the About
        // title.
        list.performItemClick(null, 0, 0);
        ActivityController<SimpleWebActivity> about = follow(settings.get(), SimpleWebActivity.class);
        assertEquals("https://www.association.example/about", loaded(about.get(), R.id.simple_web_webview));
        assertTrue(screen(about.get()).contains("About"));

        // Reuses the settings list after the About page started. Row 4 must start the
        // notifications screen for association 98 through the assoc_id extra, which reads as 0
        // when absent.
        list.performItemClick(null, 4, 4);
        Intent notifications = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(PublicFacilitySubscriptionsActivity.class.getName(), notifications.getComponent().getClassName());
        assertEquals(98, notifications.getLongExtra("assoc_id", 0));
    }
}
