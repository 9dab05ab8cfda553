/*
 * Checked exception that the request and handler classes use to wrap network, IO and parsing
 * failures, with an optional message or cause.
 */
package com.velteza.android.ghin.util;

public class NetException extends Exception {

    public NetException() {
        super();
    }

    public NetException(String detailMessage) {
        super(detailMessage);
    }

    public NetException(Throwable throwable) {
        super(throwable);
    }

}
