/*
 * Builds the paged road-condition request for the current area and sorts condition titles into
 * normal or anomalous.
 */
package com.syvezo.traffic;

import com.syvezo.common.net.http.ApiClient;
import com.syvezo.common.utils.RegionManager;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RoadConditionApi {
	private static RegionManager regionManager = RegionManager.getInstance();

	public static void fetchRoadConditions(int pageIndex, int pageSize,
			ResultCallback callback) {
		Integer areaCode = RegionManager.getInstance().getCurrentAreaCode();
		// The relative path is joined to the traffic server address first, then its three %d slots
		// get area code, item offset and page size.
		String url = String.format(ApiClient.buildUrl(
				regionManager.getServerAddress("traffic", 0),
				RoadConditionUrls.roadConditionUrl), areaCode, pageIndex,
				pageSize);
		Type type = new RoadConditionPageType().getType();
		ApiClient.get(url, new RoadConditionResponseHandler(type, callback));
	}

	// A title naming a fault, accident, closure or roadwork marks an anomaly
	public static boolean isNormalCondition(String text) {
		// A missing title counts as normal, so its row gets the common icon.
		if (text == null) {
			return true;
		}
		// The (.|\n)* on both sides lets matches() work as a contains test that also spans line
		// breaks.
		String patternText = "(.|\\n)*((故障)|(事故)|(关闭)|(施工)|(封道)|(封闭))(.|\\n)*";
		Pattern pattern = Pattern.compile(patternText);
		Matcher matcher = pattern.matcher(text);
		return !matcher.matches();
	}

}
