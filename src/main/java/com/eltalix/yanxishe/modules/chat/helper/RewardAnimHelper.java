/*
 * Plays reward animations across a fixed set of RewardView slots. init builds one RewardBean and
 * one end listener per view, and showReward starts the animation in the first idle slot or queues
 * the chat when all slots are busy. When a slot's animation ends, the slot is marked idle and
 * hidden, and the oldest queued chat is posted to the handler after 200 ms, which calls showReward
 * again. release cancels posted messages, stops the animations and clears the slots and the queue;
 * before init, showReward neither plays nor queues anything.
 */
package com.eltalix.yanxishe.modules.chat.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.chat.entity.RewardBean;
import com.eltalix.yanxishe.widget.RewardView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RewardAnimHelper {

    /**
     * Set on the first showReward call and kept afterwards; the handler replays queued chats with
     * it.
     */
    private Context context;

    private List<RewardBean> rewardBeans;
    /**
     * First-in, first-out queue of chats waiting for a free slot.
     */
    private List<Chat> pendingChats = new ArrayList<>();

    /**
     * Index-aligned with rewardBeans: listener i frees slot i.
     */
    private List<RewardSlotListener> slotListeners;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this helper.
     */
    private RewardHandler handler = new RewardHandler(this);

    /**
     * Static, with a weak reference, so delayed messages do not keep the helper reachable.
     */
    private static class RewardHandler extends Handler {

        private final WeakReference<RewardAnimHelper> helperRef;

        public RewardHandler(RewardAnimHelper helper) {
            helperRef = new WeakReference<>(helper);
        }

        @Override
        public final void handleMessage(Message msg) {
            RewardAnimHelper helper = helperRef.get();
            if (helper == null) return;
            // Only what == 2 is handled, and its obj is the queued Chat sent by onAnimationEnd.
            if (msg.what == 2) {
                Chat chat = (Chat) msg.obj;
                helper.showReward(chat, helper.context);
            }
        }
    }

    /**
     * Earlier slots are dropped, so the new beans load their animation on first use. Slot i gets
     * view i and listener i; rewardViews must not be null.
     */
    public void init(RewardView[] rewardViews) {
        if (rewardBeans == null) {
            rewardBeans = new ArrayList<>();
        }
        rewardBeans.clear();

        if (slotListeners == null) {
            slotListeners = new ArrayList<>();
        }
        slotListeners.clear();

        for (int i = 0; i < rewardViews.length; ++i) {
            RewardBean rewardBean = new RewardBean();
            rewardBean.setRewardView(rewardViews[i]);
            rewardBean.setPosition(i);
            rewardBean.setRunning(false);
            rewardBeans.add(rewardBean);

            slotListeners.add(new RewardSlotListener(i));
        }
    }

    /**
     * Only the visibility changes; running flags stay as they are, so an animation still in
     * progress ends normally and frees its slot.
     */
    public void hideAll() {
        if (rewardBeans != null) {
            for (RewardBean rewardBean : rewardBeans) {
                if (rewardBean != null && rewardBean.getRewardView() != null) {
                    rewardBean.getRewardView().setVisibility(View.GONE);
                }
            }
        }
    }

    public void release() {
        if (handler != null) {
            // Removes the delayed replays so that queued chats are not shown after release.
            handler.removeCallbacksAndMessages(null);
        }
        if (rewardBeans != null) {
            for (RewardBean rewardBean : rewardBeans) {
                if (rewardBean != null) {
                    RewardView rewardView = rewardBean.getRewardView();
                    if (rewardView != null) {
                        rewardView.clearAnimation();
                    }
                }
            }
            rewardBeans.clear();
        }
        if (pendingChats != null) {
            pendingChats.clear();
        }

        if (slotListeners != null) {
            slotListeners.clear();
        }
    }

    /**
     * For example, with three slots where slots 0 and 1 are running, the chat plays in slot 2;
     * with all three running, it is queued.
     */
    public void showReward(Chat chat, Context context) {
        if (this.context == null) {
            this.context = context;
        }

        if (rewardBeans != null) {
            // play in the first idle slot
            for (int i = 0; i < rewardBeans.size(); ++i) {
                RewardBean bean = rewardBeans.get(i);
                if (bean != null && bean.getRewardView() != null && !bean.isRunning()) {
                    bean.setRunning(true);
                    bean.getRewardView().setReward(chat.getReward_level(), chat.getName(), chat.getAction_desc());

                    // Each slot loads its animation once and attaches its own listener, matched by
                    // index.
                    if (bean.getAnimation() == null) {
                        bean.setAnimation(AnimationUtils.loadAnimation(this.context, R.anim.reward_message));
                        bean.getAnimation().setAnimationListener(slotListeners.get(i));
                    }
                    bean.getRewardView().startAnimation(bean.getAnimation());
                    bean.getRewardView().setVisibility(View.VISIBLE);
                    return;
                }
            }

            // all slots busy: queue until one finishes
            if (pendingChats != null) {
                pendingChats.add(chat);
            }
        }
    }

    private class RewardSlotListener implements Animation.AnimationListener {

        private int slotIndex;

        RewardSlotListener(int index) {
            this.slotIndex = index;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        /**
         * After release or a smaller re-init, the index check skips slots that no longer exist.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            if (ArrayUtils.isValidIndex(rewardBeans, slotIndex)) {
                RewardBean bean = rewardBeans.get(slotIndex);
                bean.setRunning(false);
                // INVISIBLE keeps the slot's space in the layout, unlike GONE in hideAll.
                bean.getRewardView().setVisibility(View.INVISIBLE);

                if (pendingChats != null && pendingChats.size() > 0) {
                    // The head is removed right after it is posted so that it is replayed only
                    // once; the replay goes to whichever slot is free first, not necessarily this
                    // one.
                    handler.sendMessageDelayed(handler.obtainMessage(2, pendingChats.get(0)), 200);
                    pendingChats.remove(0);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
