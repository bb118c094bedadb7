/*
 * Maps the first header byte of a packet to request, response or reserved; any byte other than 1
 * or 2 decodes to Reserved, which ReceiveLoop ignores.
 */
package com.syvezo.rpc;

public enum MessageType {
    Reserved(0),
    RequestMessage(1),
    ReponsMessage(2);

    private final int code;

    private MessageType(int code) {
        this.code = code;
    }

    public byte getCode() {
        return (byte) this.code;
    }

    public static MessageType fromCode(byte v) {
        switch (v) {
            case 0:
                return Reserved;
            case 1:
                return RequestMessage;
            case 2:
                return ReponsMessage;
        }

        return Reserved;
    }
}
