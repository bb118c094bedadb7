/*
 * Unchecked exception carrying an error code, 5000 unless the two-argument constructor gives
 * another. getMessage returns the message passed to the constructor, kept in its own field rather
 * than read from the superclass.
 */
package com.umeng.socialize.exception;

@SuppressWarnings("serial")
public class SocializeException extends RuntimeException {
    private static final long SERIAL_ID = -4656673116019167471L;
    protected int errorCode = 5000;
    private String message = "";

    public SocializeException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
        this.message = msg;
    }

    public SocializeException(String msg) {
        super(msg);
        this.message = msg;
    }

    public SocializeException(String msg, Throwable e) {
        super(msg, e);
        this.message = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
