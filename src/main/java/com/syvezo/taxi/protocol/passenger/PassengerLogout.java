/*
 * Passenger logout message with id 3; it adds no fields to its request base class.
 */
package com.syvezo.taxi.protocol.passenger;

import com.syvezo.rpc.MessageId;
import com.syvezo.taxi.protocol.common.TaxiAbstractRequestMessage;

@MessageId(id = 3)
public class PassengerLogout extends TaxiAbstractRequestMessage {

}
