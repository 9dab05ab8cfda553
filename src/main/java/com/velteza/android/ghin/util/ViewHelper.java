package com.velteza.android.ghin.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small view helpers.
 */
public class ViewHelper {

    /**
     * Hides the soft keyboard shown for the view's window.
     */
    public static void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager im = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
