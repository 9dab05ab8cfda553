/*
 * Simulates a GCM message by sending the receive broadcast addressed to the app's package, then
 * runs the intent service that the receiver starts by hand on the test thread. One test reads the
 * notification posted under the push's pid and the page its tap intent asks for, then opens that
 * page. The other stores logins for two clubs and checks that the push dialog's positive button
 * opens a link built from the login of the club the push names.
 */
package com.velteza.android.ghin.ui;

import static com.velteza.android.ghin.ui.TeamMatchJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.gcm.GhinGcmService;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * A push with an app page code, received the way GCM delivers it (the manifest's receiver), shown
 * as a notification whose tap opens MainActivity on that page.
 */
public class PushJobsTest extends PageTest {

    /** Delivers a push the way GCM does: the manifest's receiver hands it to GhinGcmService, which the host runs. */
    private static void deliver(String... extras) throws Exception {
        // The action GCM broadcasts messages under; the category set to the package name addresses
        // it to this app.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.addCategory(context().getPackageName());
        // The extras are read as key and value pairs, so an odd count makes the last key read past
        // the end of the array.
        for (int i = 0; i < extras.length; i += 2) {
            push.putExtra(extras[i], extras[i + 1]);
        }
        // An ordered broadcast reaches the receiver only when the main looper runs, which the idle
        // below does.
        context().sendOrderedBroadcast(push, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // getNextStartedService takes the intent off the shadow's queue, so later settle calls do
        // not start the service again.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GhinGcmService.class.getName(), started.getComponent().getClassName());
        ServiceController<GhinGcmService> service = Robolectric.buildService(GhinGcmService.class, started).create();
        // getDeclaredMethod does not search supertypes, so the protected onHandleIntent is looked
        // up on the superclass that declares it.
        Method handle = GhinGcmService.class.getSuperclass().getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        // Called directly, the intent is handled synchronously here, with the service's create and
        // destroy around it.
        handle.invoke(service.get(), started);
        service.destroy();
    }

    @Test
    public void aPlayoffPushNotifiesAndOpensThePlayoffResults() throws Exception {
        // The pid 77 becomes the notification's id, and the page code 1001 leads to app page 44,
        // the playoff results.
        deliver("msg", "Playoff results are in.", "p", "1001", "pid", "77");

        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(77);
        assertEquals("Playoff results are in.", shadowOf(shown).getContentText().toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(44, tap.getIntExtra("PageRouter.EXTRA_PAGE", 0));

        // The tap intent is built into an activity as tapping the notification would; await then
        // settles until the results load.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, tap).setup();
        assertTrue(page(main.get()) instanceof TeamMatchPlayoffResultsFragment);
        String screen = await(main.get(), "Pine Hills CC 1 | 5.5");
        assertTrue(screen, screen.contains("Lakeside GC 1 | 3"));
    }

    @Test
    public void viewOnAPushOfAnotherClubOpensItsLinkWithThatClubsLogin() throws Exception {
        // Loads the clubs of association 98 so that club ids 42 and 43 are known.
        run("SYNC_CLUBS", ClubJobsTest.clubsOf(98));
        SessionSettings session = SessionSettings.getInstance(context());
        session.saveMyClub(43, "Riverside GC");
        // The session's own club has its login, but the push names club 42, so the link must carry
        // the other login's member and roster ids.
        session.saveClubLogin(43, clubLogin("R-10", 901));
        session.saveClubLogin(42, clubLogin("M-200", 888));
        deliver("msg", "The tee sheet is open.", "club", "42", "link", "7", "pid", "78");

        // Opening page 1 shows the pending push as a dialog tagged "push_" plus its pid.
        ActivityController<MainActivity> main = open(1, null);
        AlertDialog push = (AlertDialog) ((DialogFragment) main.get().getSupportFragmentManager()
                .findFragmentByTag("push_78")).getDialog();
        push.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        String url = follow(main.get(), MainActivity.class).get().getIntent().getStringExtra("url");
        // The link id 7 from the push and the login of club 42 become the servlet's query.
        assertTrue(url, url.endsWith("/GetClubURLServlet?memberId=M-200&rosterId=888&linkId=7"));
    }
}
