/*
 * Caches a tee row's three text views; TeeAdapter stores it as the row's tag.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

public class TeeViewHolder {
  TextView nameView;
  TextView ratingSlopeView;
  TextView genderView;

}
