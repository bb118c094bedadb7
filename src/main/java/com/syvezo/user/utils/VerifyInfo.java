/*
 * Request and reply body for verification codes; registerCode stays null when requesting a code.
 */
package com.syvezo.user.utils;

class VerifyInfo {
	String cellphone;
	String registerCode;

}
