package com.syvezo.common.utils;

import com.google.gson.Gson;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * 数据转化工具类，使用Json的方式在Java对象和Json串之间进行转化.
 * 
 */
public class JsonUtils {

	/**
	 * Gson转换器.
	 */
	private static final Gson gson = new Gson();

	/**
	 * 转换Java对象为Json串.
	 * 
	 * @param obj
	 *            Java对象
	 * @return json串
	 */
	public static String toJsonString(Object obj) {
		return gson.toJson(obj);
	}

	/**
	 * 转换Json串为指定类型的Java对象.
	 * 
	 * @param json
	 *            Json串
	 * @param type
	 *            Java对象类型
	 * @return 指定类型的Java对象
	 */
	@SuppressWarnings("unchecked")
	public static <T> T fromJsonString(String json, Type type) {
		if (String.class != type) {
			return (T) gson.fromJson(json, type);
		} else {
			return (T) json;
		}
	}

	/**
	 * 从输入流读取Json并转换为指定类型的Java对象.
	 * 
	 * @param reader
	 *            Json输入流
	 * @param type
	 *            Java对象类型
	 * @return 指定类型的Java对象
	 */
	public static <T> T fromJsonReader(Reader reader, Type type) {
		return gson.fromJson(reader, type);
	}
}
