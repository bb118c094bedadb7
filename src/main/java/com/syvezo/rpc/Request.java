/*
 * Passed to MessageHandler for each incoming request, carrying the decoded body, sender and type
 * id plus what reply needs to answer it.
 */
package com.syvezo.rpc;

import java.net.InetSocketAddress;

public class Request {
    private RpcEndpoint endpoint;
    private InetSocketAddress address;
    private short typeId;
    private int requestId;
    private Object body;

    public Request(RpcEndpoint endpoint, InetSocketAddress address, short typeId, int requestId, Object body) {
        this.endpoint = endpoint;
        this.address = address;
        this.typeId = typeId;
        this.requestId = requestId;
        this.body = body;
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    public short getTypeId() {
        return typeId;
    }

    public Object getBody() {
        return body;
    }

    /**
     * Answers with the original request id so the peer's ReceiveLoop matches it to its pending
     * call; the callback only reports whether the reply was sent.
     */
    public void reply(short type, Object message, ResponseCallback callback) {
        endpoint.reply(address, requestId, type, message, callback);
    }
}
