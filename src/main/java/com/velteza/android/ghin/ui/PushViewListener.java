/*
 * View button handler that passes the push dialog's club id, link id and external flag to the
 * attached listener.
 */
package com.velteza.android.ghin.ui;

import android.content.DialogInterface;

class PushViewListener implements DialogInterface.OnClickListener {
    final ClubPushDialogFragment fragment;

    PushViewListener(ClubPushDialogFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The listener is null after the fragment detaches, and the call is then skipped.
        if (fragment.mListener != null) {
            fragment.mListener.onPushAction(fragment.mClubId, fragment.mLinkId, fragment.mIsExternal);
        }
    }
}
