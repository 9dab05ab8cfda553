package com.velteza.android.ghin.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * This class is used to wrap a task whose execution has been submitted to {@link ServiceManager}.
 * 
 * This class has two parts: the task data and the task status. The task data is what is given by the
 * user and includes a user data, intent action, and intent extras. These can be set by calling the
 * setter methods or through {@link #getExtras()}. The task status is set by
 * {@link ServiceManager#submit(Context, String, Task)} and includes task results and any other
 * status related data.
 * 
 */
public class Task {

    private String    action;
    private Vector    categories;
    private Bundle    extras;
    private Object    userData;
    private Class     targetClass;
    /*
     * Results data
     */
    private Vector    results;
    private TaskResult lastResult;

    public Task(Class targetClass) {
        this.targetClass = targetClass;
        this.categories = new Vector();
        this.extras = new Bundle();
        this.results = new Vector();
        // 1: defined
        addResult(1, Bundle.EMPTY);
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, targetClass);
        intent.setAction(action);
        intent.putExtras(extras);
        Iterator iterator = categories.iterator();
        while (iterator.hasNext()) {
            intent.addCategory((String) iterator.next());
        }
        return intent;
    }
    
    public TaskResult getLastResult() {
        return lastResult;
    }

    public void addResult(int status, Bundle bundle) {
        long timestamp = System.currentTimeMillis();
        TaskResult result = new TaskResult(status, bundle, timestamp);
        results.add(result);
        lastResult = result;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Object getUserData() {
        return userData;
    }

    public Bundle getExtras() {
        return extras;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Task other = (Task) obj;
        if (action == null) {
            if (other.action != null) {
                return false;
            }
        } else if (!action.equals(other.action)) {
            return false;
        }
        if (categories == null) {
            if (other.categories != null) {
                return false;
            }
        } else if (!categories.equals(other.categories)) {
            return false;
        }
        if (userData == null) {
            if (other.userData != null) {
                return false;
            }
        } else if (!userData.equals(other.userData)) {
            return false;
        }
        if (targetClass != null) {
            if (other.targetClass == null) {
                return false;
            } else if (!targetClass.getCanonicalName().equals(other.targetClass.getCanonicalName())) {
                return false;
            }
        }
        Bundle otherExtras = other.extras;
        if (extras != null) {
            if (otherExtras == null) {
                return false;
            }
            Set keySet = extras.keySet();
            Set otherKeySet = otherExtras.keySet();
            if (keySet.size() != otherKeySet.size()) {
                return false;
            }
            Iterator iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (!otherExtras.containsKey(key)) {
                    return false;
                }
                Object otherValue = otherExtras.get(key);
                Object value = extras.get(key);
                if (otherValue != null) {
                    if (!otherValue.equals(value)) {
                        return false;
                    }
                } else if (value != null) {
                    return false;
                }
            }
        }
        return true;
    }

}
