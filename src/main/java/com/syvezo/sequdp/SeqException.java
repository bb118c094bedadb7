/*
 * Checked exception for malformed or inconsistent sequence-layer packets and fragments.
 */
package com.syvezo.sequdp;

public class SeqException extends Exception {
	private static final long serialVersionUID = 1L;
	public SeqException(String message){
		super(message);
	}
}
