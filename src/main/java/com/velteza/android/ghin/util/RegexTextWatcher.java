/*
 * Keeps an editable text matching a regular expression: before each change it saves the current
 * text if it fully matches, and after a change that breaks the match it restores the saved text.
 */
package com.velteza.android.ghin.util;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

public class RegexTextWatcher implements TextWatcher {
	
	private Pattern pattern;
	private CharSequence lastValid;
	
	public RegexTextWatcher(String patternString) {
		this.pattern = Pattern.compile(patternString);
	}

	private boolean matches(CharSequence string) {
		return pattern.matcher(string).matches();
	}
	
	private CharSequence snapshot(CharSequence string) {
		return string.toString();
	}
	
	@Override
	public void afterTextChanged(Editable edit) {
        if (!matches(edit)) {
            // If no matching text has been seen yet, the field is simply left empty.
            edit.clear();
            if (lastValid != null)
            edit.append(lastValid);
        }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (matches(s)) {
		  lastValid = snapshot(s);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

}
