/*
 * Stand-in for the Baidu navigation SDK's sensor sample (com.baidu.navisdk.model.datastruct.SensorData): only
 * named by the navigator listener; the stand-in engine reports no samples.
 */
package com.baidu.navisdk.model.datastruct;

public class SensorData {
}
