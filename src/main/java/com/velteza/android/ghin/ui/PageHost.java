package com.velteza.android.ghin.ui;

/**
 * Basic interface for an activity host of a single page. {@link ActivityNavigator} uses this interface to keep track of the current
 * logical page and obtain necessary fragment management objects.
 */
public interface PageHost {
    /**
     * ActivityNavigator calls this before it swaps in the page's fragment.
     */
    void setCurrentPage(int pageId);

    android.support.v4.app.FragmentActivity getActivity();
    /**
     * Id of the container the page fragment replaces.
     */
    int getContainerId();
}
