/*
 * Holds a favorite-course row's three text views; it is kept as that row's tag.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

public class ViewHolder2{
  TextView clubName;
  TextView teeName;
  TextView ratingSlope;
}
