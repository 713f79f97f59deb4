/*
 * Plays reward notices on a fixed set of RewardView slots. showReward puts a chat into the first
 * slot that is not running and starts its animation; when every slot is busy, the chat waits in
 * pendingChats. When a slot's animation ends, its listener frees the slot and posts the oldest
 * waiting chat through the handler 200 ms later, which calls showReward again. init must run
 * before showReward, and release cancels queued posts and clears all state.
 */
package live.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import app.common.CollectionUtils;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.chat.entity.RewardBean;
import com.eltalix.yanxishe.widget.RewardView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RewardManager {

    /**
     * One bean per slot, in the order passed to init; its index equals that of its listener in
     * animListeners.
     */
    private List<RewardBean> rewards;
    private List<RewardAnimListener> animListeners;
    /**
     * First-in, first-out queue of chats that found no free slot.
     */
    private List<Chat> pendingChats = new ArrayList<>();

    /**
     * Created with the field, so it is bound to the Looper of the thread that constructs
     * RewardManager.
     */
    private RewardHandler handler = new RewardHandler(this);
    /**
     * Set by the first showReward call and reused afterwards, including for chats replayed by the
     * handler.
     */
    private Context context;

    public RewardManager() {
    }

    /**
     * Rebuilds both lists from scratch, so a second call replaces earlier slots and their
     * animations; pendingChats is left as it is.
     */
    public void init(RewardView[] rewardViews) {
        if (rewards == null) {
            rewards = new ArrayList<>();
        }
        rewards.clear();

        if (animListeners == null) {
            animListeners = new ArrayList<>();
        }
        animListeners.clear();

        for (int i = 0; i < rewardViews.length; i++) {
            RewardBean bean = new RewardBean();
            bean.setRewardView(rewardViews[i]);
            bean.setPosition(i);
            bean.setRunning(false);

            rewards.add(bean);
            animListeners.add(new RewardAnimListener(i));
        }
    }

    /**
     * Hides the views but leaves running flags and the queue untouched.
     */
    public void hideAll() {
        if (rewards == null) {
            return;
        }
        for (RewardBean bean : rewards) {
            if (bean == null || bean.getRewardView() == null) {
                continue;
            }
            bean.getRewardView().setVisibility(View.GONE);
        }
    }

    /**
     * Removing all handler messages drops delayed posts of pending chats before the lists are
     * cleared; clearing each view's animation stops it.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (rewards != null) {
            for (RewardBean bean : rewards) {
                if (bean != null) {
                    RelativeLayout rewardView = bean.getRewardView();
                    if (rewardView != null) {
                        rewardView.clearAnimation();
                    }
                }
            }
            rewards.clear();
        }
        if (pendingChats != null) {
            pendingChats.clear();
        }
        if (animListeners != null) {
            animListeners.clear();
        }
    }

    /**
     * Before init, rewards is null and the chat is dropped rather than queued. Each slot loads its
     * animation once and attaches the listener with the same index, so onAnimationEnd frees the
     * right slot. The slot is marked running before its animation starts.
     */
    public void showReward(Chat chat, Context context) {
        if (this.context == null) {
            this.context = context;
        }

        if (rewards == null) {
            return;
        }
        for (int i = 0; i < rewards.size(); i++) {
            RewardBean rewardBean = rewards.get(i);
            if (rewardBean == null) {
                continue;
            }
            if (rewardBean.getRewardView() != null && !rewardBean.isRunning()) {
                rewardBean.setRunning(true);
                rewardBean.getRewardView().setReward(chat.getReward_level(), chat.getName(), chat.getAction_desc());
                if (rewardBean.getAnimation() == null) {
                    rewardBean.setAnimation(AnimationUtils.loadAnimation(this.context, R.anim.reward_message));
                    rewardBean.getAnimation().setAnimationListener(animListeners.get(i));
                }
                rewardBean.getRewardView().startAnimation(rewardBean.getAnimation());
                rewardBean.getRewardView().setVisibility(View.VISIBLE);
                return;
            }
        }
        if (pendingChats != null) {
            pendingChats.add(chat);
        }
    }

    /**
     * Static, with a WeakReference, so queued delayed messages do not keep the manager reachable.
     * Only what 2, the code posted by RewardAnimListener, is handled.
     */
    private static class RewardHandler extends Handler {

        private final WeakReference<RewardManager> managerRef;

        public RewardHandler(RewardManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public final void handleMessage(Message message) {
            RewardManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            if (message.what == 2) {
                manager.showReward((Chat) message.obj, manager.context);
            }
        }
    }

    /**
     * An inner class so it can reach the manager's lists and handler; there is one instance per
     * slot index.
     */
    private class RewardAnimListener implements Animation.AnimationListener {
        private int index;

        RewardAnimListener(int index) {
            this.index = index;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The index check covers lists emptied by release. The first pending chat is posted
            // and then removed at once, so each chat is replayed once. The replay may take any
            // free slot, not necessarily this one.
            if (CollectionUtils.isValidIndex(rewards, index)) {
                RewardBean bean = rewards.get(index);
                bean.setRunning(false);
                bean.getRewardView().setVisibility(View.INVISIBLE);

                if (pendingChats != null && pendingChats.size() > 0) {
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
