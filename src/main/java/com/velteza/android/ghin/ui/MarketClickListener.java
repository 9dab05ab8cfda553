package com.velteza.android.ghin.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Opens the YouTube app's page in the app market, then closes the dialog. Without a market app
 * the failure is only logged.
 */
class MarketClickListener implements DialogInterface.OnClickListener {
    final YoutubeErrorDialog dialog;

    MarketClickListener(YoutubeErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.google.android.youtube"));
        try {
            dialog.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("Ghin", "Unable to launch market", e);
        }
        dialogInterface.dismiss();
    }
}
