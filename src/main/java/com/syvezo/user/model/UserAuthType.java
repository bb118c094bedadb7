/*
 * Integer codes 1 to 3 for a user's authentication state.
 */
package com.syvezo.user.model;

public interface UserAuthType {

    /**
     * Interface fields are implicitly public static final.
     */
    static final int Unauthentic = 1;

    static final int Authentic   = 2;

    static final int Dropped     = 3;

}
