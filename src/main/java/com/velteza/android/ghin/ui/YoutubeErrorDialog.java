/*
 * Dialog shown by VideoLauncher when no activity can open the YouTube player; the positive button
 * goes to MarketClickListener and the negative one dismisses the dialog through
 * DismissClickListener3.
 */
package com.velteza.android.ghin.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.velteza.android.ncga.R;

public class YoutubeErrorDialog extends android.support.v4.app.DialogFragment {

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog dialog =
        new AlertDialog.Builder(getActivity(), R.style.Ghin_AlertDialog)
        .setTitle(R.string.youtube_error_title)
        .setMessage(R.string.youtube_error_msg)
        .setPositiveButton(R.string.youtube_error_btn_market, new MarketClickListener(this))
        .setNegativeButton(R.string.youtube_error_btn_later, new DismissClickListener3(this))
        .create();
    return dialog;
  }

}
