/*
 * Stands in for the Umeng share SDK's friends answer (com.umeng.socialize.net.FriendsResponse).
 */
package com.umeng.socialize.net;

import com.umeng.socialize.bean.SnsAccount;

import java.util.List;

public class FriendsResponse {
    public int statusCode;
    public List<SnsAccount> friends;
}
