/*
 * Holds one status change of a task: the status code, the bundle sent with it and the time it was
 * recorded. The getters read keys that TaskService writes into that bundle.
 */
package com.velteza.android.ghin.service;

import android.os.Bundle;

/**
 * This object contains result data from the execution of tasks.
 *
 */
public class TaskResult {
    
    private int status;
    private Bundle bundle;
    private long timestamp;
    
    public TaskResult(int status, Bundle bundle, long timestamp) {
        super();
        this.status = status;
        this.bundle = bundle;
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public Bundle getBundle() {
        return bundle;
    }
    
    public String getMessage() {
        return bundle != null ? bundle.getString("sm_message") : "";
    }
    
    public Exception getException() {
        return bundle != null ? (Exception) bundle.getSerializable("sm_exception") : null;
    }
    
    public int getErrorCode() {
        // 256 is also the code TaskService stores when handleTask throws.
        return bundle != null ? bundle.getInt("sm_error_code", 256) : 256;
    }
}
