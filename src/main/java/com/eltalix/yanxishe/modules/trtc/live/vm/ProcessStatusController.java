/*
 * Drives the discussion room's status banner. showStatus either renders a StatusText once or, for
 * countdown texts, starts a one-second Flowable that rewrites "##time##" with the seconds left and
 * tells an optional CountdownListener. showShortDesc shows a second line and hides it after five
 * seconds. setSpeaking keeps a per-user speaking map that makes a status use its speaking_content
 * variant, and it re-renders the banner only when no countdown is running. cancelSubscriptions
 * disposes both timers.
 */
package com.eltalix.yanxishe.modules.trtc.live.vm;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.eltalix.yanxishe.modules.trtc.live.DiscussRoomActivity;
import com.eltalix.yanxishe.modules.trtc.live.entity.StatusText;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.ugclive.R;
import com.eltalix.yanxishe.widget.MarqueeTextView;
import com.eltalix.yanxishe.widget.MarqueeView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 讨论课房间
 * 用户全局的状态通知消息控制器
 */
public class ProcessStatusController {

    /**
     * Seconds the short line stays visible before hideShortDesc hides it.
     */
    final int intervalSeconds = 5;

    /**
     * Each field holds at most one live timer; starting a new one disposes the previous one first.
     */
    Disposable hideSubscription;
    Disposable tickSubscription;

    MarqueeView longDescView;
    MarqueeTextView shortDescView;

    CountdownListener countdownListener;

    /**
     * Created lazily by setSpeaking. Only true entries are stored, so a missing key means not
     * speaking.
     */
    Map<String, Boolean> speakingStates;

    DiscussRoomActivity activity;

    public interface CountdownListener {
        void onCountdown(int seconds);
    }

    public ProcessStatusController(View rootView) {
        // The root view's context must be a DiscussRoomActivity, or this cast throws.
        activity = (DiscussRoomActivity) rootView.getContext();
        longDescView = rootView.findViewById(R.id.marqv_process_desc_long);
        shortDescView = rootView.findViewById(R.id.tv_process_desc_short);
    }

    /**
     * 每一秒，定时器tick的时候，更新状态文字内容
     */
    private void onCountdownTick(StatusText statusText, Long longValue) throws Exception {
        // Runs on the main thread for each tick. It computes the remaining seconds as duration
        // minus the tick index, clamped at 0, then reports them and shows them in the text.
        int cutdownSeconds = statusText.getText_duration();
        String textContent = statusText.getText_content();
        String speakingContent = statusText.getSpeaking_content();
        String userId = statusText.getUserId();

        boolean isSpeaking = false;
        if (!TextUtils.isEmpty(userId) && null != speakingStates) {
            Boolean tmp = speakingStates.get(userId);
            if (null != tmp) {
                isSpeaking = tmp;
            }
        }
        if (isSpeaking && !TextUtils.isEmpty(speakingContent)) {
            textContent = speakingContent;
        }
        // Example: a duration of 10 with ticks 0..10 gives 10, 9, ... 0. A tick past the duration
        // would still show 0 rather than a negative value.
        long delta = cutdownSeconds - longValue;
        int currentTime = Math.max((int) delta, 0);
        if (null != countdownListener) {
            countdownListener.onCountdown(currentTime);
        }
        textContent = textContent.replace("##time##", String.valueOf(currentTime));
        // The same colouring call is used in showText; a null result falls back to the plain
        // string.
        SpannableStringBuilder ssb = TextMixUtils.richTextColorsSimple(textContent, R.color.color_ff3b30, R.color.grey01, activity);
        if (null != ssb) {

            longDescView.setText(ssb);
        } else {
            longDescView.setText(textContent);
        }
    }

