package com.velteza.android.ghin.gcm;

import android.content.ComponentName;
import android.content.Context;

/**
 * GCM receiver to manage wake locks and launch push notification service.
 */
public final class GhinGcmBroadcastReceiver extends GcmWakefulReceiver {

    /**
     * Routes every received push broadcast to GhinGcmService in this app's own package.
     */
    @Override
    protected ComponentName getServiceComponent(Context context) {
        return new ComponentName(context.getPackageName(), GhinGcmService.class.getName());
    }
}
