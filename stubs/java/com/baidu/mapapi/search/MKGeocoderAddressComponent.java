/*
 * Stand-in for the Baidu map SDK 2.x address parts (com.baidu.mapapi.search.MKGeocoderAddressComponent).
 */
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {
    public String street;
    public String streetNumber;
}
