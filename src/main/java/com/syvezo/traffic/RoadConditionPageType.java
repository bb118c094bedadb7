/*
 * Captures the generic type PagedResponse<RoadCondition> so the JSON handler can parse
 * road-condition pages.
 */
package com.syvezo.traffic;

import com.google.gson.reflect.TypeToken;
import com.syvezo.common.net.http.model.PagedResponse;

class RoadConditionPageType extends
		TypeToken<PagedResponse<RoadCondition>> {
}
