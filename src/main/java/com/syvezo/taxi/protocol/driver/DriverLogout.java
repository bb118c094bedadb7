/*
 * Driver logout message with id 7; it adds no fields to its request base class.
 */
package com.syvezo.taxi.protocol.driver;

import com.syvezo.rpc.MessageId;
import com.syvezo.taxi.protocol.common.TaxiAbstractRequestMessage;

@MessageId(id = 7)
public class DriverLogout extends TaxiAbstractRequestMessage {

}
