/*
 * A fixed array of four column names, shared as a constant through this interface.
 */
package com.velteza.android.ghin.ui;

interface LinkCategoryFields {
    String[] FIELDS = { "link_id", "link_name", "link_cat_id", "cat_name" };
}
