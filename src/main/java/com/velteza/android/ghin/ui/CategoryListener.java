/*
 * Callback receiving the tag object of the category item that was tapped.
 */
package com.velteza.android.ghin.ui;

public interface CategoryListener {
    public void onItemSelected(Object item);
}
