/*
 * Caches the three TextViews of one golfer list item; it is stored as the view's tag.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

public class GolferViewHolder2 {
    TextView serviceView;
    TextView clubView;
    TextView headerView;
}
