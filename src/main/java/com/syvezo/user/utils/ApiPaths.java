/*
 * Relative REST paths that AccountManager appends to a base URL. Entries with %s are completed
 * through String.format with an email, phone number, user id or portrait id.
 */
package com.syvezo.user.utils;

public class ApiPaths {
	/**
	 * The fields are public static and not final, so any code can reassign a path at runtime.
	 */
	public static String LOGIN_PATH = "login";

	public static String REGISTER_PATH = "users";

	public static String USER_PATH = "users";

	public static String RESET_BY_EMAIL_PATH = "passwords/retrieveByEnterEmail/%s";

	public static String RESET_BY_PHONE_PATH = "passwords/retrieveByEnterPhoneNo/%s";

	public static String PORTRAIT_PATH = "portraits/%s";

	public static String PORTRAIT_UPDATE_PATH = "portraits/%s";

	public static String REGISTER_CODE_GENERATE_PATH = "registercode/generate";

	public static String REGISTER_CODE_VALIDATE_PATH = "registercode/validate";

	public static String AUTH_PASSENGER_PATH = "users/authPassenger";

}
