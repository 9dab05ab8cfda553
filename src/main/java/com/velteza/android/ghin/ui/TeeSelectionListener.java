/*
 * Receives the tee chosen at the end of course selection.
 */
package com.velteza.android.ghin.ui;

import com.velteza.android.ghin.model.Tee;

public interface TeeSelectionListener {

	public void onTeeSelected(Tee tee);

}
