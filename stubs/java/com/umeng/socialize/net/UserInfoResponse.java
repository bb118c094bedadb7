/*
 * Stands in for the Umeng share SDK's user answer (com.umeng.socialize.net.UserInfoResponse).
 */
package com.umeng.socialize.net;

import com.umeng.socialize.bean.UserCenterInfo;

public class UserInfoResponse {
    public int statusCode;
    public UserCenterInfo userCenter;
}
