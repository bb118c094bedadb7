/*
 * Stands in for the Umeng share SDK's request parameter names (com.umeng.socialize.request.keys.RequestKeys).
 */
package com.umeng.socialize.request.keys;

public interface RequestKeys {
    String KEY_ACTION_TYPE = "action_type";
    String KEY_SOURCE = "source";
    String KEY_TAG = "tag";
    String KEY_TEXT = "text";
    String KEY_LOCATION = "location";
    String KEY_PICTURE = "picture";
}
