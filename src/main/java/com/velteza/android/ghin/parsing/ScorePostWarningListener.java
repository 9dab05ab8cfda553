package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

/**
 * <ScorePostingReturn xmlns="GHPOnline.DataServices">
 * 	<IsSuccess>false</IsSuccess> <IsWarning>true</IsWarning> <Message>Your
 * 	score does not match the handicap revision rules.</Message>
 * 	</ScorePostingReturn>
 * 
 */
class ScorePostWarningListener implements EndTextElementListener {
	final ScorePostRequest parent;

	ScorePostWarningListener(ScorePostRequest parent) {
		this.parent = parent;
	}

	@Override
	public void end(String body) {
		parent.result.setData("true".equalsIgnoreCase(body));
	}
}
