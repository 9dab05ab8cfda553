/*
 * Callback to which NetRequest hands the open response stream to read.
 */
package com.velteza.android.ghin.util;

import java.io.BufferedInputStream;

public interface StreamHandler {

    public void readStream(BufferedInputStream stream) throws NetException;

}
