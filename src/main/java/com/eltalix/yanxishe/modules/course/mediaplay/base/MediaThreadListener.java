/*
 * Connects a MediaThread to its player through a weak reference, so the thread's listener does not
 * keep the player reachable. Once the player is collected, onCreateCourseDuration returns null.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;

import java.lang.ref.WeakReference;

public class MediaThreadListener implements MediaThread.OnMediaThreadListener {

    /**
     * Assigned only in the constructor, so the null check in getPlayer matters only for the
     * referent.
     */
    private WeakReference<IBasePlayerMediaExt> playerRef;

    public MediaThreadListener(IBasePlayerMediaExt player) {
        this.playerRef = new WeakReference<>(player);
    }

    private IBasePlayerMediaExt getPlayer() {
        if (playerRef != null) {
            return playerRef.get();
        }
        return null;
    }

    @Override
    public CourseDurationModel onCreateCourseDuration() {
        IBasePlayerMediaExt player = getPlayer();
        if (player != null) {
            return player.onCreateCourseDuration();
        }
        return null;
    }

    @Override
    public void onProgressTimeCallBack() {
    }
}
