/*
 * Category card fixed to three play-now items that turns item taps into tab indexes. It registers
 * itself as the inherited CategoryListener, so taps arrive at onItemSelected, which maps the item
 * tag to an index for listener2.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.velteza.android.ncga.R;

public class PlayNowViewHolder extends CategoryViewHolder implements CategoryListener {

    private PlayNowListener listener2;

    public PlayNowViewHolder(ViewGroup parent) {
        super(parent);
        setListener(this);
        addItems();
    }

    public void addItems() {
        Context ctx = getView().getContext();
        setHeader(ctx.getString(R.string.dashboard_label_play_now), R.drawable.golfball);
        addItem(ctx.getString(R.string.dashboard_label_play_now_offers), "offers");
        addItem(ctx.getString(R.string.dashboard_label_play_now_registration), "registration");
        addItem(ctx.getString(R.string.dashboard_label_play_now_tee_times), "tee_times");
    }

    /**
     * This overload takes a PlayNowListener and sets only listener2, leaving the inherited
     * listener pointing at this card.
     */
    public void setListener(PlayNowListener listener) {
        listener2 = listener;
    }

    @Override
    public void onItemSelected(Object item) {
        if (listener2 == null)
            return;
        // "offers" gives 0, "registration" gives 1, and any other tag, including "tee_times",
        // gives 2.
        int tabIndex = "offers".equals(item) ? 0 : "registration".equals(item) ? 1 : 2;
        listener2.onTabSelected(tabIndex);
    }
}
