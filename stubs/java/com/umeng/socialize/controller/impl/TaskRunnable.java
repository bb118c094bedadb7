/*
 * Stands in for the Umeng share SDK's task step (com.umeng.socialize.controller.impl.TaskRunnable): runs a
 * BackgroundTask's work on the background thread and hands the result to onPostExecute on the caller's handler.
 */
package com.umeng.socialize.controller.impl;

import android.os.Handler;

class TaskRunnable implements Runnable {

    private final BackgroundTask<Object> task;
    private final Handler handler;

    @SuppressWarnings("unchecked")
    TaskRunnable(BackgroundTask<?> task, Handler handler) {
        this.task = (BackgroundTask<Object>) task;
        this.handler = handler;
    }

    @Override
    public void run() {
        final Object result = task.doInBackground();
        handler.post(new Runnable() {
            @Override
            public void run() {
                task.onPostExecute(result);
            }
        });
    }
}
