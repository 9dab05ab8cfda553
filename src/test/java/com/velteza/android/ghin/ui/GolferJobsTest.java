/*
 * Covers golfer identity flows through the GHIN login screen, the navigation drawer and the
 * first-run welcome dialog. loginScreen and signIn both start from freshSession and an association
 * sync. signIn then runs LOGIN and SET_GOLFER directly, without the UI, so the dashboard tests
 * begin already signed in. Mail the app sends is read back from MailGateway, and lastMail takes
 * the latest message. Outcomes are checked through the activity result, the session settings,
 * provider rows and whether a screen is finishing.
 */
package com.velteza.android.ghin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.velteza.android.ghin.client.GhinSyncManager;
import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.RecentScore;
import com.velteza.android.ncga.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.MailGateway;

/**
 * The golfer's identity jobs: choosing one of a GHIN's memberships (A3), the forgotten-GHIN mail
 * (A5), forgetting the GHIN from the drawer (A6) and the first-run welcome's magazine signup
 * (A7, B10).
 */
public class GolferJobsTest extends PageTest {

    /**
     * Prefix for the bundle keys the jobs read, such as GHIN_NUMBER, LAST_NAME and GOLFER.
     */
    private static final String EXTRA = "com.velteza.android.ghin.extra.";

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The GHIN login screen after the start's association sync, as the dashboard's login card opens it. */
    private static ActivityController<GhinLoginActivity> loginScreen() {
        freshSession();
        run("SYNC_ASSOCIATIONS", null);
        // setup takes the activity through create, start and resume, and settle then lets the work
        // it started finish.
        ActivityController<GhinLoginActivity> login = Robolectric.buildActivity(GhinLoginActivity.class).setup();
        settle();
        return login;
    }

    /** Signs a golfer in as the login screen does: LOGIN, then SET_GOLFER with the membership. */
    static void signIn(String ghin, String lastName, long assoc, long club, long service) {
        freshSession();
        run("SYNC_ASSOCIATIONS", null);
        Bundle login = new Bundle();
        login.putString(EXTRA + "GHIN_NUMBER", ghin);
        login.putString(EXTRA + "LAST_NAME", lastName);
        // LOGIN takes only the number and last name. The membership is set separately by
        // SET_GOLFER, through a Golfer that carries the association, club and service ids.
        run("LOGIN", login);
        Golfer golfer = new Golfer();
        golfer.ghinNumber = ghin;
        golfer.lastName = lastName;
        golfer.golferAssocId = assoc;
        golfer.golferClubId = club;
        golfer.golferServiceId = service;
        Bundle set = new Bundle();
        set.putParcelable(EXTRA + "GOLFER", golfer);
        run("SET_GOLFER", set);
    }

    private static void signInBob() {
        // Bob Ray, GHIN 7654321, with association 98, club 802 and service 8.
        signIn("7654321", "Ray", 98, 802, 8);
    }

    private static MailGateway.Mail lastMail() {
        List<MailGateway.Mail> sent = MailGateway.sent();
        // Fails with a clear message on an empty list, rather than an index error from the get
        // below.
        assertTrue("no mail sent", !sent.isEmpty());
        return sent.get(sent.size() - 1);
    }

    @Test
    public void aGhinWithTwoMembershipsAsksWhichOneAndSetsIt() {
        ActivityController<GhinLoginActivity> login = loginScreen();
        type(login.get(), R.id.ghin_login_edit_number, "1234567");
        type(login.get(), R.id.ghin_login_edit_name, "Lee");
        login.get().findViewById(R.id.ghin_login_btn_login).performClick();
        // GHIN 1234567 with the name Lee has two memberships, so the login stops at a choice list
        // shown as a child dialog of the login form.
        settle();

        GhinLoginFragment form = (GhinLoginFragment) login.get().getSupportFragmentManager()
                .findFragmentById(R.id.ghin_login_holder);
        GolferListDialogFragment choice = (GolferListDialogFragment) form.getChildFragmentManager()
                .findFragmentByTag("golfer_list");
        ListView list = (ListView) choice.getView().findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());

