package com.velteza.android.ghin.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Plays the host's part for started services, which Robolectric records but does not run: each
 * service intent the app started is handed to a GhinService built by Robolectric, and the main
 * looper is then idled so that ServiceManager's ResultReceiver delivers the statuses.
 */
public final class ServiceHost {

    /** The actions of the intents run, in order; tests clear it. */
    public static final List<String> ran = new ArrayList<>();

    private ServiceHost() {
    }

    /** Runs every started service intent, in the order they were started. */
    public static void runStartedServices() {
        while (runNextStartedService()) {
            // each in turn
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the first started service intent not yet run; false when there is none. */
    public static boolean runNextStartedService() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent = app.getNextStartedService();
        if (intent == null) {
            return false;
        }
        ran.add(intent.getAction());
        ServiceController<GhinService> controller = Robolectric.buildService(GhinService.class, intent).create();
        controller.get().onHandleIntent(intent);
        controller.destroy();
        return true;
    }
}
