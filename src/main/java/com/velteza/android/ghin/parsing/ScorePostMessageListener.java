package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * <ScorePostingReturn xmlns="GHPOnline.DataServices">
 * 	<IsSuccess>false</IsSuccess> <IsWarning>true</IsWarning> <Message>Your
 * 	score does not match the handicap revision rules.</Message>
 * 	</ScorePostingReturn>
 * 
 */
class ScorePostMessageListener implements EndTextElementListener {
	final ScorePostRequest parent;

	ScorePostMessageListener(ScorePostRequest parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.result.setName(body);
	}
}
