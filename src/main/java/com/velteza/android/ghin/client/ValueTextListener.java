/*
 * Sets the current article's title from an element's text, ignoring the text when
 * ArticleListHandler has no article open.
 */
package com.velteza.android.ghin.client;

import android.sax.EndTextElementListener;

class ValueTextListener implements EndTextElementListener {
    final ArticleListHandler owner;

    ValueTextListener(ArticleListHandler owner) {
        this.owner = owner;
    }

    @Override
    public void end(String s) {
        if (owner.article != null) {
            owner.article.title = s;
        }
    }
}
