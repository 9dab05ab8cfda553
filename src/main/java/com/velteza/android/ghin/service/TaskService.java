package com.velteza.android.ghin.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

/**
 * This class is used by services that run tasks that was submitted through
 * {@link ServiceManager#submit(android.content.Context, String, Task)}.
 * 
 */
public abstract class TaskService extends IntentService {

    private ResultReceiver resultReceiver;
    private int            taskId;
    private Bundle         extras;
    private boolean        succeeded;

    /**
     * Constructor used by subclasses to specify a name.
     * 
     * @param name
     *            the name of the worker thread.
     */
    public TaskService(String name) {
        super(name);
    }

    /**
     * Marks the current task as succeeded. This is done before each task is handled.
     */
    public void markSucceeded() {
        succeeded = true;
    }

    /**
     * Subclasses should call this method in order to report the status/progress of the task.
     * 
     * @param resultCode
     *            can be any code defined by the subclass.
     * @param resultData
     *            some user data associated with the status code.
     */
    public void sendResult(int resultCode, Bundle resultData) {
        if (resultReceiver != null) {
            resultReceiver.send(resultCode, resultData);
        }
    }

    /**
     * Subclasses should call this method in order to report an error.
     * 
     * @param errorCode
     *            an error code specified by the subclass.
     * @param exception
     *            an exception associated with the error.
     */
    public void setError(int errorCode, Exception exception) {
        succeeded = false;
        extras.putInt("sm_error_code", errorCode);
        extras.putSerializable("sm_exception", exception);
    }

    /**
     * This method should be implemented by the subclass in order to execute the intent.
     * 
     * @param intent
     *            the data for executing the task.
     */
    public abstract void handleTask(Intent intent);

    /**
     * Return the extras that are sent by default with the task results.
     */
    public Bundle getExtras() {
        return extras;
    }

    /**
     * This method is intercepted in order to add error handling logic and sending status messages.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        taskId = intent.getIntExtra("sm_task_id", 0);
        resultReceiver = intent.getParcelableExtra("sm_result_receiver");
        extras = intent.getExtras();
        if (extras == null) {
            extras = new Bundle();
            extras.putInt("sm_task_id", taskId);
        }

        try {
            markSucceeded();
            // 3: started
            sendResult(3, extras);
            handleTask(intent);
        } catch (Exception e) {
            setError(256, e);
        } finally {
            // 4: finished, 5: failed
            sendResult(succeeded ? 4 : 5, extras);
        }
    }
}
