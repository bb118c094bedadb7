/*
 * Uses Java object serialization for message bodies, reading back only objects whose classes match
 * the one registered for the packet's type id. Classes are registered through addClassType;
 * generic type registrations are ignored, so every readable type needs a class entry.
 */
package com.syvezo.rpc;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JavaSerializer implements Serializer {
    private Map<Short, Class<?>> classMap = new ConcurrentHashMap<Short, Class<?>>();

    @Override
    public ByteBuf serialize(short type, Object object) {
        // Unpooled.buffer grows as the stream writes, so no size estimate is needed.
        ByteBuf buffer = Unpooled.buffer();
        ByteBufOutputStream output = new ByteBufOutputStream(buffer);
        ObjectOutputStream oo;
        try {
            oo = new ObjectOutputStream(output);
            oo.writeObject(object);
        } catch (IOException e) {
            // The buffer is released before rethrowing so partial output is not leaked; callers
            // get an unchecked exception.
            buffer.release();
            throw new IllegalStateException("serialize failed", e);
        }
        return buffer;
    }

    @Override
    public Object unserialize(short type, ByteBuf body) {
        Object ret = null;
        // Null when the type id is unregistered; resolveClass then finds no match and every read
        // fails.
        final Class<?> clazz = classMap.get(type);
        try {
            ByteBufInputStream input = new ByteBufInputStream(body);
            // only the class registered for the type (and the classes it extends) is read
            ObjectInputStream oi = new ObjectInputStream(input) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Matching is by name, so a field whose class is neither the registered class
                    // nor one of its parents aborts the read with InvalidClassException.
                    for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
                        if (c.getName().equals(desc.getName())) {
                            return c;
                        }
                    }
                    throw new InvalidClassException(desc.getName(), "not registered for message type");
                }
            };
            ret = oi.readObject();
        } catch (Exception e) {
            // Any failure, including a rejected class, yields null, which ReceiveLoop skips.
            e.printStackTrace();
        }
        // The body is released whether or not reading succeeded.
        body.release();
        return ret;
    }

    @Override
    public void addClassType(short type, Class<?> clazz) {
        classMap.put(type, clazz);
    }

    @Override
    public void addGenericType(short type, Type t) {
        // do nothing
    }

}
