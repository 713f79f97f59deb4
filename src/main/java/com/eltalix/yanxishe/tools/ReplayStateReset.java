/*
 * Returns replay-screen static state to its defaults in one call: button and holder flags, web
 * sharing, the playback flag and the player's active state.
 */
package com.eltalix.yanxishe.tools;

import com.eltalix.yanxishe.modules.course.replay.viewholder.ReplayIntroBuySkuHolder;
import com.eltalix.yanxishe.modules.course.replay.widget.CourseBuyButtonView;

import player.PlayerController;
import app.share3.WebShareDialogHelper;

public class ReplayStateReset {
    public static boolean playbackFlag = false;

    public static void reset() {
        CourseBuyButtonView.resetJoinClicked();
        ReplayIntroBuySkuHolder.exitResetConstant();
        WebShareDialogHelper.getInstance().shareEnabled = false;
        playbackFlag = false;
        PlayerController.setActive(false);
    }
}
