/*
 * Carries one request's outcome back to the caller. GhinRequest.execute sets success from the
 * network step, each request's buildResult sets loaded and data, and data's type depends on the
 * request, such as a List of golfers for a golfer search. Both flags start false.
 */
package com.velteza.android.ghin.parsing;

public class RequestResult {
    /**
     * Untyped; callers cast it to whatever the issuing request stored.
     */
    private Object data;
    private boolean success = false;
    private boolean loaded = false;
    private String name;

    public void setData(Object obj) {
        this.data = obj;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setLoaded(boolean z) {
        this.loaded = z;
    }

    public void setSuccess(boolean z) {
        this.success = z;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public Object getData() {
        return this.data;
    }
}
