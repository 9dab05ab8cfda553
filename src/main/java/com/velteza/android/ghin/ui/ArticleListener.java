/*
 * Callbacks from article cards: open a single article, or show a whole feed.
 */
package com.velteza.android.ghin.ui;

import com.velteza.android.ghin.model.Article;

public interface ArticleListener {
    public void onArticleOpen(Article article);

    public void onFeedSelected(String feedType);
}
