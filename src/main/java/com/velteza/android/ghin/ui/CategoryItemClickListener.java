/*
 * Click handler shared by all item buttons of a category card. It passes the tapped view's tag,
 * set by addItem, to the card's listener.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class CategoryItemClickListener implements View.OnClickListener {

    final CategoryViewHolder category;

    CategoryItemClickListener(CategoryViewHolder category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        if (category.listener != null)
            category.listener.onItemSelected(v.getTag());
    }
}
