/*
 * Sets the current article's title from the element body; the list holds the same object, so the
 * list entry gets the title too.
 */
package com.velteza.android.ghin.client;

import android.sax.EndTextElementListener;

class ListedItemTextListener implements EndTextElementListener {
	
	final HomeLoader state;
	
	ListedItemTextListener(HomeLoader state) {
		this.state = state;
	}
	
	@Override
	public void end(String s) {
		state.article.title = s;
		
	}
	
}
