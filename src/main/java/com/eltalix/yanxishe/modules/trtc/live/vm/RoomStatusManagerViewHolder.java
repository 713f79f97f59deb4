/*
 * Drives a room's status line: a long marquee text that is either static or a per-second
 * countdown, and a short text that hides itself after five seconds. During a countdown, showStatus
 * rewrites the ##time## placeholder on the main thread and reports the remaining seconds to an
 * optional listener. A per-user speaking map switches either display to the alternate speaking
 * content. The long view's tag holds the last static StatusText so setSpeaking can redraw it, and
 * dispose stops both timers.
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

public class RoomStatusManagerViewHolder {
    final int duration = 5;
    MarqueeView longDescView;
    MarqueeTextView shortDescView;
    DiscussRoomActivity activity;
    TimeCutDownListener listener;
    Disposable timerDisposable;
    Disposable scrollDisposable;
    /**
     * Created lazily on the first setSpeaking call. It holds only ids that are currently speaking,
     * because a false value removes the entry.
     */
    Map<String, Boolean> speakingMap;

    public interface TimeCutDownListener {
        void onTick(int leftTime);
    }

    public RoomStatusManagerViewHolder(View itemView) {
        // The view's context must be a DiscussRoomActivity itself; a wrapped context throws
        // ClassCastException.
        activity = (DiscussRoomActivity) itemView.getContext();
        longDescView = itemView.findViewById(R.id.marqv_process_desc_long);
        shortDescView = itemView.findViewById(R.id.tv_process_desc_short);
    }

    public void dispose() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (scrollDisposable != null) {
            scrollDisposable.dispose();
        }
    }

    public void setTimeCutDownListener(TimeCutDownListener listener) {
        this.listener = listener;
    }

    public void setSpeaking(String studentId, boolean isSpeaking) {

        if (TextUtils.isEmpty(studentId)) return;
        boolean needChangeText = false;

        if (speakingMap == null) {
            speakingMap = new HashMap<>();
        }
        if (isSpeaking) {
            speakingMap.put(studentId, isSpeaking);
        } else {
            speakingMap.remove(studentId);
        }

        // A live countdown picks up the speaking change on its next tick, so the text is redrawn
        // immediately only when no timer is running.
        if (timerDisposable == null || timerDisposable.isDisposed()) {
            needChangeText = true;
        }

        if (needChangeText) {
            // The tag is a StatusText only after a static showText; a countdown clears it, so
            // nothing is redrawn from here then.
            Object tag = longDescView.getTag();
            if (tag instanceof StatusText) {
                StatusText statusText = (StatusText) tag;
                showText(statusText);
            }
        }
    }
    /**
     * 展示已准备人数
     *
     * @param currPeople
     * @param maxPeople
     * @param needPeople
     * @param title
     */
    public void showPreparing(int currPeople, int maxPeople, int needPeople,String title) {
        String preparedText;
        // For example, 4 of 4 with 3 needed gives the waiting-for-title text, 4 of 4 with 5 needed
        // asks for more people, and 2 of 4 shows only the count.
        if (currPeople == maxPeople) {
            if (currPeople >= needPeople) {
                preparedText = "已准备<r>" + currPeople + "/" + maxPeople + "</r>  等待" + title + "开启讨论";
            } else {
                preparedText = "已准备<r>" + currPeople + "/" + maxPeople + "</r>  等待其他同学加入";
            }
        } else {
            preparedText = "已准备<r>" + currPeople + "/" + maxPeople + "</r>";
        }
        StatusText statusText = new StatusText();
        statusText.setContent(preparedText);
        showStatus(statusText);
    }

    public void showStatus(StatusText statusText) {
        // An empty status is ignored, which leaves the previous text and any running countdown in
        // place.
        if (statusText.isEmpty()) return;
        // Cancels the previous countdown so two timers never write to the same view.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        longDescView.setText("");
        boolean longTextWithCutDownAttr = statusText.isLongTextWithCutDownAttr();
        if (longTextWithCutDownAttr) {
            longDescView.setTag(null);
            // Emits 0 through the duration, the first value immediately and then one per second. A
            // duration of 10 gives 11 ticks, counting from 10 down to 0.
            timerDisposable = Flowable.intervalRange(0, statusText.getText_duration()+1, 0, 1, TimeUnit.SECONDS)
                    .onBackpressureLatest().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> onCountdownTick(statusText, aLong));
        } else {
            showText(statusText);
        }
    }

    /**
     * 时间 倒计时
     *
     * @param statusText
     */
    private void onCountdownTick(StatusText statusText, Long aLong) throws Exception {
        int showDuration = statusText.getText_duration();
        String showText = statusText.getText_content();
        String speakingContent = statusText.getSpeaking_content();
        String studentId = statusText.getUserId();
        boolean isSpeaking = false;
        if (!TextUtils.isEmpty(studentId) && speakingMap != null) {
            Boolean tmp = speakingMap.get(studentId);
            if (tmp != null && tmp) {
                isSpeaking = true;
            }
        }
        if (isSpeaking&&!TextUtils.isEmpty(speakingContent)) {
            showText = speakingContent;
        }
        // Clamps at 0 so the listener and the text never show a negative number.
        int leftTime = (int) (showDuration - aLong);
        leftTime = Math.max(leftTime, 0);
        if (listener != null) {
            listener.onTick(leftTime);
        }
        showText = showText.replace("##time##", String.valueOf(leftTime));
        // Falls back to the plain string when the rich text helper returns null.
        SpannableStringBuilder span = TextMixUtils.richTextColorsSimple(showText, R.color.color_ff3b30, R.color.grey01, activity);
        if (span != null) {
            longDescView.setText(span);
        } else {
            longDescView.setText(showText);
        }
    }

    /**
     * Hides the short text on the tick equal to ff. With showShortDesc's range of 1 to 5 and ff of
     * 5, that is the fifth second.
     */
    private void onShortDescTick(int ff, Long aLong) throws Exception {
        if (ff == aLong) {
            shortDescView.setVisibility(View.INVISIBLE);
        }
    }

    private void showText(StatusText statusText) {
        String showContent = statusText.getText_content();
        String speakingContent = statusText.getSpeaking_content();
        String studentId = statusText.getUserId();
        boolean isSpeaking = false;
        if (!TextUtils.isEmpty(studentId) && speakingMap != null) {
            Boolean tmp = speakingMap.get(studentId);
            if (tmp != null && tmp) {
                isSpeaking = true;
            }

        }
        if (isSpeaking&&!TextUtils.isEmpty(speakingContent)) {
            showContent = speakingContent;
        }
        // Static display always replaces the ##time## placeholder with 0.
        SpannableStringBuilder span = TextMixUtils.richTextColorsSimple(showContent.replace("##time##", String.valueOf(0)),
                R.color.color_ff3b30, R.color.grey01, activity);
        if (span != null) {
            longDescView.setText(span);
        } else {
            longDescView.setText(showContent.replace("##time##", String.valueOf(0)));
        }
        // Tagging after rendering lets setSpeaking redraw this same status when a speaker changes.
        longDescView.setTag(statusText);
    }

    public void showShortDesc(StatusText statusText) {
        String showText = statusText.getText_content();
        // Empty content returns without touching visibility or a running hide timer.
        if (TextUtils.isEmpty(showText)) return;
        shortDescView.setVisibility(View.VISIBLE);
        if (scrollDisposable != null) {
            scrollDisposable.dispose();
        }
        shortDescView.setText(showText);
        // Emits 1 to 5, the first after one second and then one each second. Restarting cancels
        // the previous timer first, so new text always gets the full five seconds.
        scrollDisposable = Flowable.intervalRange(1, 5, 1, 1, TimeUnit.SECONDS)
                .onBackpressureLatest().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onShortDescTick(5, aLong));
    }

}
