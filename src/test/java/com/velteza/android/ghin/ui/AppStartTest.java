/*
 * Walks the launch path with Robolectric: the splash activity, the dashboard its GHIN button leads
 * to, and the GHIN login activity opened from the dashboard, printing each screen with
 * ScreenPrinter. It waits for the images Picasso loads from the server and checks their size. Then
 * it logs in as Bob Ray and checks that the dashboard shows his name.
 */
package com.velteza.android.ghin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.velteza.android.ghin.host.ScreenPrinter;
import com.velteza.android.ghin.ui.view.ParallaxScrollView;
import com.velteza.android.ncga.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: launches the app's launcher activity against the replacement server, follows where
 * it goes and prints each screen (README, "Start").
 */
public class AppStartTest extends PageTest {

    @Test
    public void startsOnTheDashboardAndLogsInFromIt() throws InterruptedException {
        // setup() takes the splash through create, start and resume, so it is on screen before the
        // first print.
        ActivityController<StartupActivity> splash = Robolectric.buildActivity(StartupActivity.class).setup();
        ScreenPrinter.print("splash", splash.get());
        settle();
        ScreenPrinter.print("splash after the association sync", splash.get());

        // The GHIN button is expected to lead to MainActivity, whose first page must be the
        // dashboard.
        splash.get().findViewById(R.id.splash_intro_btn_ghin).performClick();
        settle();
        ActivityController<MainActivity> main = follow(splash.get(), MainActivity.class);
        splash.pause().stop().destroy();
        settle();
        ScreenPrinter.print("main, first page", main.get());
        assertTrue(page(main.get()) instanceof DashboardFragment);
        // The association's large image becomes the dashboard's header and its small logo the
        // toolbar's, both loaded by Picasso on its own threads: the server's 120x60 placeholder.
        ParallaxScrollView scroll = (ParallaxScrollView) main.get().findViewById(R.id.dashboard_scroll);
        Toolbar toolbar = (Toolbar) main.get().findViewById(R.id.toolbar);
        Drawable header = null;
        // Polls up to 500 times, sleeping 10 ms and idling the main looper for 10 ms each time, so
        // this waits about five seconds at most for both images to arrive.
        for (int tries = 0; (header == null || toolbar.getLogo() == null) && tries < 500; tries++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The header image is read from the view's private parallaxImage field, since nothing
            // else exposes it.
            header = ReflectionHelpers.getField(scroll, "parallaxImage");
        }
        // Each image must be a bitmap of 120 by 60, the size the server serves.
        for (Drawable image : new Drawable[] {header, toolbar.getLogo()}) {
            assertTrue("no image from the server", image instanceof BitmapDrawable);
            Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
            assertEquals(120, bitmap.getWidth());
            assertEquals(60, bitmap.getHeight());
        }

        // Main is paused because the login activity it starts covers it.
        main.get().findViewById(R.id.dash_item_golfer_login_btn_login).performClick();
        main.pause();
        ActivityController<GhinLoginActivity> login = follow(main.get(), GhinLoginActivity.class);
        ((EditText) login.get().findViewById(R.id.ghin_login_edit_number)).setText("7654321");
        ((EditText) login.get().findViewById(R.id.ghin_login_edit_name)).setText("Ray");
        ScreenPrinter.print("GHIN login", login.get());
        // A successful login finishes the activity with RESULT_OK.
        login.get().findViewById(R.id.ghin_login_btn_login).performClick();
        settle();
        assertTrue(login.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).getResultCode());

        // Main is resumed once the login activity is destroyed, and the refreshed dashboard must
        // show Bob Ray.
        login.pause().stop().destroy();
        main.resume();
        settle();
        ScreenPrinter.print("main, first page, logged in", main.get());
        assertTrue(screen(main.get()).contains("Bob Ray"));
    }
}
