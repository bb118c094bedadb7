/*
 * One place of a Baidu place search answer (Gson target): its name, address and location.
 */
package com.syvezo.poi;

/**
 * 周边兴趣点
 * 
 */
class PoiInfo {
	String name;
	String address;
	SimpleLocation location;
}
