/*
 * Enables the fragment's pull-to-refresh only while its list is scrolled to the very top.
 */
package com.velteza.android.ghin.ui;

import android.widget.AbsListView;
import android.widget.ListView;

class SwipeRefreshScrollListener implements ListView.OnScrollListener {

	final RefreshableServiceFragment fragment;
	final ListView listView;

	SwipeRefreshScrollListener(RefreshableServiceFragment fragment, ListView listView) {
		this.fragment = fragment;
		this.listView = listView;
	}

	@Override
	public void onScroll(AbsListView absListView, int i, int i2, int i3) {
		int top = (listView == null || listView.getChildCount() == 0) ? 0
				: listView.getChildAt(0).getTop();
		// True only when item 0 is first visible and its top edge is not above the list, so a
		// first row at top -12 disables refresh; an empty list counts as top 0. refreshLayout must
		// already be set.
		fragment.refreshLayout.setEnabled(i == 0 && top >= 0);
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {
	}
}
