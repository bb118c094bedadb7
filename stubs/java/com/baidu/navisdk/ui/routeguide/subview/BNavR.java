/*
 * Stand-in for the Baidu navigation SDK's guidance icon tables (com.baidu.navisdk.ui.routeguide.subview.BNavR):
 * the turn icons by turn type (0 straight on); the stand-in engine sends no assist guidance, so the assist
 * icon tables are empty.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import com.baidu.navisdk.R;

public class BNavR {
    public static final int[] gTurnIconID = {
            R.drawable.nsdk_drawable_rg_ic_turn_front,
            R.drawable.nsdk_drawable_rg_ic_turn_right_front,
            R.drawable.nsdk_drawable_rg_ic_turn_right,
            R.drawable.nsdk_drawable_rg_ic_turn_right_back,
            R.drawable.nsdk_drawable_rg_ic_turn_back,
            R.drawable.nsdk_drawable_rg_ic_turn_left_back,
            R.drawable.nsdk_drawable_rg_ic_turn_left,
            R.drawable.nsdk_drawable_rg_ic_turn_left_front,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right,
            R.drawable.nsdk_drawable_rg_ic_turn_tollgate,
            R.drawable.nsdk_drawable_rg_ic_turn_dest};
    public static final int[] ASSIST_ICON_ID = {};
    public static final int[] JointTypeIResID = {};
    public static final int[] BlindBendTypeIResID = {};
    public static final int[] SlopTypeIResID = {};
    public static final int[] RockFallTypeIResID = {};
    public static final int[] NarrowTypeIResID = {};
}
