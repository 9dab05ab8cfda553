package com.velteza.android.ghin.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Base receiver class to manage wake locks and launch push notification service.
 */
public abstract class GcmWakefulReceiver extends WakefulBroadcastReceiver {

    /**
     * Names the service that will handle the broadcast intent.
     */
    protected abstract ComponentName getServiceComponent(Context context);

    @Override
    public void onReceive(Context context, Intent intent) {
        // Start service
        Intent serviceIntent = intent.setComponent(getServiceComponent(context));
        // The incoming intent itself is retargeted and passed on. The wake lock is held until the
        // service calls completeWakefulIntent on it.
        startWakefulService(context, serviceIntent);
        // Reports success back to the ordered broadcast.
        setResultCode(Activity.RESULT_OK);
    }
}
