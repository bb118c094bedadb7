/*
 * Plain holder for a longitude and latitude pair stored as floats.
 */
package com.syvezo.poi;

/**
 * 地址对象
 * 
 */
class SimpleLocation {
	float lng;
	float lat;
}
