/*
 * Maps a small integer type to Android resource ids: a corner shape, an action layer drawable and
 * a colour, each table holding three entries in the same order so one type picks matching
 * resources. Each getter checks the range and returns 0 for anything outside it, e.g. getColor(3)
 * or getActionDrawable(-1) gives 0. All tables are static and fixed once the class is loaded.
 */
package com.eltalix.yanxishe.modules.course.live.helper;

import com.eltalix.yanxishe.course.R;

public class CampResources {
    private static final int[] gradientDrawables;
    private static final int[] colors;

    public CampResources() {
    }

    public static int getCornerDrawable(int type) {
        return type >= 0 && type < cornerDrawables.length ? cornerDrawables[type] : 0;
    }

    public static int getActionDrawable(int type) {
        return type >= 0 && type < actionDrawables.length ? actionDrawables[type] : 0;
    }

    public static int getColor(int type) {
        return type >= 0 && type < colors.length ? colors[type] : 0;
    }

    /**
     * Static fields and the static block run in textual order when the class loads, before any
     * getter can be called, so placing these arrays after the methods has no effect on the
     * lookups.
     */
    private static final int[] cornerDrawables = new int[]{R.drawable.shape_cr_e23f3f_r16, R.drawable.shape_cr_orange_r16, R.drawable.shape_cr_8fa7f6_r16};
    private static final int[] actionDrawables = new int[]{R.drawable.layer_live_camp_action_1, R.drawable.layer_live_camp_action_2, R.drawable.layer_live_camp_action_3};
    private static final int[] cornerBgDrawables;

    static {
        gradientDrawables = new int[]{R.drawable.shape_gt_ffb1b1_e23f3f, R.drawable.shape_gt_ffddae_dab077, R.drawable.shape_gt_c8d5ff_6b87e3};
        colors = new int[]{R.color.color_e23f3f, R.color.orange01, R.color.color_8fa7f6};
        cornerBgDrawables = new int[]{R.drawable.shape_cr_ffefef_r8, R.drawable.shape_cr_fff2e0_r8, R.drawable.shape_cr_d0dbff_r16};
    }
}
