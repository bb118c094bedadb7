/*
 * Shares a text to one platform in a single background call. runRequest wraps the platform and the
 * given content into one ShareTarget, puts the text into a fresh UMShareMsg, and keeps only the
 * overall status code of the returned MultiStatus. Back on the caller's thread, a non-200 code is
 * sent to reportError, and the listener is then told which platform finished, with the code and
 * the controller's entity.
 */
package com.umeng.socialize.controller.impl;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareTarget;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;

class DirectShareTask extends BackgroundTask {

   final SocializeController dialog;
	private final SocializeListeners.SnsPostListener listener;
	private final SharePlatform platform;
	private final String content;
	private final String text;
	private final SocializeApi request;
	private final Context context;

	DirectShareTask(SocializeController dialog, SocializeListeners.SnsPostListener listener, final SharePlatform platform,
                         final String content, final String text, final SocializeApi request,
                         final Context context) {
        this.dialog = dialog;
		this.listener = listener;
		this.platform = platform;
		this.content = content;
		this.text = text;
		this.request = request;
		this.context = context;
	}

	@Override
	protected void onPostExecute(final Object result) {
		handleResult((Integer) result);
	}

	@Override
	protected Object doInBackground() {
		return runRequest();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (listener != null) {
			listener.onStart();
		}
	}

	protected Integer runRequest() {
		// The platform's string form and the content are the two ShareTarget constructor values.
		// Exactly one target is sent.
		ShareTarget target = new ShareTarget(platform.toString(),
                content);
		UMShareMsg shareMsg = new UMShareMsg();
		shareMsg.text = text;
		return this.request.share(context, new ShareTarget[] { target },
                shareMsg).getStatusCode();
	}

	protected void handleResult(final Integer result) {
		super.onPostExecute(result);
		if (200 != result) {
			dialog.reportError(context, null, result);
		}
		if (listener != null)
			listener.onComplete(platform, result, dialog.entity);
	}

}
