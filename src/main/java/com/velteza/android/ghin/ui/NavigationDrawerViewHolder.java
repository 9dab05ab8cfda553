package com.velteza.android.ghin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds child views needed by the drawer items list.
 */
public class NavigationDrawerViewHolder {
    /**
     * Row views cached as the row's tag; headerTitle and headerAlt are looked up inside
     * headerLayout.
     */
    View headerLayout;
    TextView headerTitle;
    TextView headerAlt;
    TextView label;
    ImageView icon;
}
