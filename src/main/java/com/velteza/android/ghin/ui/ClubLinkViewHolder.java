/*
 * Per-row view references that ClubLinkAdapter stores as each row's tag.
 */
package com.velteza.android.ghin.ui;

import android.view.View;
import android.widget.TextView;

public class ClubLinkViewHolder {
    TextView nameView;
    View dividerView;
}
