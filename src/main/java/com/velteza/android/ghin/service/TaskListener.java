package com.velteza.android.ghin.service;

import android.os.Bundle;

/**
 * This interface is used to listen for task results from long-running operations that execute in a
 * background service.
 */
public interface TaskListener {

    /**
     * Task can call this method to notify the task listener on execution results/status.
     * 
     * @param task
     *            the task that triggered the result to be sent.
     * @param resultCode
     *            an integer code that has any meaning defined by the task. The service manager
     *            itself uses 4 for a finished and 5 for a failed task.
     * @param resultData
     *            an optional data associated with the result.
     */
    void onTaskResult(Task task, int resultCode, Bundle resultData);

}
