/*
 * Click handler for an article card's more button. It passes the bound article's category to the
 * listener as the feed to select, and is skipped when no listener is set.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class ArticleMoreClickListener implements View.OnClickListener {

    final ArticleViewHolder card;

    ArticleMoreClickListener(ArticleViewHolder card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (card.listener != null)
            card.listener.onFeedSelected(card.article.category);
    }
}
