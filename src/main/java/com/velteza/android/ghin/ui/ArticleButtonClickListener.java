/*
 * Click handler for an article card's main button. It forwards the card's last bound article to
 * the card's listener and does nothing when no listener is set.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class ArticleButtonClickListener implements View.OnClickListener {

    final ArticleViewHolder card;

    ArticleButtonClickListener(ArticleViewHolder card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (card.listener != null)
            card.listener.onArticleOpen(card.article);
    }
}
