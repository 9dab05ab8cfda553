/*
 * Cancel-button handler for BaseFragment modals; a click dismisses the owning fragment and its
 * dialog.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class GhinModalCancelListener implements View.OnClickListener {
    final BaseFragment owner;

    GhinModalCancelListener(BaseFragment baseFragment) {
        owner = baseFragment;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
