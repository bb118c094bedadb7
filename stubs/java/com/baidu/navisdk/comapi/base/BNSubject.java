/*
 * Stand-in for the Baidu navigation SDK's observable base (com.baidu.navisdk.comapi.base.BNSubject): what
 * observers are told the news came from.
 */
package com.baidu.navisdk.comapi.base;

public abstract class BNSubject {
}
