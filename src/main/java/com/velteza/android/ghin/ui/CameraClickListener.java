/*
 * Click handler that starts camera capture by calling capturePhoto on the upload fragment it
 * holds.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class CameraClickListener implements View.OnClickListener {
    final ClubPhotoUploadFragment fragment;

    CameraClickListener(ClubPhotoUploadFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        fragment.capturePhoto();
    }
}
