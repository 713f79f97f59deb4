/*
 * Static notify hooks taking a guide listener and a step index; neither method touches the
 * listener.
 */
package com.eltalix.yanxishe.modules.course.tool;

public final class GuideListenerHelper {
    public static void notifyShown(GuideSequence.GuideListener listener, int index) {
    }

    public static void notifyDismissed(GuideSequence.GuideListener listener, int index) {
    }
}
