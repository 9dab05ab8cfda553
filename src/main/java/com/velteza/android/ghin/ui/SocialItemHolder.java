/*
 * Caches the sender, date, body text and icon views of one social row.
 */
package com.velteza.android.ghin.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class SocialItemHolder {
  TextView fromView;
  TextView dateView;
  TextView textView;
  ImageView iconView;
}
