/*
 * Shows a stored club push message in an alert dialog. When the push links somewhere, a View
 * button reports the club id, link id and external flag to a PushDialogListener. newInstance
 * copies the push into the arguments, and onCreateDialog reads them back, fills mClubId, mLinkId
 * and mIsExternal for PushViewListener, and builds the dialog. The listener comes from the parent
 * fragment or the activity and is cleared on detach.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;

import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.model.ClubPush;
import com.velteza.android.ncga.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClubPushDialogFragment extends android.support.v4.app.DialogFragment {
    /**
     * Read directly by PushViewListener when the View button is pressed.
     */
    PushDialogListener mListener;

    /**
     * Zero or negative ids count as absent in onCreateDialog.
     */
    long mClubId, mLinkId;

    boolean mIsExternal;

    public static ClubPushDialogFragment newInstance(ClubPush clubPush) {
        ClubPushDialogFragment frag = new ClubPushDialogFragment();

        Bundle args = new Bundle();

        args.putString("msg", clubPush.message);
        args.putLong("club_id", clubPush.clubId);
        args.putLong("link_id", clubPush.linkId);
        args.putBoolean("is_external", clubPush.isExternal);
        args.putLong("start_date", clubPush.startDate);

        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        android.support.v4.app.Fragment parent = getParentFragment();

        // A parent fragment implementing PushDialogListener takes precedence over the activity. If
        // neither implements it, an IllegalStateException is thrown.
        if (parent != null && parent instanceof PushDialogListener) {
            mListener = (PushDialogListener) parent;
        } else {
            if (activity instanceof PushDialogListener) {
                mListener = (PushDialogListener) activity;
            } else {
                throw new IllegalStateException(
                        "Activity or parent fragment must implement fragment's callbacks.");
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog;

        Bundle args = getArguments();

        String msg = args.getString("msg");

        mClubId = args.getLong("club_id");
        mLinkId = args.getLong("link_id");
        mIsExternal = args.getBoolean("is_external");

        // startDate is in milliseconds for java.util.Date. The message starts with the weekday,
        // month name and day in US English, then a blank line, then the push text.
        long startDate = args.getLong("start_date");
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM d", Locale.US);

        msg = sdf.format(new Date(startDate)) + "\n\n" + msg;

        ContentResolver cr = getActivity().getContentResolver();
        String[] columns = new String[]{"club_name"};

        // The app name stays as the title when the club id is not positive or no club row matches
        // it.
        String title = getString(R.string.app_name);

        if (mClubId > 0) {
            Cursor cursor = cr.query(Club.contentUri, columns, "club_id=?",
                    new String[]{Long.toString(mClubId)}, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    title = cursor.getString(0);
                }

                cursor.close();
            }
        }

        // Both ids must be positive for the View and Dismiss buttons; for example, club 7 with
        // link 0 gets only an OK button.
        if (mClubId > 0 && mLinkId > 0) {
            dialog = new AlertDialog.Builder(getActivity(), R.style.Ghin_AlertDialog)
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(R.string.dialog_club_push_btn_view, new PushViewListener(this))
                    .setNegativeButton(R.string.dialog_club_push_btn_dismiss,
                            new PushDismissListener(this)).create();
        } else {
            dialog = new AlertDialog.Builder(getActivity(), R.style.Ghin_AlertDialog)
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(R.string.dialog_club_push_btn_ok, new PushOkListener(this))
                    .create();
        }

        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so PushViewListener skips its callback once the fragment is detached.
        mListener = null;
    }
}
