/*
 * Stands in for the Umeng push SDK's value check (com.umeng.message.validate.Validator).
 */
package com.umeng.message.validate;

public interface Validator {
    boolean isValid(String value);
}
