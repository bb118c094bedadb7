/*
 * Stands in for the Umeng share SDK's server answer (com.umeng.socialize.request.base.SocializeResponse).
 */
package com.umeng.socialize.request.base;

import org.json.JSONObject;

public class SocializeResponse {
    protected final JSONObject json;

    public SocializeResponse(JSONObject json) {
        this.json = json;
    }
}
