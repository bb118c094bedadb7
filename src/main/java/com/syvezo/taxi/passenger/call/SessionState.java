/*
 * Names five session states; declaration order fixes each value's ordinal.
 */
package com.syvezo.taxi.passenger.call;

public enum SessionState {
	Idle,
	Login,
	Active,
	Logout,
	End
}
