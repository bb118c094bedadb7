/*
 * Empty public base type with no fields or methods.
 */
package com.syvezo.taxi.passenger.call;

public class SessionBase {
}
