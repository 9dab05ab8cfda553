/*
 * On start, builds the handler's current article from the entry's attributes; on end, appends that
 * article to the handler's list.
 */
package com.velteza.android.ghin.client;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

class ListEntryListener implements ElementListener {

    final ArticleListHandler parser;

    ListEntryListener(ArticleListHandler parser) {
        this.parser = parser;
    }

    @Override
    public void end() {
        this.parser.articles.add(this.parser.article);
        // Clearing the current article means no leftover article is carried into the next entry.
        this.parser.article = null;
    }

    @Override
    public void start(Attributes atts) {
        this.parser.article = ArticleListHandler.parseArticle(atts, this.parser.associationId,
                false);
    }
}
