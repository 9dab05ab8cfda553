package com.velteza.android.ghin.ui;

import com.velteza.android.ghin.model.Tee;

/**
 * Used by {@link TeeListFragment} to deliver tee selections to the parent activity
 * or fragment.
 */
public interface TeeListListener {
  /**
   * Callback for when a tee is clicked.
   */
  public void onTeeSelected(Tee tee);

}
