/*
 * Turns each incoming push message into a saved ClubPush and a system notification that opens
 * MainActivity on a chosen page. onMessage parses the string extras and stores the push through
 * SessionSettings. It then chooses the notification id and title and sets the page extra. A club
 * id picks page 15 or 16 by the club's isPublic flag, and a positive appPage overrides that
 * through pageForType.
 */
package com.velteza.android.ghin.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.velteza.android.ghin.data.ClubLoader;
import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.model.ClubPush;
import com.velteza.android.ghin.ui.MainActivity;
import com.velteza.android.ghin.util.ParseUtils;
import com.velteza.android.ncga.R;

/**
 * GCM service to create and manage push notifications.
 */
public final class GhinGcmService extends GcmIntentServiceBase {

    /**
     * Maps the five listed appPage codes to page numbers, and any other code yields 1; for
     * example, 1003 gives 46 and 999 gives 1.
     */
    private int pageForType(int appPage) {
        int page = 1;
        switch (appPage) {
            case 1000:
                page = 35;
                break;
            case 1001:
                page = 44;
                break;
            case 1002:
                page = 43;
                break;
            case 1003:
                page = 46;
                break;
            case 1004:
                page = 31;
                break;
        }
        return page;
    }

    @Override
    protected void onMessage(Bundle data) {
        // Build club push object
        ClubPush push = new ClubPush();
        push.message = data.getString("msg");
        // Every extra arrives as a string and is converted through ParseUtils; ext counts as
        // external only when it parses to exactly 1.
        push.clubId = ParseUtils.parseLong(data.getString("club"));
        push.linkId = ParseUtils.parseLong(data.getString("link"));
        push.pushId = ParseUtils.parseLong(data.getString("pid"));
        push.appPage = ParseUtils.parseInt(data.getString("p"));
        push.isExternal = (1 == ParseUtils.parseInt(data.getString("ext")));
        push.startDate = System.currentTimeMillis();

        // Set notification ID
        int id = 1;
        // A pushId of zero or below leaves the id at 1, so such pushes share one notification
        // slot. A larger pushId is cast to int, keeping only its low 32 bits; for example,
        // 4294967297 becomes 1.
        if (push.pushId > 0L) {
            id = (int) push.pushId;
        }
        String title = getString(R.string.app_name);

        // Create intent for push notification action
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Giving each id its own action keeps the PendingIntents apart, since requestCode 0 is
        // shared and intents that differ only in extras count as the same one.
        intent.setAction(Integer.toString(id));

        // Save push object
        SessionSettings settings = SessionSettings.getInstance(this);
        settings.saveClubPush(push.pushId, push);

        int page = 1;
        if (push.clubId > 0L) {
            // Load club object
            Club club = ClubLoader.loadClub(this, push.clubId);
            title = club.clubName;
            if (club.isPublic) {
                page = 15;
                intent.putExtra("club_id", push.clubId);
            } else {
                page = 16;
            }
        }
        // Example: a public club with appPage 1002 first sets page 15, then ends with page 43.
        if (push.appPage > 0) {
            page = pageForType(push.appPage);
        }
        intent.putExtra("PageRouter.EXTRA_PAGE", page);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Create compat notification object
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
        .setDefaults(Notification.DEFAULT_ALL)
        .setSmallIcon(R.drawable.ic_stat_notification)
        .setContentTitle(title)
        .setStyle(new NotificationCompat.BigTextStyle().bigText(push.message))
        .setContentText(push.message);
        builder.setContentIntent(pendingIntent);

        // Create system notification
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id that is already shown replaces that notification instead of adding
        // another.
        notificationManager.notify(id, builder.build());
    }
}
