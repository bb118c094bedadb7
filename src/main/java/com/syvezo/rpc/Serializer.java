/*
 * Converts message objects to and from byte buffers, keyed by the short type id carried in each
 * packet header.
 */
package com.syvezo.rpc;

import io.netty.buffer.ByteBuf;

import java.lang.reflect.Type;

public interface Serializer {
	public ByteBuf serialize(short type, Object object);
	public Object unserialize(short type, ByteBuf body);
	public void addClassType(short type, Class<?> clazz);
	public void addGenericType(short type, Type t);
}
