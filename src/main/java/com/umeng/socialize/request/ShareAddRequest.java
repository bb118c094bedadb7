/*
 * Builds a POST request of type 9 that shares a message to a target. addParams packs the target,
 * user, app key and optional text, wid and location into one JSON object. It then merges in the
 * incoming params and rewraps the result under payloadKey. URL media is added as plain params,
 * while image or rich-media content is uploaded through getFileParams as a picture file part.
 */
package com.umeng.socialize.request;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.core.net.Multipart;
import com.umeng.socialize.bean.SocialEntity;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.common.ImageUtils;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMRichMedia;
import com.umeng.socialize.request.base.SocializeRequest;
import com.umeng.socialize.request.base.SocializeResponse;
import com.umeng.socialize.request.keys.RequestKeys;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareAddRequest extends SocializeRequest {

	private static final String PATH = "/share/add/";
	
	private static final int REQUEST_TYPE = 9;
	
	
	/**
	 * Sent as the "to" field of the payload.
	 */
	private String targetId;
	
	/**
	 * Supplies the text, wid, location and media; addParams reads it without a null check.
	 */
	private UMShareMsg shareMsg;

	/**
	 * Sent as the "usid" field of the payload.
	 */
	private String userId;

	public ShareAddRequest(Context context, SocialEntity smsg, String targetId,
			String userId, UMShareMsg shareMsg) {
		super(context, "", SocializeResponse.class, smsg, REQUEST_TYPE, RequestMethod.POST);
		this.context = context;
		entity = smsg;
		this.targetId = targetId;
		this.userId = userId;
		this.shareMsg = shareMsg;
	}

	@Override
	protected Map<String, Object> addParams(Map<String, Object> params) {

		JSONObject jObject = new JSONObject();
		try {
			jObject.put("to", targetId);
			if(!TextUtils.isEmpty(shareMsg.text))
				jObject.put(RequestKeys.KEY_TEXT, shareMsg.text);
			jObject.put("usid", userId);
			jObject.put("ak", SocializeUtils.getAppKey(context));
			if(!TextUtils.isEmpty(shareMsg.wid))
				jObject.put("wid", shareMsg.wid);
			if (shareMsg.location != null)
				jObject.put(RequestKeys.KEY_LOCATION, shareMsg.location.toString());

		} catch (JSONException e) {
			// A JSONException is only printed, and the request goes on with whatever keys were
			// already put.
			e.printStackTrace();
		}
		jObject = mergeParams(jObject, params);

		// params now refers to the map that buildParams returns; entries of the incoming map reach
		// the request only through mergeParams above.
		params = buildParams(payloadKey, jObject.toString());
		

		// URL media is sent here as params, and non-URL media through getFileParams, so a given
		// media item takes only one of the two routes.
		if (shareMsg.getMedia() != null && shareMsg.getMedia().isUrlMedia()) {
			addMediaParams(shareMsg.getMedia(), params);
		}
		return params;
	}

	@Override
	protected String getPath() {
		// Example: app key abc and entity key e1 give "/share/add/abc/e1/".
		return PATH + SocializeUtils.getAppKey(context) + "/" + entity.entityKey + "/";
	}
	
	
	@Override
	public Map<String, Multipart.FilePart> getFileParams() {
		// Only non-URL media adds a file part; in every other case the base file params are
		// returned as they are.
		if(this.shareMsg != null && shareMsg.getMedia() != null && !shareMsg.getMedia().isUrlMedia()){
			Map<String, Multipart.FilePart> map = super.getFileParams();
			if(this.shareMsg.getMedia()  instanceof UMImage){
				byte[] mediaContent = readFileBytes(
						((UMImage) shareMsg.getMedia()).getImagePath());
				// An unreadable image file, where readFileBytes returns null, yields the base map
				// with no picture part.
				if (mediaContent == null) {
					return map;
				}
				String imageFormat = ImageUtils.getFormat(mediaContent);
				// If the format can't be detected from the bytes, the part is named as png.
				if (TextUtils.isEmpty(imageFormat)) {
					imageFormat = "png";
				}
				// The file name is the current time in milliseconds plus the format, such as
				// "<millis>.jpg"; put replaces any picture entry already in the map.
				String name = System.currentTimeMillis() + "";
				Multipart.FilePart fp = new Multipart.FilePart(name + "." + imageFormat, mediaContent);
				map.put(RequestKeys.KEY_PICTURE, fp);
				
			}else if (this.shareMsg.getMedia() instanceof UMRichMedia) {
				// Rich media bytes are used directly, with no null check like the image branch
				// has.
				byte[] mediaContent = ((UMRichMedia) shareMsg.getMedia()).toBytes();
				String imageFormat = ImageUtils.getFormat(mediaContent);
				if (TextUtils.isEmpty(imageFormat)) {
					imageFormat = "png";
				}
				String name = System.currentTimeMillis() + "";
				Multipart.FilePart fp = new Multipart.FilePart(name + "." + imageFormat, mediaContent);
				
				map.put(RequestKeys.KEY_PICTURE, fp);
			}
			// Media of any other type reaches this point without a picture part.
			return map;
		}else{
			return super.getFileParams();
		}
	}
	
	/**
	 * Reads the whole file into memory, returning null on any exception such as a missing path;
	 * the input stream is closed in finally even on failure.
	 */
	private byte[] readFileBytes(String filePath) {
		byte[] tempBytes = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(filePath);
			// available() only sets the starting capacity, and the loop reads 1024-byte chunks
			// until -1, so a low estimate just makes the array grow.
			byteArrayOutputStream = new ByteArrayOutputStream(
					inputStream.available());
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inputStream.read(buffer)) != -1) {
				byteArrayOutputStream.write(buffer, 0, len);
			}
			tempBytes = byteArrayOutputStream.toByteArray();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return tempBytes;
		
	}
}
