/*
 * Stands in for the Umeng share SDK's request base (com.umeng.socialize.request.base.SocializeRequest): a request's
 * parameters and files; nothing sends them (the share service is not rebuilt).
 */
package com.umeng.socialize.request.base;

import android.content.Context;

import com.umeng.core.net.Multipart;
import com.umeng.socialize.bean.SocialEntity;
import com.umeng.socialize.media.UMediaObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class SocializeRequest {

    public enum RequestMethod {
        GET, POST
    }

    protected Context context;
    protected SocialEntity entity;
    protected String payloadKey = "payload";

    /**
     * This stub keeps only context and entity and drops url, responseType, requestType and method,
     * whereas the SDK's request keeps them to build and send itself.
     */
    protected SocializeRequest(Context context, String url, Class<? extends SocializeResponse> responseType,
                               SocialEntity entity, int requestType, RequestMethod method) {
        this.context = context;
        this.entity = entity;
    }

    protected abstract Map<String, Object> addParams(Map<String, Object> params);

    protected abstract String getPath();

    public Map<String, Multipart.FilePart> getFileParams() {
        return new HashMap<String, Multipart.FilePart>();
    }

    protected JSONObject mergeParams(JSONObject json, Map<String, Object> params) {
        for (Map.Entry<String, Object> param : params.entrySet()) {
            try {
                json.put(param.getKey(), param.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    protected Map<String, Object> buildParams(String key, String value) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(key, value);
        return params;
    }

    /** adds a web-address media's address; no media here is one */
    protected void addMediaParams(UMediaObject media, Map<String, Object> params) {
    }
}
