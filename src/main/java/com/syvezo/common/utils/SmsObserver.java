/*
 * Content observer for the SMS inbox: on any change it reads the newest message body and sends it
 * to the handler as message what 0, carrying an SmsInfo object.
 */
package com.syvezo.common.utils;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.syvezo.common.model.SmsInfo;

/**
 * 短信监听器：收件箱有变化时，将最新一条短信作为消息发送给处理器.
 * 
 */
public class SmsObserver extends ContentObserver {

	private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");

	private final ContentResolver resolver;
	private final Handler handler;

	public SmsObserver(ContentResolver resolver, Handler handler) {
		// The handler is also passed to the superclass, so onChange runs on that handler's thread.
		super(handler);
		this.resolver = resolver;
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// Rows come newest first and only the first is read; a deletion also resends whichever
		// message is then the newest, and an empty inbox sends nothing.
		Cursor cursor = resolver.query(SMS_INBOX, new String[] { "body" }, null, null, "date desc");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				SmsInfo smsInfo = new SmsInfo();
				smsInfo.smsBody = cursor.getString(0);
				handler.obtainMessage(0, smsInfo).sendToTarget();
			}
			cursor.close();
		}
	}
}
