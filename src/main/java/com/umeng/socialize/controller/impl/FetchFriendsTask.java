/*
 * Fetches the friend list of userId on one platform in the background and hands the status and
 * friends to a FetchFriendsListener on the caller's thread. A failed request becomes a null
 * response, which handleResult turns into status -102 with no friends. A logged
 * NullPointerException or SocializeException therefore still ends in onComplete.
 */
package com.umeng.socialize.controller.impl;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.net.FriendsResponse;

class FetchFriendsTask extends BackgroundTask {

    final SocializeController dialog;
    private final SocializeListeners.FetchFriendsListener listener;
    private final SocializeApi request;
    private final Context context;
    private final SharePlatform platform;
    private final String userId;

    FetchFriendsTask(SocializeController dialog, SocializeListeners.FetchFriendsListener listener, final SocializeApi request, final Context context,
                             final SharePlatform platform, final String userId) {
        this.dialog = dialog;
        this.listener = listener;
        this.request = request;
        this.context = context;
        this.platform = platform;
        this.userId = userId;
    }

    @Override
    protected void onPostExecute(final Object result) {
        handleResult((FriendsResponse) result);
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

    /**
     * Only NullPointerException and SocializeException are caught and logged, and either one
     * leaves response null. Any other exception leaves this method uncaught.
     */
    protected FriendsResponse runRequest() {
        FriendsResponse response = null;
        try {
            response = this.request.fetchFriends(context, this.platform,
                    userId);
        } catch (NullPointerException e) {
            Log.e(SocializeController.TAG, e.toString());
        } catch (SocializeException e) {
            Log.e(SocializeController.TAG, e.toString());
        }

        return response;
    }

    protected void handleResult(final FriendsResponse result) {
        super.onPostExecute(result);
        // The else binds to the inner if, so with no listener nothing happens at all. With a
        // listener, a null result maps to -102 and null friends.
        if (listener != null)
            if (result != null) {
                listener.onComplete(result.statusCode, result.friends);
            } else {
                listener.onComplete(-102,
                        null);
            }
    }

}
