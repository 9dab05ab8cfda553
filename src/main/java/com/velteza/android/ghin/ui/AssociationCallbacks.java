/*
 * Declares the events of an association flow: a completion state, progress with completion, a
 * chosen golfer, and cancellation.
 */
package com.velteza.android.ghin.ui;

import com.velteza.android.ghin.model.Golfer;

public interface AssociationCallbacks {
    void onStateChanged(boolean complete);

    void onStateUpdated(boolean inProgress, boolean complete);

    void onGolferChosen(Golfer golfer);

    void onCancelled();
}
