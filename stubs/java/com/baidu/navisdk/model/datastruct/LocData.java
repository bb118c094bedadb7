/*
 * Stand-in for the Baidu navigation SDK's location sample (com.baidu.navisdk.model.datastruct.LocData): only
 * named by the navigator listener; the stand-in engine reports no samples.
 */
package com.baidu.navisdk.model.datastruct;

public class LocData {
}
