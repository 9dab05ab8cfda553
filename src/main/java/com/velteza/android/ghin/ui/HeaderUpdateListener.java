package com.velteza.android.ghin.ui;

/**
 * Told by SectionedBaseAdapter, as its list scrolls, the section name of the first visible item.
 */
public interface HeaderUpdateListener {
    void onSectionChanged(int firstVisibleItem, Object sectionName);
}
