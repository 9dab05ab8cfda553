package com.velteza.android.ghin.ui;

/**
 * One row of the navigation drawer: a page id (or one of MainActivity's DRAWER_* ids) and its
 * label, optionally with a section header above it and an icon.
 */
public class DrawerItem {
    /**
     * Page id for MainActivity.dispatchAction, or one of MainActivity's DRAWER_* ids.
     */
    public final int id;
    public String headerTitle;
    public String headerAlt;
    /**
     * 0 for no icon.
     */
    public int iconResId;
    public String label;

    public DrawerItem(int id, String label) {
        this.id = id;
        this.label = label;
    }
}
