/*
 * Describes one outgoing message (its RequestType, type id, request id, body and callback) and
 * travels as context through the channel's send listener and the pending-call table, so completion
 * code can reach the callback and hand this Envelope back to it.
 */
package com.syvezo.rpc;

public class Envelope {
    private RequestType type;
    private short typeId;
    private int requestId;
    private Object body;
    private ResponseCallback callback;

    public Envelope(RequestType type, short typeId, int requestId, Object body, ResponseCallback callback) {
        this.type = type;
        this.typeId = typeId;
        this.requestId = requestId;
        this.body = body;
        this.callback = callback;
    }

    public RequestType getType() {
        return type;
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    public short getTypeId() {
        return typeId;
    }

    public int getRequestId() {
        return requestId;
    }

    public Object getBody() {
        return body;
    }
}
