/*
 * Exercises the club screens under Robolectric after the association sync. Tests reach find my
 * club, the club directory, the club info page, the club login, Play Now and the notification
 * settings, either from dashboard cards through AssociationJobsTest.tap or by opening a page
 * number directly. Helpers fix the device location, click a club row by name, fill and send the
 * login form, and build the club-list sync extras. Checks cover screen text, started intents, the
 * login result, and the club, login and subscription state held in SessionSettings.
 */
package com.velteza.android.ghin.ui;

import static com.velteza.android.ghin.ui.AssociationJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velteza.android.ghin.client.ClubListHandler;
import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.Club;
import com.velteza.android.ncga.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The club jobs around finding and joining a club (jobs.md §3 E1-E4, E14, E15): find my club,
 * the club directory, a club's info page, the member login, Play Now and the public-facility
 * notifications.
 */
public class ClubJobsTest extends PageTest {

    @Before
    public void syncAssociations() throws Exception {
        // Runs before each test, as in AssociationJobsTest, so the association data is stored
        // first.
        run("SYNC_ASSOCIATIONS", null);
    }

    /** Puts the device in Atlanta, where the location stand-in finds it. */
    static void inAtlanta() {
        // Sets the network provider's last known location on Robolectric's LocationManager shadow;
        // the tests call this before opening any nearby list.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(33.749);
        here.setLongitude(-84.388);
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    /** Taps the row of the list whose item is the club with that name. */
    static void tapClub(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Skips items that are not Club, and clicks only the first club whose name matches
            // exactly.
            if (item instanceof Club && name.equals(((Club) item).clubName)) {
                list.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no row for " + name);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills in the club login form and sends it. */
    static void logIn(ActivityController<ClubLoginActivity> login, String first, String last, String memberId, String password) {
        type(login.get(), R.id.club_login_edit_first_name, first);
        type(login.get(), R.id.club_login_edit_last_name, last);
        type(login.get(), R.id.club_login_edit_member_id, memberId);
        type(login.get(), R.id.club_login_edit_password, password);
        // The fields are filled first, then the button is clicked; settle lets the reply show or
        // the activity finish.
        login.get().findViewById(R.id.club_login_btn_login).performClick();
        settle();
    }

    @Test
    public void findMyClubListsNearbyClubsAndSearchesByName() {
        inAtlanta();
        ActivityController<MainActivity> main = open(1, null);
        tap(main.get(), "Find My Club");
        ActivityController<MainActivity> find = follow(main.get(), MainActivity.class);
        String nearby = screen(find.get());
        assertTrue(nearby, nearby.contains("Pine Hills CC") && nearby.contains("Riverside GC"));

        // Calls the search callback directly, and the list must narrow to Riverside.
        find.get().onQueryTextChange("River");
        settle();
        String found = screen(find.get());
        assertTrue(found, found.contains("Riverside GC") && !found.contains("Pine Hills CC"));

        tapClub((ListView) find.get().findViewById(android.R.id.list), "Riverside GC");
        Intent login = shadowOf(find.get()).getNextStartedActivity();
        assertEquals(ClubLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries the tapped Club parcelled as the club extra; Riverside's id is
        // 43.
        assertEquals(43, ((Club) login.getParcelableExtra("club")).clubId);
    }

    @Test
    public void clubDirectoryOpensTheInfoPageOfAClubTheGolferIsNotIn() {
        ActivityController<MainActivity> main = open(1, null);
        tap(main.get(), "Club Directory");
        ActivityController<MainActivity> directory = follow(main.get(), MainActivity.class);
        String shown = screen(directory.get());
        // The directory lists Pine Hills but not Riverside, and tapping Pine Hills opens its info
        // page.
        assertTrue(shown, shown.contains("Pine Hills CC") && !shown.contains("Riverside GC"));

        tapClub((ListView) directory.get().findViewById(android.R.id.list), "Pine Hills CC");
        ActivityController<MainActivity> info = follow(directory.get(), MainActivity.class);
        assertTrue(page(info.get()) instanceof ClubInfoFragment);
        String page = screen(info.get());
        // The info page must show the address and a map marker string with the club's latitude.
        assertTrue(page, page.contains("100 Pine Rd") && page.contains("Marker Pine Hills CC at 33.749"));
        info.get().findViewById(R.id.club_info_layout_login).performClick();
        assertEquals(ClubLoginActivity.class.getName(),
                shadowOf(info.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publicFacilityInfoShowsItsAlertsAndTogglesItsNotifications() {
        Bundle args = new Bundle();
        args.putLong("club_id", 43);
        // Syncs association 98's clubs with the extras the club list sends, so club 43 is stored
        // before page 15 opens with club_id.
        run("SYNC_CLUBS", clubsOf(98));
        ActivityController<MainActivity> info = open(15, args);
        String shown = screen(info.get());
        assertTrue(shown, shown.contains("Riverside GC") && shown.contains("Range closed"));

        info.get().findViewById(R.id.club_info_layout_notifications).performClick();
        settle();
        // Tapping the notifications row must add 43 to the subscriptions kept in SessionSettings
        // and show the check mark.
        assertTrue(SessionSettings.getInstance(context()).getPublicFacilitySubscriptions().contains(43L));
        assertEquals(View.VISIBLE, info.get().findViewById(R.id.club_info_notifications_check).getVisibility());
    }

    @Test
    public void fiveTapsOnADisabledClubAskForTheBetaKeyThatEnablesIt() {
        Bundle args = new Bundle();
        args.putLong("club_id", 45);
        run("SYNC_CLUBS", clubsOf(98));
        ActivityController<MainActivity> info = open(15, args);
        // Club 45 starts with its login row hidden.
        assertEquals(View.GONE, info.get().findViewById(R.id.club_info_layout_login).getVisibility());
        // Five taps on the club image open the beta_key dialog as a child fragment of the page.
        for (int i = 0; i < 5; i++) {
            info.get().findViewById(R.id.club_info_image).performClick();
        }
        settle();
        ClubBetaKeyDialogFragment key = (ClubBetaKeyDialogFragment) page(info.get()).getChildFragmentManager()
                .findFragmentByTag("beta_key");
        AlertDialog dialog = (AlertDialog) key.getDialog();
        ((EditText) dialog.findViewById(R.id.club_beta_key_edit_key)).setText("oakbeta");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // An accepted key makes the login row visible.
        assertEquals(View.VISIBLE, info.get().findViewById(R.id.club_info_layout_login).getVisibility());
    }

    /** The extras of a club directory sync of an association, as ClubListFragment sends them. */
    static Bundle clubsOf(long assocId) {
        // Only the association id is set; the criteria are parcelled under the extra key that the
        // club list sync reads.
        ClubListHandler.ClubListCriteria criteria = new ClubListHandler.ClubListCriteria();
        criteria.assocId = assocId;
        Bundle b = new Bundle();
        b.putParcelable("com.velteza.android.ghin.extra.CLUB_LIST_CRITERIA", criteria);
        return b;
    }

    /** Opens the club login for Pine Hills as find-my-club does. */
    private ActivityController<ClubLoginActivity> pineHillsLogin(ActivityController<MainActivity> find) {
        tapClub((ListView) find.get().findViewById(android.R.id.list), "Pine Hills CC");
        return follow(find.get(), ClubLoginActivity.class);
    }

    @Test
    public void memberLogsInToTheClubAndGetsItsHomePage() {
        inAtlanta();
        // Page 12 is opened directly instead of through the dashboard card.
        ActivityController<MainActivity> find = open(12, null);
        ActivityController<ClubLoginActivity> login = pineHillsLogin(find);
        logIn(login, "Bob", "Ray", "M-200", "pine");
        assertTrue(login.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).getResultCode());
        SessionSettings session = SessionSettings.getInstance(context());
        // A correct login must store club 42 as the golfer's club, with roster id 888 under that
        // club's login.
        assertEquals(42, session.getMyClubId());
        assertEquals(888, session.getClubLogin(42).rosterId);

        // Hands the login result back to the find activity by hand, using the intent it started
        // for result; the find page must then open the club home in a new MainActivity.
        shadowOf(find.get()).receiveResult(shadowOf(find.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        ActivityController<MainActivity> home = follow(find.get(), MainActivity.class);
        assertTrue(page(home.get()) instanceof ClubHomeFragment);
    }

    @Test
    public void wrongPasswordsAndMembersAreRefusedAndLockedOutAfterFiveTries() {
        inAtlanta();
        ActivityController<MainActivity> find = open(12, null);
        // a try at Riverside first: Pine Hills is the second club to count tries
        tapClub((ListView) find.get().findViewById(android.R.id.list), "Riverside GC");
        logIn(follow(find.get(), ClubLoginActivity.class), "Bob", "Ray", "R-99", "river");
        ActivityController<ClubLoginActivity> login = pineHillsLogin(find);
        // Counting at Pine Hills: try 1 uses a wrong password.
        logIn(login, "Bob", "Ray", "M-200", "birch");
        assertTrue(screen(login.get()).contains(context().getString(R.string.dialog_club_login_error_title_incorrect_password)));
        // Try 2 uses an unknown member id and must show the invalid login title.
        logIn(login, "Bob", "Ray", "M-999", "pine");
        assertTrue(screen(login.get()).contains(context().getString(R.string.dialog_club_login_error_title_invalid_login)));
        // Tries 3 to 5 use the member ids M-990 to M-992.
        for (int i = 0; i < 3; i++) {
            logIn(login, "Bob", "Ray", "M-99" + i, "pine");
        }
        // The sixth try has the right member and password yet must be refused with the lockout
        // title, and the login stays open.
        logIn(login, "Bob", "Ray", "M-200", "pine");
        assertTrue(screen(login.get()).contains(context().getString(R.string.dialog_club_login_error_title_lockout)));
        assertFalse(login.get().isFinishing());
    }

    @Test
    public void playNowListsNearbyOffersRegistrationAndTeeTimes() {
        inAtlanta();
        ActivityController<MainActivity> main = open(1, null);
        tap(main.get(), "Offers");
        ActivityController<MainActivity> offers = follow(main.get(), MainActivity.class);
        String shown = screen(offers.get());
        assertTrue(shown, shown.contains("Twilight 2-for-1"));

        // main is tapped again after each follow, because each card starts its own MainActivity.
        tap(main.get(), "Registration");
        ActivityController<MainActivity> registration = follow(main.get(), MainActivity.class);
        String clubs = screen(registration.get());
        assertTrue(clubs, clubs.contains("Riverside GC") && !clubs.contains("Pine Hills CC"));
        ((ListView) registration.get().findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        Intent web = shadowOf(registration.get()).getNextStartedActivity();
        assertEquals("https://www.riverside.example/register", web.getDataString());

        tap(main.get(), "Tee Times");
        ActivityController<MainActivity> teeTimes = follow(main.get(), MainActivity.class);
        assertTrue(screen(teeTimes.get()).contains("Riverside GC"));
    }

    @Test
    public void notificationSettingsSubscribeToAPublicFacility() {
        inAtlanta();
        // Page 14 opens with an empty Bundle, and its notifications button starts the
        // subscriptions activity.
        ActivityController<MainActivity> playNow = open(14, new Bundle());
        playNow.get().findViewById(R.id.play_now_btn_notifications).performClick();
        ActivityController<PublicFacilitySubscriptionsActivity> subscriptions =
                follow(playNow.get(), PublicFacilitySubscriptionsActivity.class);
        ListView list = (ListView) subscriptions.get().findViewById(R.id.public_facility_subscriptions_list);
        String shown = screen(subscriptions.get());
        assertTrue(shown, shown.contains("Riverside GC"));
        SessionSettings session = SessionSettings.getInstance(context());
        // Records the state before the toggle, so the final check holds whether or not 43 started
        // subscribed.
        boolean subscribed = session.getPublicFacilitySubscriptions().contains(43L);
        // Row 1 has to be the row for 43, since the result below is read for that id.
        list.getAdapter().getView(1, null, list).performClick();
        // Pausing and settling come before the local list is cleared, so whatever the pause sends
        // has finished first.
        subscriptions.pause();
        settle();
        // what the server keeps for this device comes back in place of the local list
        session.savePublicFacilitySubscriptions(new ArrayList<Long>());
        // The fetch rebuilds the cleared local list, so 43 must be present exactly when the toggle
        // flipped it to subscribed.
        run("FETCH_PUBLIC_FACILITY_SUBSCRIPTIONS", null);
        assertEquals(!subscribed, session.getPublicFacilitySubscriptions().contains(43L));
    }
}
