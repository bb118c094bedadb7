package com.syvezo.rpc;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;

public class JavaSerializer implements Serializer {
    @Override
    public ByteBuf serialize(short type, Object object) {
        ByteBuf buffer = Unpooled.buffer();
        ByteBufOutputStream output = new ByteBufOutputStream(buffer);
        ObjectOutputStream oo;
        try {
            oo = new ObjectOutputStream(output);
            oo.writeObject(object);
        } catch (IOException e) {
            buffer.release();
            throw new IllegalStateException("serialize failed", e);
        }
        return buffer;
    }

    @Override
    public Object unserialize(short type, ByteBuf body) {
        Object ret = null;
        try {
            ByteBufInputStream input = new ByteBufInputStream(body);
            ObjectInputStream oi = new ObjectInputStream(input);
            ret = oi.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        body.release();
        return ret;
    }

    @Override
    public void addClassType(short type, Class<?> clazz) {
        // do nothing
    }

    @Override
    public void addGenericType(short type, Type t) {
        // do nothing
    }

}
