package com.velteza.android.ghin.ui;

import android.os.Bundle;

/**
 * Basic page navigation interface.
 */
public interface PageNavigator {
    /**
     * Navigates to a new page.
     * @param newPage
     *  identifier for new page
     * @param saveData
     *  save data for the new page
     */
    void navigateTo(int newPage, Bundle saveData);
}
