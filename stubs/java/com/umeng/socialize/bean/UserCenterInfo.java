/*
 * Stands in for the Umeng share SDK's user center (com.umeng.socialize.bean.UserCenterInfo): the user's accounts.
 */
package com.umeng.socialize.bean;

import java.util.List;

public class UserCenterInfo {
    public List<SnsAccount> accounts;
    public SnsAccount loginAccount;
}
