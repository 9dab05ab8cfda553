package com.velteza.android.ghin.service;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.ClubLogin;

import java.net.BindException;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Base of the tests that run GhinService actions through ServiceManager against the replacement
 * server (stubs/stubserver): one server per test class, on the ports the hosts file points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ReplacementServerTest {

    static StubServer server;

    /**
     * Started by the first test of the class rather than before the class: Robolectric sets up
     * its TLS provider for each test, and the server's TLS must be made with the same one.
     */
    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = start();
        }
    }

    /** Each test has a new application: none keeps the session a test before it left. */
    @Before
    public void newSession() {
        freshSession();
    }

    /**
     * Drops the stored session: SessionSettings is a process-wide singleton that would keep an
     * earlier test's preferences.
     */
    protected static void freshSession() {
        SessionSettings.getInstance(context()).clearSession();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
        server = null;
    }

    /** Starts the server, waiting while another run still holds its ports. */
    static StubServer start() throws Exception {
        for (int tries = 0; ; tries++) {
            try {
                return StubServer.start();
            } catch (BindException e) {
                if (tries >= 90) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    /** The statuses a task's listener heard, and the bundle of the last one. */
    protected static final class Heard {
        public final List<Integer> statuses = new ArrayList<>();
        public Bundle last;

        public int errorCode() {
            return last.getInt("sm_error_code");
        }
    }

    /** Bob Ray's login to a club, as the club login stores it. */
    protected static ClubLogin clubLogin(String memberId, long rosterId) {
        ClubLogin login = new ClubLogin();
        login.firstName = "Bob";
        login.lastName = "Ray";
        login.memberId = memberId;
        login.password = "pine";
        login.rosterId = rosterId;
        return login;
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Submits the action with the extras through ServiceManager and plays the host's part. */
    protected static Heard run(String action, Bundle extras) {
        Task task = new Task(GhinService.class);
        task.setAction("com.velteza.android.ghin.action." + action);
        if (extras != null) {
            task.getExtras().putAll(extras);
        }
        final Heard heard = new Heard();
        String tag = "test_" + action;
        ServiceManager manager = ServiceManager.getInstance();
        manager.registerListener(tag, new TaskListener() {
            @Override
            public void onTaskResult(Task t, int resultCode, Bundle resultData) {
                heard.statuses.add(resultCode);
                heard.last = resultData;
            }
        });
        manager.submitTask(context(), tag, task, true);
        ServiceHost.runStartedServices();
        manager.unregisterListener(tag);
        return heard;
    }

    /** The rows of a table, each as its columns' values joined by '|' (decimals as floats, as the app stores them). */
    protected static List<String> rows(Uri uri, String selection, String[] args, String... columns) {
        List<String> rows = new ArrayList<>();
        Cursor c = context().getContentResolver().query(uri, columns, selection, args, null);
        while (c.moveToNext()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < columns.length; i++) {
                sb.append(i > 0 ? "|" : "");
                sb.append(c.getType(i) == Cursor.FIELD_TYPE_FLOAT ? Float.toString(c.getFloat(i)) : c.getString(i));
            }
            rows.add(sb.toString());
        }
        c.close();
        return rows;
    }
}
