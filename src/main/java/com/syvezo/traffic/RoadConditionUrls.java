/*
 * Relative road-condition path whose three %d slots take area code, item offset and page size.
 */
package com.syvezo.traffic;

public class RoadConditionUrls {

	public static String roadConditionUrl = "roadCondition/%d/%d/%d";

}
