/*
 * Call-flow events passed to call state listeners with each TaxiCallState change.
 */
package com.syvezo.taxi.passenger.call;

public enum CallEvent {
    CallTaxi,
    CallRequestSucc,
    CallRequestFail,
    DriverAnswer,
    NoDriverAnswer,
    AckFail,
    CallTaxiOk,
    CancelTaxi,
    CancelTaxiSucc,
    CancelTaxiFail
}
