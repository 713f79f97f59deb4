/*
 * Groups a RewardView with its Animation, an int position and a running flag, so one object can
 * track a single reward display. It only stores values and runs nothing itself.
 */
package com.eltalix.yanxishe.modules.chatold.entity;

import android.view.animation.Animation;

import com.eltalix.yanxishe.widget.RewardView;

import java.io.Serializable;

public class RewardBean implements Serializable {

    private RewardView mRewardView;
    private int position;
    /**
     * This flag changes only through setRunning. Nothing here links it to whether mAnimation is
     * actually playing, so callers must keep the two in step.
     */
    private boolean isRunning;
    private Animation mAnimation;

    public RewardView getRewardView() {
        return mRewardView;
    }

    public void setRewardView(RewardView rewardView) {
        mRewardView = rewardView;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public Animation getAnimation() {
        return mAnimation;
    }

    public void setAnimation(Animation animation) {
        mAnimation = animation;
    }
}
