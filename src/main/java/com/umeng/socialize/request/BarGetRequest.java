/*
 * Builds a GET request of type 1 to "/bar/get/<app key>/". Its parameters are the entity
 * descriptor, the action type and, when non-empty, the entity's source and tag. Constructing it
 * also sets GlobalState from the ContextConfig loaded for the context.
 */
package com.umeng.socialize.request;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.core.ContextConfig;
import com.umeng.core.state.GlobalState;
import com.umeng.socialize.bean.SocialEntity;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.request.base.SocializeRequest;
import com.umeng.socialize.request.keys.RequestKeys;

import java.util.Map;

public class BarGetRequest extends SocializeRequest {

	private static final String PATH = "/bar/get/";
	
	private static final int REQUEST_TYPE = 1;
	
	/**
	 * Sent as the action-type parameter and boxed as an Integer.
	 */
	private int actionType = 0;

	public BarGetRequest(Context context, SocialEntity smsg, int actionType) {
		// 服务器返回的response类型，这里直接指定
		super(context, "", ResponseWrapper.class, smsg, REQUEST_TYPE, RequestMethod.GET);
		
		this.context = context;
		entity = smsg;
		this.actionType = actionType;
		// Runs on every construction, so GlobalState is set from this request's context each time
		// one is built.
		GlobalState.set(ContextConfig.load(this.context));
	}

	@Override
	protected Map<String, Object> addParams(Map<String, Object> params) {
		params.put("dc", entity.descriptor);
		params.put(RequestKeys.KEY_ACTION_TYPE, Integer.valueOf(actionType));
		// Source and tag are put only when non-empty; null or empty values are left out of the
		// map.
		if(!TextUtils.isEmpty(entity.getSource()))params.put(RequestKeys.KEY_SOURCE, entity.getSource());
		if(!TextUtils.isEmpty(entity.tag)) params.put(RequestKeys.KEY_TAG, entity.tag);
		return params;
	}

	@Override
	protected String getPath() {
		// Example: an app key of abc gives the path "/bar/get/abc/".
		return PATH + SocializeUtils.getAppKey(context) + "/";
	}
	
}
