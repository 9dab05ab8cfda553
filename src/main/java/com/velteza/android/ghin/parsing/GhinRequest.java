/*
 * Base for web-service calls: a subclass supplies the URL, a SAX ContentHandler that fills the
 * subclass's own state while parsing, and a result builder, and execute runs these in a fixed
 * order. The base URL and credentials come from the shared RequestFactory.
 */
package com.velteza.android.ghin.parsing;

import android.util.Log;

import com.velteza.android.ghin.util.NetException;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import org.xml.sax.ContentHandler;

public abstract class GhinRequest {
    private RequestFactory factory;

    public abstract RequestResult buildResult();

    public abstract String buildUrl();

    public abstract ContentHandler createContentHandler();

    public GhinRequest(RequestFactory requestFactory) {
        this.factory = requestFactory;
    }

    protected String getUsername() {
        return this.factory.getUsername();
    }

    protected String getPassword() {
        return this.factory.getPassword();
    }

    protected RequestFactory getFactory() {
        return this.factory;
    }

    public RequestResult execute() {
        // Java evaluates arguments left to right, so buildUrl runs before createContentHandler,
        // and both run before buildResult; a subclass may therefore create its result object
        // inside createContentHandler.
        boolean success = runRequest(new XmlRequest(buildUrl(), createContentHandler()));
        // buildResult runs even when the request failed, so callers must check isSuccess before
        // trusting the data.
        RequestResult buildResult = buildResult();
        buildResult.setSuccess(success);
        return buildResult;
    }

    /**
     * Returns true for a null request or a normal finish; a NetException is logged and becomes
     * false, and any other exception propagates to the caller.
     */
    public static boolean runRequest(NetRequest netRequest) {
        if (netRequest != null) {
            try {
                // lets the compiler accept the catch of NetException below
                if (false) {
                    throw (NetException) null;
                }
                netRequest.execute();
            } catch (NetException e) {
                Log.e("Ghin", "Error while executing GHIN network request", e);
                return false;
            }
        }
        return true;
    }
}
