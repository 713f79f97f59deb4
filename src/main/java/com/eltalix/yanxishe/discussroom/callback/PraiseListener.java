package com.eltalix.yanxishe.discussroom.callback;

/**
 * Told when a received praise has finished showing (its animation ended or was cancelled), with
 * the id of the user the praise went to.
 */
public interface PraiseListener {
    void onPraiseEnd(String toUserId);
}
