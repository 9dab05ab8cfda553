package com.velteza.android.ghin.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.velteza.android.ghin.host.ScreenPrinter;
import com.velteza.android.ghin.service.ReplacementServerTest;
import com.velteza.android.ghin.service.ServiceHost;
import com.velteza.android.ncga.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the tests that drive the app's screens against the replacement server, moving between
 * them the way the app's code asks.
 */
public abstract class PageTest extends ReplacementServerTest {

    /** Runs the services the app started, and those their results start, until none is left. */
    protected static void settle() {
        do {
            ServiceHost.runStartedServices();
        } while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity that the given one started last, checking its class. */
    protected static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> next = Robolectric.buildActivity(type, intent).setup();
        settle();
        return next;
    }

    /** Opens a page in a new MainActivity with the intent ActivityNavigator.navigateTo builds. */
    protected static ActivityController<MainActivity> open(int page, Bundle args) {
        Intent intent = new Intent(context(), MainActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra("PageRouter.EXTRA_PAGE", page);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        return main;
    }

    /** The page MainActivity shows. */
    protected static Fragment page(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** What the activity shows, as ScreenPrinter writes it. */
    protected static String screen(Activity activity) {
        return String.join("\n", ScreenPrinter.lines(activity));
    }
}
