/*
 * Clears static state held by several app modules, which the class doc ties to logout.
 * resetConstants resets each module in turn and sets resetPending back to false.
 */
package com.eltalix.yanxishe.tools;

import com.eltalix.yanxishe.modules.course.replay.viewholder.ReplayIntroBuySkuHolder;
import com.eltalix.yanxishe.modules.course.replay.widget.CourseBuyButtonView;
import com.eltalix.yanxishe.modules.share.HDShareManager;

import player.PlayerController;

/**
 * 退出登录清除静态常量
 */
public class StaticConstantUtils {

    public static boolean resetPending;

    /**
     * 退出登录静态变量，属性
     */
    public static void resetConstants() {
        CourseBuyButtonView.resetJoinClicked();
        ReplayIntroBuySkuHolder.exitResetConstant();
        HDShareManager.getInstance().enabled = false;
        resetPending = false;
        PlayerController.setActive(false);
    }

}
