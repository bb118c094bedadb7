/*
 * Stands in for the Umeng share SDK's listener interfaces (com.umeng.socialize.controller.listener.SocializeListeners).
 */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.ShareContent;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocialEntity;
import com.umeng.socialize.bean.UserCenterInfo;
import com.umeng.socialize.exception.SocializeException;

import java.util.List;

public interface SocializeListeners {

    interface OnCustomPlatformClickListener {
        void onClick(CustomPlatform platform, ShareContent content, SnsPostListener listener);
    }

    interface SnsPostListener {
        void onStart();

        void onComplete(SharePlatform platform, int code, SocialEntity entity);
    }

    interface SocializeClientListener {
        void onStart();

        void onComplete(int code, SocialEntity entity);
    }

    interface MulStatusListener {
        void onStart();

        void onComplete(MultiStatus status, int code, SocialEntity entity);
    }

    interface FetchFriendsListener {
        void onStart();

        void onComplete(int code, List<SnsAccount> friends);
    }

    interface FetchUserListener {
        void onStart();

        void onComplete(int code, UserCenterInfo userCenter);
    }

    interface UMAuthListener {
        void onStart(SharePlatform platform);

        void onComplete(Bundle value, SharePlatform platform);

        void onError(SocializeException e, SharePlatform platform);

        void onCancel(SharePlatform platform);
    }
}
