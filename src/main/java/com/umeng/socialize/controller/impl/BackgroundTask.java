/*
 * Base for the controller's one-shot tasks: subclasses supply doInBackground and may hook
 * onPreExecute and onPostExecute.
 */
package com.umeng.socialize.controller.impl;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

/**
 * Backgound Task
 */
 public abstract class BackgroundTask<Result> {


	/**
	 * Started once at background priority and shared by every task, so all tasks queue on its
	 * single looper and run in posting order.
	 */
	private static final HandlerThread backgroundThread;

	static {
		backgroundThread = new HandlerThread(SocializeController.class.getName(),
				Process.THREAD_PRIORITY_BACKGROUND);
		backgroundThread.start();
	}

	protected abstract Result doInBackground();

	protected void onPostExecute(Result result) {

	}

	protected void onPreExecute() {

	}

	// runs onPreExecute on the caller's thread, then the work on the shared background thread
	public final BackgroundTask<Result> execute() {
		// The calling thread must have a Looper, because this handler is built on
		// Looper.myLooper() and is passed to TaskRunnable.
		final Handler handler = new Handler(Looper.myLooper());
		final Handler handler2 = new Handler(backgroundThread.getLooper());
		onPreExecute();
		 handler2.post(new TaskRunnable(this,handler));
         return this;
	}

}
