/*
 * Serializes messages as UTF-8 JSON with Gson and deserializes them by looking up the target type
 * from the packet's short type id. The id-to-class table is filled at construction by scanning the
 * given packages for classes annotated with MessageId. Both tables can be extended later through
 * addClassType and addGenericType, and concurrent maps let that happen while receive workers read
 * them. Deserializing consumes the buffer: it is released whatever the outcome, and null is
 * returned on failure.
 */
package com.syvezo.rpc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.util.CharsetUtil;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.syvezo.util.ClassScanner;

public class GsonSerializer implements Serializer {
    private static final Logger logger = LoggerFactory.getLogger(GsonSerializer.class);
    private Map<Short, Class<?>> classMap = new ConcurrentHashMap<Short, Class<?>>();
    private Map<Short, Type> genericMap = new ConcurrentHashMap<Short, Type>();
    /**
     * Date fields travel as text in this pattern, so every peer decoding them needs the same one.
     */
    private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public GsonSerializer(String[] packages) {
        for (String p : packages) {
            List<String> classNames = ClassScanner.listClassNames(p);
            for (String n : classNames) {
                Class<?> clazz = null;
                try {
                    clazz = Class.forName(n);
                    MessageId messageType = clazz.getAnnotation(MessageId.class);
                    // Interfaces and nested member classes are skipped even when annotated;
                    // Class.forName also runs each scanned class's static initializer.
                    if (messageType == null || clazz.isInterface() || clazz.isMemberClass()) {
                        continue;
                    }
                    // A later class with the same id replaces an earlier one.
                    classMap.put(messageType.id(), clazz);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public ByteBuf serialize(short type, Object object) {
        // The type id is not needed to write JSON; Gson uses the object's runtime class.
        return Unpooled.copiedBuffer(gson.toJson(object).getBytes(CharsetUtil.UTF_8));
    }

    @Override
    public Object unserialize(short type, ByteBuf body) {
        Object object = null;
        // Plain classes are tried before generic types, so an id registered in both is decoded
        // with the class.
        Class<?> clazz = classMap.get(type);
        if (clazz != null) {
            try {
                object = gson.fromJson(body.toString(CharsetUtil.UTF_8), clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Type typeof = genericMap.get(type);
            if (typeof != null) {
                try {
                    object = gson.fromJson(body.toString(CharsetUtil.UTF_8), typeof);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                logger.error("Messsage [type={}] can't serialize by gson", type);
            }
        }
        // Released on every path, including unknown types and parse errors, because Packet.getBody
        // retained it for this call.
        body.release();
        return object;
    }

    @Override
    public void addClassType(short type, Class<?> clazz) {
        classMap.put(type, clazz);
    }

    @Override
    public void addGenericType(short type, Type t) {
        genericMap.put(type, t);
    }
}
