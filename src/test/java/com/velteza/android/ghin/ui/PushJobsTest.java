package com.velteza.android.ghin.ui;

import static com.velteza.android.ghin.ui.TeamMatchJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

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

    @Test
    public void aPlayoffPushNotifiesAndOpensThePlayoffResults() throws Exception {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.addCategory(context().getPackageName());
        push.putExtra("msg", "Playoff results are in.");
        push.putExtra("p", "1001");
        push.putExtra("pid", "77");
        context().sendOrderedBroadcast(push, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // the receiver hands the push to GhinGcmService; the host runs it
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GhinGcmService.class.getName(), started.getComponent().getClassName());
        ServiceController<GhinGcmService> service = Robolectric.buildService(GhinGcmService.class, started).create();
        Method handle = GhinGcmService.class.getSuperclass().getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service.get(), started);
        service.destroy();

        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(77);
        assertEquals("Playoff results are in.", shadowOf(shown).getContentText().toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(44, tap.getIntExtra("PageRouter.EXTRA_PAGE", 0));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, tap).setup();
        assertTrue(page(main.get()) instanceof TeamMatchPlayoffResultsFragment);
        String screen = await(main.get(), "Pine Hills CC 1 | 5.5");
        assertTrue(screen, screen.contains("Lakeside GC 1 | 3"));
    }
}
