/*
 * Holds four boolean constants that the compiler inlines wherever they are read.
 */
package com.syvezo;

public class AppConfig {

	public static final boolean REGIST_VERIFY = false;
	public static final boolean DISPLAY_BUSID = true;
	public static final boolean SPECIAL = false;
	public static final boolean DEBUG = false;

}
