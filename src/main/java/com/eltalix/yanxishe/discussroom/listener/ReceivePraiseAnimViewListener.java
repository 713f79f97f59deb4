/*
 * Callback asking a view to play the praise animation with text.
 */
package com.eltalix.yanxishe.discussroom.listener;

public interface ReceivePraiseAnimViewListener {
    /**
     * play praise anim
     */
    void onPraiseAnim(String praiseText);
}
