package com.eltalix.yanxishe.modules.share;

/**
 * What the learner did with sharing in this run of the app: whether something was shared, and
 * whether the share tip was dismissed (then it is not shown again).
 */
public final class ShareState {

    public static boolean shared;
    public static boolean shareTipDismissed;

    private ShareState() {
    }
}
