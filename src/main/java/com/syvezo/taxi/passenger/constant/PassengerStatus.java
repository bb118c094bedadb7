/*
 * Byte constants for a passenger's off and on status.
 */
package com.syvezo.taxi.passenger.constant;

public class PassengerStatus {

    public static final byte STATUS_OFF = 0;

    public static final byte STATUS_ON = 1;

}
