package com.velteza.android.ghin.ui;

/**
 * Told by BaseCursorAdapter, as its list scrolls, the section title of the first visible row.
 */
public interface HeaderChangeListener {
    void setHeaderText(int firstVisibleRow, Object title);
}
