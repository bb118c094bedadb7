/*
 * Outcome codes for callbacks and RpcException; Reserved means no error, the value SyncCallback
 * starts with and sendSync checks. fromCode maps any unknown byte to Reserved.
 */
package com.syvezo.rpc;

public enum TimeoutType {
    Reserved(0),
    SendTimeOut(1),
    RecieveResponseTimeOut(2);

    private final int code;

    private TimeoutType(int code) {
        this.code = code;
    }

    public byte getCode() {
        return (byte) this.code;
    }

    public static TimeoutType fromCode(byte v) {
        switch (v) {
            case 0:
                return Reserved;
            case 1:
                return SendTimeOut;
            case 2:
                return RecieveResponseTimeOut;
        }
        return Reserved;
    }
}
