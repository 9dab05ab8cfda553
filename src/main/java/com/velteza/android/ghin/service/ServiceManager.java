package com.velteza.android.ghin.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class manages tasks that are submitted to it for execution.<br>
 * <br>
 * This is a singleton object and there can be only one instance of this class per application.
 * 
 * The single instance is obtained by calling {@link ServiceManager#getInstance()}<br>
 * <br>
 * All submitted tasks are wrapped inside an {@link Intent} object which is used to execute the
 * task.
 * 
 * Use {@link Task#setAction(String)} and {@link Task#getExtras()} if you want the task to receive
 * data input from the activity which starts the task.
 * 
 * Listeners are attached to a tag with
 * {@link ServiceManager#registerListener(String, TaskListener)}.
 * {@link ServiceManager#notifyTag(String)} sends the last result of every task attached to a tag
 * to the listener of that tag.
 * 
 * Status codes used by the manager: 1 defined, 2 submitted, 3 started, 4 finished, 5 failed.
 */
public class ServiceManager extends ResultReceiver {

    private static ServiceManager     instance;

    /*
     * Map of task identifier to task
     */
    private ConcurrentHashMap tasks = new ConcurrentHashMap();

    /*
     * Map of registered task listeners. This maps a tag name to a task listener.
     */
    private ConcurrentHashMap listeners = new ConcurrentHashMap();

    /*
     * Map of task identifiers to task tags.
     */
    private ConcurrentHashMap taskTags = new ConcurrentHashMap();

    /*
     * Counter to store the next free task identifier.
     */
    private int               taskCounter        = 0;

    private ServiceManager() {
        super(new Handler());
        Log.i("ServiceManager", "Service Manager created");
    }

    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    /**
     * Submit a task for execution.
     * 
     * @param context
     *            the context used for creating an intent.
     * @param tag
     *            a user defined tag used to identify a task listener. See
     *            {@link ServiceManager#registerListener(String, TaskListener)}.
     * @param task
     *            the task to be executed.
     * 
     * @return a unique identifier for this task.
     */
    public int submit(Context context, String tag, Task task) {
        return submitTask(context, tag, task, false);
    }

    /**
     * Submit a task for execution.
     * 
     * @param context
     *            the context used for creating an intent.
     * @param tag
     *            a user defined tag used to identify a task listener. See
     *            {@link ServiceManager#registerListener(String, TaskListener)}.
     * @param task
     *            the task to be executed.
     * @param combineDups
     *            if false, a task equal to one that is already known is not started again and
     *            the identifier of the known task is returned; if true, the task is always
     *            started.
     * 
     * @return a unique identifier for this task.
     */
    public int submitTask(Context context, String tag, Task task, boolean combineDups) {
        /*
         * Check if we need to look for duplicates
         */
        if (!combineDups) {
            Iterator taskIds = tasks.keySet().iterator();
            while (taskIds.hasNext()) {
                Integer taskId = (Integer) taskIds.next();
                Task existingTask = (Task) tasks.get(taskId);
                if (existingTask != null && existingTask.equals(task)) {
                    /*
                     * We found a duplicate, set tags correctly
                     */
                    Log.i("ServiceManager", "Duplicate task found, skipping");
                    Vector tags = (Vector) taskTags.get(taskId);
                    if (tags != null && !tags.contains(tag)) {
                        TaskListener listener = (TaskListener) listeners.get(tag);
                        TaskResult result = existingTask.getLastResult();
                        int status = result.getStatus();
                        if (listener != null) {
                            listener.onTaskResult(existingTask, status, result.getBundle());
                        }
                        // 4 (finished) and 5 (failed) are final, nothing more to wait for
                        if (listener == null || (4 != status && 5 != status)) {
                            tags.add(tag);
                        }
                    }
                    return taskId;
                }
            }
        }
        /*
         * We cannot find a duplicate, create a new task.
         */
        int taskId = ++taskCounter;

        // 2: submitted
        task.addResult(2, Bundle.EMPTY);
        tasks.put(taskId, task);
        /*
         * Add tag to tags map
         */
        Vector tags = new Vector();
        tags.add(tag);
        taskTags.put(taskId, tags);

        TaskResult result = task.getLastResult();

        /*
         * Notify task listener.
         */
        TaskListener listener = (TaskListener) listeners.get(tag);
        if (listener != null) {
            listener.onTaskResult(task, result.getStatus(), result.getBundle());
        }

        /*
         * Create an intent for the task so that it can be executed
         */
        Intent intent = task.createIntent(context);
        intent.putExtra("sm_task_id", taskId);
        intent.putExtra("sm_result_receiver", this);
        context.startService(intent);
        return taskId;
    }

    /**
     * Sends the last result of every task attached to a given tag to the listener of that tag.
     * 
     * This is useful for cases when the user of the task listener is stopped for some time.
     * 
     * @param tag
     *            the name of the list of tasks to attach the listener to.
     */
    public void notifyTag(String tag) {
        /*
         * Collect all tasks associated with the given tag; finished ones are detached.
         */
        List tasksList = detachTasks(tag);

        TaskListener listener = (TaskListener) listeners.get(tag);
        Iterator iterator = tasksList.iterator();
        while (iterator.hasNext()) {
            Task task = (Task) iterator.next();
            TaskResult result = task.getLastResult();

            /*
             * Notify the task listener
             */
            if (listener != null) {
                listener.onTaskResult(task, result.getStatus(), result.getBundle());
            }
        }
    }

    /**
     * Register a new listener for tasks with a given tag.
     * 
     * @param tag
     *            the tag to attach the listener to.
     * @param listener
     *            the listener to attach.
     */
    public void registerListener(String tag, TaskListener listener) {
        listeners.put(tag, listener);
    }

    /**
     * Unregister a listener.
     * 
     * @param tag
     *            the tag to remove the listener from.
     */
    public void unregisterListener(String tag) {
        listeners.remove(tag);
    }

    /**
     * Returns all tasks attached to a given tag. Tasks that are finished or failed are detached
     * from the tag, and removed once no tag is left for them.
     * 
     * @param tag
     *            the tag for which to detach tasks.
     * 
     * @return a list of tasks.
     */
    public List detachTasks(String tag) {
        List tasksList = new ArrayList();
        List tasksToRemove = new ArrayList();
        Iterator iterator = tasks.keySet().iterator();

        /*
         * Loop through all the tasks.
         */
        while (iterator.hasNext()) {
            Integer taskId = (Integer) iterator.next();
            Task task = (Task) tasks.get(taskId);
            Vector tags = (Vector) taskTags.get(taskId);

            /*
             * Find tasks that are associated with a given tag. Remove finished ones from the tag map.
             */
            if (task != null && tags != null && tags.contains(tag)) {
                tasksList.add(task);
                int status = task.getLastResult().getStatus();
                if (4 == status || 5 == status) {
                    /*
                     * We sometimes fire result listeners when tasks are attached directly and they
                     * might be finished.
                     */
                    tags.remove(tag);
                    if (tags.isEmpty()) {
                        tasksToRemove.add(taskId);
                    }
                }
            }
        }

        /*
         * Remove tasks that are no longer running
         */
        iterator = tasksToRemove.iterator();
        while (iterator.hasNext()) {
            tasks.remove(iterator.next());
        }

        return tasksList;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        int taskId = 0;
        if (resultData != null) {
            taskId = resultData.getInt("sm_task_id", 0);
        }
        Task task = (Task) tasks.get(taskId);
        if (task != null) {
            task.addResult(resultCode, resultData);

            /*
             * Find tags to notify task listeners
             */
            Vector tags = (Vector) taskTags.get(taskId);
            if (tags != null) {
                List tagsToRemove = new ArrayList();
                Iterator iterator = tags.iterator();
                while (iterator.hasNext()) {
                    String tag = (String) iterator.next();
                    TaskListener listener = (TaskListener) listeners.get(tag);
                    if (listener != null) {
                        listener.onTaskResult(task, resultCode, resultData);
                        if (4 == resultCode || 5 == resultCode) {
                            /*
                             * Remove only when the task is finished or failed
                             */
                            tagsToRemove.add(tag);
                        }
                    }
                }
                iterator = tagsToRemove.iterator();
                while (iterator.hasNext()) {
                    tags.remove(iterator.next());
                }
                if (tags.isEmpty()) {
                    /*
                     * Remove when we no longer have any tags for this task.
                     */
                    tasks.remove(taskId);
                }
            }
        }
    }
}
