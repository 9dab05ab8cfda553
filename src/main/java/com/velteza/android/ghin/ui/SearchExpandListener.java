package com.velteza.android.ghin.ui;

import android.view.MenuItem;

class SearchExpandListener implements android.support.v4.view.MenuItemCompat.OnActionExpandListener {
    final MainActivity activity;


    SearchExpandListener(MainActivity activity) {
        this.activity = activity;
    }


    /**
     * Both callbacks return true; only onMenuItemActionCollapse resets the query.
     */
    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        // do nothing
        return true;
    }

    /**
     * Passes null to onQueryTextChange, so MainActivity must accept a null query.
     */
    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        // clear the search query
        activity.onQueryTextChange(null);
        return true;
    }
}
