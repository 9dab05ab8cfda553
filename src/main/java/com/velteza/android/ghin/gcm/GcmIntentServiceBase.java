package com.velteza.android.ghin.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Base class for handling messages received in {@link GcmWakefulReceiver}.
 */
public abstract class GcmIntentServiceBase extends IntentService {

    public GcmIntentServiceBase() {
        // The name labels the worker thread. IntentService handles one intent at a time on that
        // thread.
        super("GcmIntentService");
    }

    /**
     * Called when a cloud message has been received.
     */
    protected abstract void onMessage(Bundle extras);

    /**
     * Only regular messages reach onMessage. Other GCM message types are ignored.
     */
    protected void dispatchMessage(String type, Bundle extras) {
        if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(type)) {
            onMessage(extras);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);
        // Empty extras skip dispatch, but the wake lock below is still released.
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            dispatchMessage(messageType, extras);
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmWakefulReceiver.completeWakefulIntent(intent);
    }
}
