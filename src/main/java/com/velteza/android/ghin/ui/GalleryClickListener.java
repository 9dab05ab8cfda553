/*
 * Click handler that opens the gallery picker by calling pickPhoto on the upload fragment it
 * holds.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class GalleryClickListener implements View.OnClickListener {
    final ClubPhotoUploadFragment fragment;

    GalleryClickListener(ClubPhotoUploadFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        fragment.pickPhoto();
    }
}
