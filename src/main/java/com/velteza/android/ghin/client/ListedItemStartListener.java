/*
 * Parses each listed item into an article, keeps it as the HomeLoader's current article for the
 * title listener and appends it to articles.
 */
package com.velteza.android.ghin.client;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

class ListedItemStartListener implements StartElementListener {
	
	final HomeLoader owner;
	
	ListedItemStartListener(HomeLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public void start(Attributes attributeset) {
		owner.article = ArticleListHandler.parseArticle(attributeset,
				owner.associationId, true);
		owner.articles.add(owner.article);
		
	}
	
}
