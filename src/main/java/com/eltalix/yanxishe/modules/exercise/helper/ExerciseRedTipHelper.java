/*
 * Holds one app-wide static flag: getRedTipVisibility reads it and clearRedTip sets it false.
 */
package com.eltalix.yanxishe.modules.exercise.helper;

/**
 * 批阅任务的小红点：批阅入口（RedTipForReviewTastTextView）按它显示红点，进入批阅页时清除
 */
public class ExerciseRedTipHelper {

    private static boolean redTipVisible;

    public static boolean getRedTipVisibility() {
        return redTipVisible;
    }

    public static void clearRedTip() {
        redTipVisible = false;
    }
}
