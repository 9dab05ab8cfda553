/*
 * Holds a history row's two TextViews, kept as the row view's tag.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

public class HistoryRowHolder {

  TextView handicapText;
  TextView revDateText;
}
