/*
 * Click handler that starts the photo upload by calling uploadPhoto on the fragment it holds.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ClubPhotoUploadFragment fragment;

    ShareClickListener(ClubPhotoUploadFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        fragment.uploadPhoto();
    }
}
