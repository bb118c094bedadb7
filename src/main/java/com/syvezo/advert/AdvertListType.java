/*
 * Subclasses Gson's TypeToken so that getType() yields List<AdvertInfo> despite generic erasure.
 */
package com.syvezo.advert;

import com.google.gson.reflect.TypeToken;
import com.syvezo.advert.model.AdvertInfo;

import java.util.List;

class AdvertListType extends TypeToken<List<AdvertInfo>> {

}
