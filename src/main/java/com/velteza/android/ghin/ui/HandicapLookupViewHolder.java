package com.velteza.android.ghin.ui;

import android.widget.TextView;

/**
 * Hold the child views needed by the handicap lookup list item.
 */
class HandicapLookupViewHolder {
    /**
     * Child views of one lookup row, stored as the row's tag so rebinding skips findViewById.
     */
    TextView nameText;
    TextView hcpIndexText;
    TextView revDateText;
    TextView clubText;
    TextView assocText;
}
