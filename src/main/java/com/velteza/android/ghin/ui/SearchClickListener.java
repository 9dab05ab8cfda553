package com.velteza.android.ghin.ui;

import android.view.View;

/**
 * Shared by the header search button and the help footer button. Both only hide search, and
 * parent.getActivity() must be a MainActivity.
 */
class SearchClickListener implements View.OnClickListener {
	final FindMyClubFragment parent;

	SearchClickListener(FindMyClubFragment parent) {
		this.parent = parent;
	}

	@Override public void onClick(View v) {
		((MainActivity)parent.getActivity()).hideSearch();
	}
}
