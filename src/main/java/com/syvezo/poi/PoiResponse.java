/*
 * A Baidu place search answer (Gson target): status 0 is success, otherwise message tells why; total counts
 * every place found, results holds this page.
 */
package com.syvezo.poi;

import java.util.List;

/**
 * 周边检索结果
 * 
 */
class PoiResponse {
	int status;
	String message;
	int total;
	List<PoiInfo> results;
}
