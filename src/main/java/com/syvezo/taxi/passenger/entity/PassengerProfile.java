/*
 * ORMLite-persisted passenger record: the session is created from its five-field constructor in
 * TaxiActivity, and the full constructor fills every column. It links one-to-one with
 * PassengerStat, each side holding a foreign reference to the other.
 */
package com.syvezo.taxi.passenger.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class PassengerProfile implements Serializable {

    /**
     * Primary key of the table, so two profiles with the same id map to one row.
     */
    @DatabaseField(id = true)
    private String userId; // 乘客ID

    @DatabaseField
    private int cityCode;

    @DatabaseField
    private String userName; // 乘客姓名

    @DatabaseField
    private String remark; // 备注

    @DatabaseField
    private boolean male;

    @DatabaseField
    private String cellphone;

    @DatabaseField
    private String nickname;

    @DatabaseField
    private String avatarUrl;

    @DatabaseField
    private boolean notifyEnabled;

    @DatabaseField
    private boolean autoLogin;

    /**
     * Stored as the stat's id column; with auto-refresh, ORMLite loads the full PassengerStat
     * whenever this profile is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private PassengerStat stat;

    public PassengerProfile() {
    }

    /**
     * Fills only the fields the session needs; remark, nickname, avatarUrl and stat stay null and
     * both flags stay false.
     */
    public PassengerProfile(String userId, int cityCode, String userName,
                            boolean male, String cellphone) {
        this.userId = userId;
        this.cityCode = cityCode;
        this.userName = userName;
        this.male = male;
        this.cellphone = cellphone;
    }

    public PassengerProfile(String userId, int cityCode, String userName, String remark,
                            boolean male, String cellphone, String nickname,
                            String avatarUrl, boolean notifyEnabled, boolean autoLogin,
                            PassengerStat stat) {
        super();

        this.userId = userId;
        this.cityCode = cityCode;
        this.userName = userName;
        this.remark = remark;
        this.male = male;
        this.cellphone = cellphone;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.notifyEnabled = notifyEnabled;
        this.autoLogin = autoLogin;
        this.stat = stat;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 显示名: 姓名, 没有时用昵称或手机号
     */
    public String getDisplayName() {
        if (userName != null && userName.length() > 0) {
            return userName;
        }
        return nickname != null && nickname.length() > 0 ? nickname : cellphone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public boolean isMale() {
        return male;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public PassengerStat getStat() {
        return stat;
    }

    public void setStat(PassengerStat stat) {
        this.stat = stat;
    }

}
