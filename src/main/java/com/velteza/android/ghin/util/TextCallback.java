/*
 * Receives the whole response body as one String.
 */
package com.velteza.android.ghin.util;

public interface TextCallback {

    void onResult(String result);

}
