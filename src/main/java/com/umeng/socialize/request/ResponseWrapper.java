/*
 * Wraps a JSON response by handing it as-is to the base response constructor.
 */
package com.umeng.socialize.request;

import com.umeng.socialize.request.base.SocializeResponse;

import org.json.JSONObject;

public class ResponseWrapper extends SocializeResponse {

	public ResponseWrapper(JSONObject json) {
		super(json);
	}

}
