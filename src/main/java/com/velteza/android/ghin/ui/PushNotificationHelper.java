/*
 * Shows pending club push messages as dialogs on an activity and starts GCM registration checks,
 * but only when a GCM sender id string is configured. initGcm must run before startPushSetup,
 * because registerGcm uses the gcmClient that initGcm creates.
 */
package com.velteza.android.ghin.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.gcm.GcmRegistrar;
import com.velteza.android.ghin.model.ClubPush;
import com.velteza.android.ncga.R;

import java.util.HashMap;
import java.util.Set;

public class PushNotificationHelper {

    private AppCompatActivity activity;
    private GcmRegistrar gcmClient;

    public PushNotificationHelper(AppCompatActivity activity){
        this.activity = activity;
    }

    private boolean hasSenderId() {
        return (!TextUtils.isEmpty(activity.getString(R.string.gcm_sender_id)));
    }

    private void registerGcm() {
        gcmClient.checkPlayServices(activity);
    }

    public void initGcm() {
        if (hasSenderId()) {
            gcmClient = new GcmRegistrar(activity, 9000);
        }
    }

    public void startPushSetup() {
        if (hasSenderId()) {
            registerGcm();
            showPendingPushes();
        }
    }

    public void showPendingPushes() {
        HashMap<Long, ClubPush> clubPushes =
                SessionSettings.getInstance(activity).getClubPushes();
        Set<Long> keys = clubPushes.keySet();

        // Each stored push gets its own dialog, tagged push_ plus the club id, and is then cleared
        // from SessionSettings so it is shown once.
        for (long clubId : keys) {
            ClubPush clubPush = clubPushes.get(clubId);

            ClubPushDialogFragment frag = ClubPushDialogFragment.newInstance(clubPush);

            frag.show(activity.getSupportFragmentManager(), "push_" + clubId);

            SessionSettings.getInstance(activity).saveClubPush(clubId, null);
        }

        NotificationManager nm = (NotificationManager) activity.getSystemService(
                Context.NOTIFICATION_SERVICE);

        // Runs even when no pushes were pending, and clears every notification this app posted.
        nm.cancelAll();
    }
}
