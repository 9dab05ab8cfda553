package com.velteza.android.ghin.gcm;

import android.app.Activity;
import android.content.Context;

import com.velteza.android.ghin.client.GhinSyncManager;
import com.velteza.android.ncga.R;

/**
 * GCM registration class
 * <p/>
 * Wraps GCM configuration and registration data into a single framework.
 */
public final class GcmRegistrar extends GcmHelper {

    public GcmRegistrar(Activity context, int requestCode) {
        // The sender ID comes from app resources.
        super(context, context.getString(R.string.gcm_sender_id), requestCode);
    }

    @Override
    protected void onRegistered(final Context context, String regid) {
        new GhinSyncManager(context).registerForPush(regid);
    }
}
