/*
 * Shows one gift message at a time as a pop-up that animates in, stays for a while, then animates
 * out, and queues gifts that arrive while one is on screen. show converts the incoming gift to a
 * UiGiftMessage and either displays it through showGift or queues it. showGift calls the
 * subclass's setData, starts the in animation and posts message code 10001 to the handler from
 * setOutMainThreadHandler. While that message is pending the view counts as busy. showNext hides
 * the view and shows the head of pendingGifts, and the in-animation listener chains the out
 * animation after the show time.
 */
package com.eltalix.yanxishe.modules.trtc.live.weight;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UiGiftMessage;
import com.eltalix.yanxishe.modules.tencent.message.MessageControlAtmosphereUGift;
import com.eltalix.yanxishe.ugclive.R;

import app.common.CollectionUtils;
import app.live.message.MessageConverter;
import account.AccountManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePopGiftView extends FrameLayout {
    /**
     * Kept from the latest show call for subclasses; nothing here reads it.
     */
    protected int popSource;
    Context context;
    Animation inAnimation;
    Animation outAnimation;
    InAnimationListener inListener;
    OutAnimationListener outListener;

    /**
     * Main-thread handler supplied from outside; its pending message 10001 is the only busy flag,
     * so while it is null no gift is ever queued.
     */
    private Handler handler;
    private String logTag = "TrtcPopGiftView";
    /**
     * How long the pop stays between the in and out animations, never below minShowTime; show
     * always sets it to 3000.
     */
    private int showTime;

    protected final float userTitleHeightDp = 14f;
    protected final float defaultUserTitleWidth = 56f;

    private final int popInDuration = 800;
    private final int popOutDuration = 300;
    private final int minShowTime = 1000;

    /**
     * Gifts waiting for display; index 0 is shown next, and the current user's gifts jump to the
     * front.
     */
    protected final List<UiGiftMessage> pendingGifts =
            new ArrayList<>();

    /**
     * 需要在主线程中调用
     * @return 是否正在显示
     */
    public boolean hasPendingHide() {
        // Message 10001 is posted by showGift and stays queued until its delay passes or it is
        // removed, so its presence means a gift is still on screen.
        if (null != handler) {
            return handler.hasMessages(10001);
        }

        return false;
    }

    /**
     * 做一次业务转换 , 可能会是不响应 , 譬如不为新版
     *
     * 1.正在播放时
     *      1.1 当前用户的礼物 , 加入头部
     *      1.2 其他用户的礼物 , 加入底部
     * 2.没有正在播放的 , 开始播放
     *
     * 播放完成后取出队列中的第 0 个并移除
     */
    public void show(MessageControlAtmosphereUGift gift, int popSource) {

        // Null gifts and gifts not meant for the new version are dropped without touching the
        // queue.
        if(null == gift || !gift.isShowInNewVersion()) {
            return;
        }

        this.popSource = popSource;
        UiGiftMessage model = MessageConverter.convertAtmosphereGift(gift);

        if (null == model) {
            return;
        }

        // Resets showTime to 3000 ms on every call, so the clamp in setShowTime never engages from
        // here.
        setShowTime(3000);

        // 当前已经有一个正在播放 , 加入等待队列
        if (hasPendingHide()) {

            // 当前用户的 , 置顶
            if (TextUtils.equals(AccountManager.getInstance().getUid2(), gift.getUser_id())) {
                addGiftFirst(model);
            }
            // 其他用户的 , 置底
            else {
                addGift(model);
            }

        } else {
            showGift(model);
        }
    }

    private void showGift(UiGiftMessage model) {
        // This local shadows the showTime field: 1100 ms of animation plus 3000 ms. With the field
        // at 3000, the in animation takes 800 ms, the out animation waits 2900 ms and runs 300 ms,
        // ending at 4000 ms, so message 10001 arrives about 100 ms after the pop has left.
        long showTime = getExtraTotalAnimationTime() + 3000;

        setData(model);
        startAnimations();

        // Without a handler nothing marks the view busy, so the next show call replaces this gift
        // at once.
        if (null != handler) {
            handler.sendEmptyMessageDelayed(10001, showTime);
        }
    }

    /**
     * Equals popInDuration plus popOutDuration, 800 + 300; subclasses can override it when they
     * add animation time.
     */
    public int getExtraTotalAnimationTime() {
        return 1100;
    }

    protected abstract void setData(UiGiftMessage msgModel);

    private void setShowTime(int showTime) {
        // Clamp example: 500 becomes 1000, while 3000 stays 3000.
        this.showTime = showTime < minShowTime ? minShowTime : showTime;
    }

    /**
     * 添加到队列头部
     * @param model
     */
    public void addGiftFirst(UiGiftMessage model) {
        pendingGifts.add(0, model);
    }

    public void addGift(UiGiftMessage model) {
        pendingGifts.add(model);
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
    }

    /**
     * Runs from every constructor, before subclass constructor bodies and field initializers;
     * overrides must call super first so the animations exist.
     */
    public void init(Context context) {
        this.context = context;

        inAnimation = AnimationUtils.loadAnimation(context, R.anim.p2plive_gitf_msg_pop_in);
        // OvershootInterpolator lets the pop-in pass its end point and settle back.
        inAnimation.setInterpolator(new OvershootInterpolator());

        outAnimation = AnimationUtils.loadAnimation(this.context, R.anim.p2plive_gitf_msg_pop_out_v2);

        inAnimation.setDuration(popInDuration);
        outAnimation.setDuration(popOutDuration);
    }

    public void showNext() {
        // Hiding first means an empty queue leaves the view invisible.
        hide();

        if (!CollectionUtils.isEmpty(pendingGifts)) {
            showGift(pendingGifts.remove(0));
        }
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    public void startAnimations() {
        // Listeners are detached before clearAnimation because ending a running animation can fire
        // onAnimationEnd, and the old in listener would then start another out animation.
        inAnimation.setAnimationListener(null);
        outAnimation.setAnimationListener(null);
        clearAnimation();
        inAnimation.reset();
        outAnimation.reset();
        inListener = new InAnimationListener();
        outListener = new OutAnimationListener();
        inAnimation.setAnimationListener(inListener);
        outAnimation.setAnimationListener(outListener);
        startAnimation(inAnimation);
    }

    public void setOutMainThreadHandler(Handler handler) {
        this.handler = handler;
    }

    public BasePopGiftView(@NonNull Context context) {
        super(context);

        init(context);
    }

    public BasePopGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BasePopGiftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    class InAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

            // The view becomes visible only once the in animation actually starts; hide makes it
            // invisible again.
            setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {

            // 展示时间过后再开始退出动画
            int showTime = BasePopGiftView.this.showTime - 100;

            if (showTime < 1) {
                showTime = 1;
            }

            outAnimation.setStartOffset(showTime);
            // fillAfter keeps the out animation's final state after it ends, until the next
            // startAnimations clears it.
            outAnimation.setFillAfter(true);

            startAnimation(outAnimation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    class OutAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
