/*
 * Receives the golfer picked in the lookup dialog; the dialog's host implements it.
 */
package com.velteza.android.ghin.ui;

import com.velteza.android.ghin.model.Golfer;

public abstract interface GolferSelectionListener
{
  public abstract void onGolferSelected(Golfer golfer);
}
