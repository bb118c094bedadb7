/*
 * Handles the region server-info reply, which arrives typed as LocalServer. On success it copies
 * the address, the functions JSON and the token flag onto the given Region, persists it and
 * reports it with code 0. On failure it runs the parent handling and passes the response text on.
 */
package com.syvezo.common.utils;

import com.syvezo.common.model.Region;
import com.syvezo.common.net.http.JsonResponseHandler;

import java.lang.reflect.Type;

class ServerInfoRequest extends JsonResponseHandler {

	final RegionManager owner;

	private final Region region;

	private final ResultCallback delegate;

	ServerInfoRequest(RegionManager rm, Type type, Region region, ResultCallback delegate) {
		super(type);
		owner = rm;
		this.region = region;
		this.delegate = delegate;
	}

	@Override
	public void onSuccess(Object result) {
		LocalServer info = (LocalServer) result;
		region.setServer(info.httpAddr);
		region.setFunctions(info.functions);
		region.setUseToken(info.useToken);
		owner.dbHelper.getRuntimeExceptionDao(Region.class).createOrUpdate(region);
		delegate.onSuccess(0, region);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		delegate.onFailure(0, content);
	}
}
