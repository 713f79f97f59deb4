/*
 * Serializable holder for one reward display: a position, an Android Animation, a RewardView and a
 * running flag, with plain getters and setters.
 */
package com.eltalix.yanxishe.modules.chat.entity;

import android.view.animation.Animation;

import com.eltalix.yanxishe.widget.RewardView;

import java.io.Serializable;

public class RewardBean implements Serializable {
    /**
     * position is 0 until it is set.
     */
    private int position;
    private Animation mAnimation;
    private RewardView mRewardView;
    /**
     * isRunning starts false and changes only through setRunning; this class never reads or
     * updates it on its own.
     */
    private boolean isRunning;

    public Animation getAnimation() {
        return mAnimation;
    }

    public int getPosition() {
        return position;
    }

    public RewardView getRewardView() {
        return mRewardView;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setAnimation(Animation animation) {
        mAnimation = animation;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRewardView(RewardView rewardView) {
        mRewardView = rewardView;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }
}
