/*
 * Names six taxi-call states; declaration order fixes each value's ordinal.
 */
package com.syvezo.taxi.passenger.call;

public enum TaxiCallState {
	Idle,
	RequestToDriver,
	WaitDriverAnswer,
	WaitPassengerAck,
	CancelCallTaxi,
	DealOk;
}
