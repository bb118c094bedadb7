package com.syvezo.rpc;

public enum RequestType {
    Reserved(0), RequestNoAck(1), // no reply packet
    RequestAckNoReponse(2), // ack packet but no reply message
    RequestAckAndReponse(3), // client wait server to invoke the callback with
                             // reply message
    Response(4); // reply packet

    private final int code;

    private RequestType(int code) {
        this.code = code;
    }

    public byte getCode() {
        return (byte) this.code;
    }

    public static RequestType fromCode(byte v) {
        switch (v) {
            case 0:
                return Reserved;
            case 1:
                return RequestNoAck;
            case 2:
                return RequestAckNoReponse;
            case 3:
                return RequestAckAndReponse;
            case 4:
                return Response;
        }

        return Reserved;
    }
}
