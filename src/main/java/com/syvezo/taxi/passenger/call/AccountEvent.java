/*
 * Account lifecycle events passed to session state listeners with each SessionState change.
 */
package com.syvezo.taxi.passenger.call;

public enum AccountEvent {
    Login,
    LoginSucc,
    LoginFail,
    AccountBlack,
    AccountFrozen,
    Logout,
    LogoutSucc,
    LogoutFail,
    LogoutNotify,
}
