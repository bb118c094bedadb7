/*
 * Stands in for the Umeng share SDK's service calls (com.umeng.socialize.controller.impl.SocializeApi): the share
 * service can't be had, so each call answers "no answer" (-102, the code the tasks use for a missing response).
 */
package com.umeng.socialize.controller.impl;

import android.content.Context;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareTarget;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.net.FriendsResponse;
import com.umeng.socialize.net.UserInfoResponse;

class SocializeApi {

    static final int NO_ANSWER = -102;

    MultiStatus share(Context context, ShareTarget[] targets, UMShareMsg msg) {
        return new MultiStatus(NO_ANSWER);
    }

    int postComment(Context context, UMComment comment, ShareTarget[] targets) {
        return NO_ANSWER;
    }

    int sendClientRequest(Context context) {
        return NO_ANSWER;
    }

    int deleteOauth(Context context, SharePlatform platform) {
        return NO_ANSWER;
    }

    FriendsResponse fetchFriends(Context context, SharePlatform platform, String uid) {
        return null;
    }

    UserInfoResponse fetchUser(Context context) {
        return null;
    }

    int sync(Context context) {
        return NO_ANSWER;
    }
}
