/*
 * Receives the golfer picked in GolferListDialogFragment, or notice that no pick was made.
 */
package com.velteza.android.ghin.ui;

import com.velteza.android.ghin.model.Golfer;

public interface GolferListListener {
    void onGolferSelected (Golfer golfer);
    void onCancelled();
}
