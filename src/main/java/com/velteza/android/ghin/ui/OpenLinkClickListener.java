/*
 * Reads the clicked view's tag as a string and hands it, with the host fragment's activity, to
 * ClubContactFragment.sendEmail.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class OpenLinkClickListener implements View.OnClickListener {
  final ClubContactsAdapter host;

  OpenLinkClickListener(ClubContactsAdapter host) {
    this.host = host;
  }

  public void onClick(View view) {
    String url = (String) view.getTag();
    ClubContactFragment.sendEmail(host.fragment.getActivity(), url);
  }
}
