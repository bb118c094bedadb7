/*
 * Reports a failed synchronous call, with the TimeoutType name as message.
 */
package com.syvezo.rpc;

public class RpcException extends Exception {

    private static final long serialVersionUID = 8646612588878059498L;
    public RpcException(TimeoutType e) {
        super(e.toString());
    }
}