    /**
     * Only the tick whose value equals intervalSeconds hides the line. Earlier ticks do nothing.
     */
    private void hideShortDesc(int intervalSeconds, Long longValue) throws Exception {
        if (intervalSeconds == longValue) {
            shortDescView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Static render: "##time##" becomes 0. The StatusText is stored as the view tag so setSpeaking
     * can render it again when a speaker changes.
     */
    private void showText(StatusText statusText) {
        String textContent = statusText.getText_content();
        String speakingContent = statusText.getSpeaking_content();
        String userId = statusText.getUserId();

        boolean isSpeaking = false;
        if (!TextUtils.isEmpty(userId) && null != speakingStates) {
            Boolean tmp = speakingStates.get(userId);
            if (null != tmp) {
                isSpeaking = tmp;
            }
        }
        if (isSpeaking && !TextUtils.isEmpty(speakingContent)) {
            textContent = speakingContent;
        }
        int currentTime = 0;
        textContent = textContent.replace("##time##", String.valueOf(currentTime));
        SpannableStringBuilder ssb = TextMixUtils.richTextColorsSimple(textContent, R.color.color_ff3b30, R.color.grey01, activity);
        if (null != ssb) {
            longDescView.setText(ssb);
        } else {
            longDescView.setText(textContent);
        }
        longDescView.setTag(statusText);
    }

    public void cancelSubscriptions() {
        if(null != tickSubscription){
            tickSubscription.dispose();
        }
        if(null != hideSubscription){
            hideSubscription.dispose();
        }
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    /**
     * During a countdown the map change is picked up by the next tick. Otherwise the tagged static
     * status is redrawn at once.
     */
    public void setSpeaking(String userid, boolean isSpeaking) {
        if(TextUtils.isEmpty(userid)){
            return;
        }
        if (speakingStates == null) {
            speakingStates = new HashMap<>();
        }
        if(isSpeaking){
            speakingStates.put(userid, isSpeaking);
        }else{
            speakingStates.remove(userid);
        }
        if(tickSubscription == null || tickSubscription.isDisposed()){
            Object tag = longDescView.getTag();
            if (tag instanceof StatusText) {
                StatusText statusText = (StatusText) tag;
                showText(statusText);
            }
        }
    }

    /**
     * Example: done 3, sum 3, total 5 asks to wait for other students. Done 5, sum 5, total 5
     * waits for courseName to open the discussion. Done 2, sum 3 shows only the count.
     */
    public void showPreparingStatus(int done, int sum, int total, String courseName) {
        String textContent;
        if(done == sum){
            if(done >= total){
                textContent = "已准备<r>"+done+"/"+sum+"</r>  等待" + courseName + "开启讨论";
            }else{
                textContent = "已准备<r>"+done+"/"+sum+"</r>  等待其他同学加入";
            }
        }else{
            textContent = "已准备<r>"+done+"/"+sum+"</r>";
        }
        StatusText statusText = new StatusText();
        statusText.setContent(textContent);
        showStatus(statusText);
    }

    /**
     * An empty status is ignored, so the current text and any running countdown stay as they are.
     */
    public void showStatus(StatusText statusText) {
        if (statusText.isEmpty()) {
            return;
        }
        if(tickSubscription != null){
            tickSubscription.dispose();
        }
        longDescView.setText("");
        // The tag is cleared so that, during or after a countdown, setSpeaking cannot redraw an
        // older static status over it.
        if (statusText.isLongTextWithCutDownAttr()) {
            longDescView.setTag(null);

            // Emits duration+1 values from 0, the first one at once and then one per second. A
            // duration of 3 shows 3, 2, 1, 0.
            tickSubscription = Flowable.intervalRange(0, (statusText.getText_duration() + 1), 0, 1, TimeUnit.SECONDS)
                    .onBackpressureLatest()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                                onCountdownTick(statusText, aLong);
                            }
                    );
        } else {
            showText(statusText);
        }
    }

    /**
     * Each call restarts the hide timer, so the newest text gets the full five seconds. Empty text
     * changes nothing.
     */
    public void showShortDesc(StatusText statusText) {
        String textContent = statusText.getText_content();
        if (!TextUtils.isEmpty(textContent)) {
            shortDescView.setVisibility(View.VISIBLE);
            if(hideSubscription != null){
                hideSubscription.dispose();
            }
            shortDescView.setText(textContent);
            // Emits 1 to intervalSeconds, one per second, so with 5 the line hides on the fifth
            // tick.
            hideSubscription = Flowable.intervalRange(1, intervalSeconds, 1, 1, TimeUnit.SECONDS)
                    .onBackpressureLatest()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        hideShortDesc(intervalSeconds, aLong);
                    });
        }
    }
}