        // The test does not rely on the row order. It picks whichever of the two rows has a golfer
        // with club 815.
        int riverside = ((GolferCursorAdapter) list.getAdapter()).getGolferAt(0).golferClubId == 815 ? 0 : 1;
        shadowOf(list).performItemClick(riverside);
        settle();
        // Choosing a membership closes the login with RESULT_OK and stores club 815 in the
        // session.
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).getResultCode());
        assertEquals(815, SessionSettings.getInstance(context()).getClubId());
    }

    @Test
    public void forgotGhinMailsTheAssociation() {
        ActivityController<GhinLoginActivity> login = loginScreen();
        login.get().findViewById(R.id.ghin_login_btn_forgot).performClick();
        ActivityController<ForgotGhinActivity> forgot = follow(login.get(), ForgotGhinActivity.class);
        type(forgot.get(), R.id.forgot_ghin_edit_name, "Carl Park");
        type(forgot.get(), R.id.forgot_ghin_edit_email, "carl@mail.example");
        type(forgot.get(), R.id.forgot_ghin_edit_club, "Pine Hills CC");
        forgot.get().findViewById(R.id.forgot_ghin_btn_submit).performClick();
        settle();

        assertTrue(forgot.get().isFinishing());
        MailGateway.Mail mail = lastMail();
        // The mail goes to the forgot-GHIN address, with the golfer's typed email as the sender.
        assertEquals(GhinSyncManager.getForgotGhinEmail(context()), mail.to);
        assertEquals("carl@mail.example", mail.from);
        assertTrue(mail.body, mail.body.contains("Carl Park") && mail.body.contains("Pine Hills CC"));
    }

    @Test
    public void forgetGhinFromTheDrawerClearsTheGolfer() {
        signInBob();
        ActivityController<MainActivity> main = open(1, null);
        assertTrue(screen(main.get()).contains("Bob Ray"));
        ListView drawer = (ListView) main.get().findViewById(R.id.navigation_drawer_list);
        // The forget item is found by its drawer id rather than by its position in the list.
        int forget = -1;
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (((DrawerItem) drawer.getAdapter().getItem(i)).id == MainActivity.DRAWER_FORGET_GHIN) {
                forget = i;
            }
        }
        shadowOf(drawer).performItemClick(forget);
        settle();
        ForgetGhinDialogFragment confirm = (ForgetGhinDialogFragment) main.get().getSupportFragmentManager()
                .findFragmentByTag("forget_ghin");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // Confirming removes every golfer and recent score row and brings the login card back to
        // the dashboard.
        assertEquals(0, rows(Golfer.golferUri, null, null, "ghin_number").size());
        assertEquals(0, rows(RecentScore.recentScoreUri, null, null, "ghin_number").size());
        String shown = screen(main.get());
        assertTrue(shown, !shown.contains("Bob Ray") && main.get().findViewById(R.id.dash_item_golfer_login_btn_login) != null);
    }

    @Test
    public void welcomeOffersTheNewsletterAndSignsTheGolferUpForTheMagazine() {
        signInBob();
        ActivityController<MainActivity> main = open(1, null);
        // Opening the dashboard after signing in shows the welcome dialog under the tag welcome.
        WelcomeDialogFragment2 welcome = (WelcomeDialogFragment2) main.get().getSupportFragmentManager()
                .findFragmentByTag("welcome");
        welcome.getDialog().findViewById(R.id.my_profile_dialog_welcome_btn_newsletter).performClick();
        // The newsletter button opens WebActivity, with the newsletter_signup_url string as the
        // data.
        Intent newsletter = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), newsletter.getComponent().getClassName());
        assertEquals(context().getString(R.string.newsletter_signup_url), newsletter.getDataString());

        welcome.getDialog().findViewById(R.id.my_profile_dialog_welcome_btn_magazine).performClick();
        ActivityController<MagazineSignupActivity> signup = follow(main.get(), MagazineSignupActivity.class);
        String form = screen(signup.get());
        // The signup form is filled in ahead of time from the signed-in golfer: the name, the GHIN
        // number and the club name.
        assertTrue(form, form.contains("Bob Ray") && form.contains("7654321") && form.contains("Pine Hills CC"));
        type(signup.get(), R.id.magazine_signup_edit_email, "bob@mail.example");
        type(signup.get(), R.id.magazine_signup_edit_address1, "1 Fairway Rd");
        type(signup.get(), R.id.magazine_signup_edit_city_state, "Augusta, GA");
        type(signup.get(), R.id.magazine_signup_edit_zip_code, "30901");
        signup.get().findViewById(R.id.magazine_signup_btn_submit).performClick();
        settle();

        assertTrue(signup.get().isFinishing());
        MailGateway.Mail mail = lastMail();
        assertEquals(GhinSyncManager.getMagazineSignupEmail(context()), mail.to);
        // The mail body carries the GHIN number and the typed street and zip code.
        assertTrue(mail.body, mail.body.contains("7654321") && mail.body.contains("1 Fairway Rd")
                && mail.body.contains("30901"));
    }
}
