/*
 * Singleton that holds the signed-in user and issues the account REST calls: login, registration,
 * verification codes, profile and password changes, password resets, portrait and cellphone
 * updates. Each call builds a URL from a base address and an ApiPaths entry, sends it through
 * RestClient and gives a matching callback class the reply. Those callbacks write back into
 * currentUser and preferences, so the manager's state changes only when a reply arrives. Results
 * reach the caller through ResultCallback with code 0 on success and -1 on failure.
 */
package com.syvezo.user.utils;

import android.text.TextUtils;

import com.syvezo.common.utils.AppPreferences;
import com.syvezo.common.utils.RegionManager;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.user.model.PortraitInfo;
import com.syvezo.user.model.UserInfo;
import com.syvezo.user.rest.RestClient;
import com.syvezo.user.rest.protocol.ChangePasswdRequest;
import com.syvezo.user.rest.protocol.LoginRequest;
import com.syvezo.user.rest.protocol.LoginResponse;
import com.syvezo.user.rest.protocol.RegistRequest;

public class AccountManager {
	private static AccountManager instance;
	private boolean loggedIn = false;
	/**
	 * Package-private so the callbacks can replace or patch it; null until a login or registration
	 * succeeds, and again after logout.
	 */
	UserInfo currentUser = null;
	AppPreferences preferences = AppPreferences.getInstance();
	private RegionManager regionManager = RegionManager.getInstance();

	private AccountManager() {
	}

	public static AccountManager getInstance() {
		// Created on first use; later calls return the same instance.
		if (instance == null)
			instance = new AccountManager();
		return instance;
	}

	public String getBaseUrl() {
		// When the SPECIAL config value is true, the current region server is the base; otherwise
		// a fixed host is used.
		boolean special = ((Boolean) ToastUtils.getConfigValue("com.syvezo.AppConfig", "SPECIAL", true))
				.booleanValue();
		return special ? regionManager.getCurrentServer() : "www.service-host.example";
	}

	public UserInfo getCurrentUser() {
		return currentUser;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * Keeps the user in memory and persists the user name and credential; the logged-in preference
	 * is written only when it is not already set.
	 */
	void storeUser(UserInfo user, String credential) {
		currentUser = user;
		loggedIn = true;
		preferences.setUserName(currentUser.getUserName());
		preferences.setUserCredential(credential);
		if (!preferences.isLoggedIn())
			preferences.setLoggedIn(true);
	}

	public void login(String userName, String password, ResultCallback callback) {
		LoginRequest loginRequest = new LoginRequest(userName, password, "b");
		String url = RestClient.buildUrl(getBaseUrl(), ApiPaths.LOGIN_PATH);
		// The password goes along to LoginCallback so it is saved as the credential only after the
		// server accepts it.
		RestClient.post(url, loginRequest, new LoginCallback(this, LoginResponse.class, password, callback));
	}

	public void register(String userName, String password, String cellphone, ResultCallback callback) {
		RegistRequest profile = new RegistRequest(userName, password, "b");
		// The cellphone is optional; null or empty leaves it off the request.
		if (!TextUtils.isEmpty(cellphone))
			profile.setCellphone(cellphone);
		String url = RestClient.buildUrl(getBaseUrl(), ApiPaths.REGISTER_PATH);
		RestClient.post(url, profile, new RegisterCallback(this, UserInfo.class, password, callback));
	}

	public void requestVerifyCode(String cellphone, ResultCallback callback) {
		VerifyInfo codeInfo = new VerifyInfo();
		codeInfo.cellphone = cellphone;
		String url = RestClient.buildUrl(getBaseUrl(), ApiPaths.REGISTER_CODE_GENERATE_PATH);
		// The reply is parsed back into a VerifyInfo and handed to the caller unchanged.
		RestClient.post(url, codeInfo, new VerifyCodeCallback(this, VerifyInfo.class, callback));
	}

	public void validateRegisterCode(String cellphone, String code, ResultCallback callback) {
		VerifyInfo codeInfo = new VerifyInfo();
		codeInfo.cellphone = cellphone;
		codeInfo.registerCode = code;
		String url = RestClient.buildUrl(getBaseUrl(), ApiPaths.REGISTER_CODE_VALIDATE_PATH);
		RestClient.post(url, codeInfo, new ValidateCodeCallback(this, VerifyInfo.class, callback));
	}

	public void updateUser(UserInfo user, ResultCallback callback) {
		String url = RestClient.buildUrl(getBaseUrl(), ApiPaths.USER_PATH);
		// currentUser is replaced by the server's copy only when UserInfoCallback gets a success.
		RestClient.put(url, user, new UserInfoCallback(this, UserInfo.class, callback));
	}

	public void changePassword(String newPassword, ResultCallback callback) {
		// Needs a logged-in user, because currentUser must be non-null here.
		ChangePasswdRequest user = new ChangePasswdRequest(currentUser.getId(), newPassword);
		String url = RestClient.buildUrl(getBaseUrl(), ApiPaths.USER_PATH);
		RestClient.put(url, user, new ChangePasswordCallback(this, UserInfo.class, newPassword, callback));
	}

	public void resetPasswordByEmail(String email, ResultCallback callback) {
		String url = RestClient.buildUrl(getBaseUrl(), ApiPaths.RESET_BY_EMAIL_PATH);
		// String.format fills the path's %s slot with the address exactly as given.
		url = String.format(url, email);
		RestClient.get(url, new EmailResetCallback(this, String.class, callback));
	}

	public void resetPasswordByPhone(String phone, ResultCallback callback) {
		String url = RestClient.buildUrl(getBaseUrl(), ApiPaths.RESET_BY_PHONE_PATH);
		url = String.format(url, phone);
		RestClient.get(url, new PhoneResetCallback(this, String.class, callback));
	}

	public void updatePortrait(String portrait, ResultCallback callback) {
		String url = RestClient.buildUrl(getBaseUrl(), ApiPaths.PORTRAIT_UPDATE_PATH);
		// The portrait path is keyed by the current user's id, so a logged-in user is required.
		url = String.format(url, currentUser.getId());
		// On success PortraitCallback stores the returned portrait id on currentUser.
		RestClient.uploadFile(url, portrait, new PortraitCallback(this, PortraitInfo.class, callback));
	}

	public String getPortraitUrl() {
		// Uses the portrait id currently held on currentUser with the same base address as the
		// other calls.
		return buildPortraitUrl(getBaseUrl(), currentUser.getPortrait());
	}

	public static String buildPortraitUrl(String baseUrl, String portraitId) {
		String url = RestClient.buildUrl(baseUrl, ApiPaths.PORTRAIT_PATH);
		url = String.format(url, portraitId);
		return  url;
	}

	public void logout() {
		// Clears only the in-memory user and the logged-in flag; the stored user name and
		// credential stay in preferences.
		if (isLoggedIn()) {
			loggedIn = false;
			currentUser = null;
			preferences.setLoggedIn(false);
		}
	}

	public void updateCellphone(String cellphone, ResultCallback callback) {
		// Only the id and cellphone are set on this fresh UserInfo.
		UserInfo user = new UserInfo();
		user.setId(currentUser.getId());
		user.setCellphone(cellphone);
		// Unlike the other calls, this one goes to the server address looked up for "taxi" instead
		// of getBaseUrl.
		String url = RestClient.buildUrl(regionManager.getServerAddress("taxi", 0), ApiPaths.AUTH_PASSENGER_PATH);
		RestClient.post(url, user, new UpdateInfoCallback(this, UserInfo.class, callback));
	}
}
