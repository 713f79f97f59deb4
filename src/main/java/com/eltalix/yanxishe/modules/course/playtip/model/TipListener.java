/*
 * Lets a model show a tagged tip for a time, or dismiss it by tag.
 */
package com.eltalix.yanxishe.modules.course.playtip.model;

public interface TipListener {

    boolean showTipMessage(String msg, int tag, long duration);

    void dismissTip(int tag);
}
