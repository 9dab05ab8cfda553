/*
 * Caches the two label views of a playoff result row, attached to the row as its tag by
 * PlayoffResultsAdapter.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

class PlayoffResultViewHolder {
    final PlayoffResultsAdapter adapter;
    
    TextView teamLabel;
    TextView pointsLabel;
    
    PlayoffResultViewHolder(PlayoffResultsAdapter adapter) {
        this.adapter = adapter;
    }
}
