/*
 * Runnable that calls syncState on the fragment's drawerToggle, read when run rather than when
 * constructed.
 */
package com.velteza.android.ghin.ui;

class DrawerSyncRunnable implements Runnable {
    final NavigationDrawerFragment fragment;


    DrawerSyncRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
