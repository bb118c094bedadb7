/*
 * Stand-in for the Baidu navigation SDK's assist-guidance sub-type tables (com.baidu.navisdk.comapi.routeguide.RouteGuideParams):
 * the stand-in engine has no road data and sends no assist guidance, so the tables are empty.
 */
package com.baidu.navisdk.comapi.routeguide;

public class RouteGuideParams {
    public static final int[] AssistType = {};
    public static final int[] BlindBendType = {};
    public static final int[] JointType = {};
    public static final int[] NarrowType = {};
    public static final int[] RockFallType = {};
    public static final int[] SlopType = {};
}
