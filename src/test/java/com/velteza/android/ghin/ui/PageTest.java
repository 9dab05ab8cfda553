package com.velteza.android.ghin.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.velteza.android.ghin.host.ScreenPrinter;
import com.velteza.android.ghin.service.ReplacementServerTest;
import com.velteza.android.ghin.service.ServiceHost;
import com.velteza.android.ncga.R;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the tests that drive the app's screens against the replacement server, moving between
 * them the way the app's code asks.
 */
public abstract class PageTest extends ReplacementServerTest {

    /**
     * Runs the services the app started, and those their results start, one at a time until none
     * is left; in between waits for the cursor loads, which the support library runs on its own
     * threads. What is posted runs, and the loads it starts end, before each service: building a
     * service idles the looper, and a load's cursor watches for changes only once it is loaded, so
     * a write during a load would go unseen.
     */
    protected static void settle() {
        do {
            idleWhileLoading();
            ServiceHost.runNextStartedService();
            idleWhileLoading();
        } while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null || loading());
    }

    private static void idleWhileLoading() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (loading() || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Whether a loader's load (support-v4 ModernAsyncTask's pool) or an AsyncTask the app started
     * is queued or running. An AsyncTask is counted from its execute() until it is done, by
     * AsyncTask's serial executor, which holds it (mActive) also while handing it to the pool.
     * A pool thread that is not parked counts too: one just started for a task is not yet active.
     */
    private static boolean loading() {
        try {
            Executor serial = AsyncTask.SERIAL_EXECUTOR;
            Field active = serial.getClass().getDeclaredField("mActive");
            Field queued = serial.getClass().getDeclaredField("mTasks");
            active.setAccessible(true);
            queued.setAccessible(true);
            boolean busy;
            synchronized (serial) {
                busy = active.get(serial) != null || !((Collection<?>) queued.get(serial)).isEmpty();
            }
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                busy |= thread.getState() == Thread.State.RUNNABLE && thread.getName().matches("(Modern)?AsyncTask #\\d+");
            }
            Field pool = Class.forName("android.support.v4.content.ModernAsyncTask").getDeclaredField("THREAD_POOL_EXECUTOR");
            pool.setAccessible(true);
            for (ThreadPoolExecutor tasks : new ThreadPoolExecutor[] {
                    (ThreadPoolExecutor) pool.get(null), (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR}) {
                if (busy || tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()) {
                    Thread.sleep(5);
                    return true;
                }
            }
            return false;
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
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
