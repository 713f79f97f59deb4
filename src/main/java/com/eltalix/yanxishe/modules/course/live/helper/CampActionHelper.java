/*
 * Maps an index from 0 to 2 to drawable or color resource ids held in three-entry arrays that
 * share positions, so one index selects a matching corner, layer and color.
 */
package com.eltalix.yanxishe.modules.course.live.helper;

import com.eltalix.yanxishe.course.R;

public class CampActionHelper {
    private static final int[] cornerBgs =
            {R.drawable.shape_cr_e23f3f_r16, R.drawable.shape_cr_orange_r16, R.drawable.shape_cr_8fa7f6_r16};

    private static final int[] smallCornerBgs =
            {R.drawable.shape_cr_ffefef_r8, R.drawable.shape_cr_fff2e0_r8, R.drawable.shape_cr_d0dbff_r16};

    private static final int[] gradientBgs =
            {R.drawable.shape_gt_ffb1b1_e23f3f, R.drawable.shape_gt_ffddae_dab077, R.drawable.shape_gt_c8d5ff_6b87e3};

    private static final int[] layerBgs =
            {R.drawable.layer_live_camp_action_1, R.drawable.layer_live_camp_action_2, R.drawable.layer_live_camp_action_3};

    private static final int[] colors = {R.color.color_e23f3f, R.color.orange01, R.color.color_8fa7f6};

    /**
     * Any index outside 0..2, such as -1 or 3, returns 0, which Android treats as no resource, so
     * callers get no drawable rather than an exception.
     */
    public static int getCornerBg(int index) {
        if (index >= 0 && index < cornerBgs.length) {
            return cornerBgs[index];
        }
        return 0;
    }

    public static int getLayerBg(int index) {
        if (index >= 0 && index < layerBgs.length) {
            return layerBgs[index];
        }
        return 0;
    }

    public static int getColor(int index) {
        if (index >= 0 && index < colors.length) {
            return colors[index];
        }
        return 0;
    }
}
