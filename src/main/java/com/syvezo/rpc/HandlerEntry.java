/*
 * Pairs a MessageHandler with the object given at registration, passed back as its first argument
 * on every dispatch.
 */
package com.syvezo.rpc;

public class HandlerEntry {
    private MessageHandler handler;
    private Object message;

    public HandlerEntry(MessageHandler handler, Object message) {
        this.handler = handler;
        this.message = message;
    }

    public boolean dispatch(Request request) {
        return handler.handle(this.message, request);
    }
}
