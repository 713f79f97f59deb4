/*
 * Singleton hub that turns barrage data into calls on a single OnBarrageArrivedListener and fans
 * pause and resume signals out to status listeners. Server batches come in through
 * addIntervalBarrage, which passes each item to addBarrage. Normal items become scrolling
 * barrages, while knowledge items are wrapped to fit the screen and sent as text-and-image
 * barrages of type 5. The listener is then told that the batch is complete. The smaller add
 * methods chain down to addBarrageItem, filling in -1 for missing color or times and 0 for likes.
 * Notifications are dropped while no arrived listener is set.
 */
package com.eltalix.yanxishe.modules.course.manager;

import android.text.TextPaint;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.course.entity.IntervalBarrage;
import com.eltalix.yanxishe.tools.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class HDBarrageManager {

    /**
     * Volatile, so the double-checked getInstance publishes a fully built instance.
     */
    private static volatile HDBarrageManager instance;

    public interface OnBarrageArrivedListener {
        void onAddTextAndImageBarrage(
                String imgUrl,
                String content,
                int color,
                int type, //类型
                int pauseTime,
                int showDuration,
                boolean withIcon
        );

        void onAddBarrage(String uniqueKey,
                          String content,
                          int color,
                          boolean isSelf,
                          int pauseTime,
                          int arrivedTime,
                          int likeNum,
                          int likeStatus,
                          boolean highLight,
                          boolean withIcon
        );

        void addIntervalBarrageComplete();
    }

    public interface OnBarrageStatusChangedListener {
        void onResume2(long currentTime);

        void onPause();
    }

    /**
     * Registration order is kept, and dispatchPause and dispatchResume walk the list from last to
     * first.
     */
    private ArrayList<OnBarrageStatusChangedListener> statusListeners = new ArrayList<>();

    /**
     * Only one listener is held; setArrivedListener replaces the previous one.
     */
    private OnBarrageArrivedListener arrivedListener;

    private ArrayList<String> barrageIds = new ArrayList<>();

    private HDBarrageManager() {

    }

    /**
     * The unlocked check avoids taking the lock once the instance exists, and the second check
     * inside the lock stops two threads from both constructing it.
     */
    public static HDBarrageManager getInstance() {
        if (instance == null) {
            synchronized (HDBarrageManager.class) {
                if (instance == null) {
                    instance = new HDBarrageManager();
                }
            }
        }

        return instance;
    }

    private void notifyTextAndImageBarrage(String imgUrl, String content, int color, int type, int pauseTime, int showDuration, boolean needBackground) {
        KLog.d("HDBarrageManager", "notifyBarrageArrived() called with: url = [" + imgUrl + "], content = [" + content + "], type = [" + type + "]");
        if (arrivedListener != null) {
            arrivedListener.onAddTextAndImageBarrage(imgUrl, content, color, type, pauseTime, showDuration, needBackground);
        }
    }

    private void notifyBarrage(String id, String content, int color, boolean isSelf, int pauseTime, int arrivedTime, int likeNum, int likeState, boolean showDot, boolean needBackground) {
        if (arrivedListener != null) {
            arrivedListener.onAddBarrage(id, content, color, isSelf, pauseTime, arrivedTime, likeNum, likeState, showDot, needBackground);
        }
    }

    public void addBarrage(IntervalBarrage.Barrage barrage, int rollingTime, int burstTime) {
        if (barrage == null) {
            return;
        }
        // The item's color string is parsed through ColorUtils.parseColorOrDefault.
        int color = ColorUtils.parseColorOrDefault(barrage.getDm_color());
        // dm_time is scaled by 1000 and truncated to an int.
        int pauseTime = (int) (barrage.getDm_time() * 1000);
        // Items that are neither normal nor knowledge barrages are skipped.
        if (barrage.isNormalBarrage()) {
            addBarrageItem(barrage.getDm_id(), barrage.getDm_content(), color, false,
                    pauseTime, rollingTime, barrage.getLike_num(), barrage.getUser_liked(), false, false);

        } else if (barrage.isKnowledgeBarrage()) {
            String originText = barrage.getDm_content();
            String text = originText;
            try {
                // The text is measured at 15dp in a new TextPaint to estimate how many lines it
                // needs.
                TextPaint textPaint = new TextPaint();
                float textSize = 15;
                textPaint.setTextSize(DisplayUtil.getInstance().dpToPx(textSize));
                float textWidth = textPaint.measureText(text);
                // 可用宽度为屏幕宽度减去100dp
                int totalWidth = DisplayUtil.getInstance().getScreenWidth(ApplicationContextHolder.getInstance().getApplication()) - DisplayUtil.getInstance().dpToPx(100);
                // This is the ratio of text width to available width; at 1 or less the text fits
                // and is left as it is.
                double targetLines = textWidth / totalWidth;
                if (targetLines > 1) {
                    // Two lines are added to the estimate. For example, 20 characters measuring
                    // 2.5 widths give targetLines 4.5, 5 characters per line and 5 passes; the
                    // fifth pass starts at 20, past the end, so it adds only a trailing newline.
                    targetLines += 2;
                    // 按估算的行数把文本平均切分成多行
                    int textPerLine = (int) Math.ceil(text.length() / (targetLines));
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < Math.ceil(targetLines); i++) {
                        if (i != 0) {
                            sb.append('\n');
                        }
                        int startIndex = i * textPerLine;
                        if (startIndex < text.length()) {
                            String temp = text.substring(startIndex, Math.min((i + 1) * textPerLine, text.length()));
                            sb.append(temp);
                        }
                    }
                    text = sb.toString();
                }
            } catch (Exception e) {
                text = barrage.getDm_content();
                e.printStackTrace();
            }
            // burstTime, not rollingTime, sets the show duration for knowledge items.
            addTextAndImageBarrage(barrage.getTitle_img(), text, color, 5, pauseTime, burstTime, false);
        }
    }

    public void addTextAndImageBarrage(String imgUrl, String content, int color, int type, int pauseTime, int burstTime, boolean needBackground) {
        notifyTextAndImageBarrage(imgUrl, content, color, type, pauseTime, burstTime, needBackground);
    }

    public void addBarrageItem(String id, String content, int color, boolean isSelf, int pauseTime, int arrivedTime, int likeNum, int likeState, boolean showDot, boolean needBackground) {
        notifyBarrage(id, content, color, isSelf, pauseTime, arrivedTime, likeNum, likeState, showDot, needBackground);
    }

    public void addScrollBarrage(String id, String content, int color, boolean isSelf, int arrivedTime, boolean showDot, boolean needBackground) {
        // Fills in a pause time of -1 and zero for both like count and like state.
        addBarrageItem(id, content, color, isSelf, -1, arrivedTime, 0, 0, showDot, needBackground);
    }

    public void addBarrageWithTime(String id, String content, boolean isSelf, int pauseTime, boolean showDot, boolean needBackground) {
        // The pauseTime argument becomes arrivedTime further down, and color is set to -1.
        addScrollBarrage(id, content, -1, isSelf, pauseTime, showDot, needBackground);
    }

    public void addSimpleBarrage(String id, String content, boolean isSelf, boolean showDot, boolean needBackground) {
        // Passes -1 for time, so addBarrageItem receives -1 for color, pause time and arrived
        // time.
        addBarrageWithTime(id, content, isSelf, -1, showDot, needBackground);
    }

    public void addIntervalBarrage(IntervalBarrage o) {
        // A null batch or list returns before the completion callback, which then never fires.
        if (o == null || o.getDm_list() == null) {
            return;
        }

        // Both stay at -1 when the batch carries no type durations.
        int rollingTime = -1, burstTime = -1;
        if (o.getDm_type_time() != null) {
            rollingTime = o.getDm_type_time().getScrollTypeDuration();
        }

        if (o.getDm_type_time() != null) {
            burstTime = o.getDm_type_time().getMidTypeDuration();
        }
        List<IntervalBarrage.Barrage> list = o.getDm_list();
        for (int i = 0; i < list.size(); i++) {
            IntervalBarrage.Barrage barrage = list.get(i);
            addBarrage(barrage, rollingTime, burstTime);
        }

        // Fired once after every item, even when the list is empty.
        if (arrivedListener != null) {
            arrivedListener.addIntervalBarrageComplete();
        }
    }

    public void addStatusListener(OnBarrageStatusChangedListener OnBarrageStatusChangedListener) {
        // Null and duplicate registrations are ignored, so each listener is notified once per
        // dispatch.
        if (OnBarrageStatusChangedListener != null && !statusListeners.contains(OnBarrageStatusChangedListener)) {
            statusListeners.add(OnBarrageStatusChangedListener);
        }
    }

    public void clearBarrageIds() {
        barrageIds.clear();
    }

    public void dispatchPause() {
        KLog.d("HDBarrageManager", "onPause() called");
        // Walked from the end, like dispatchResume.
        for (int i = statusListeners.size() - 1; i >= 0; i--) {
            statusListeners.get(i).onPause();
        }
    }

    public void dispatchResume(long currentTime) {
        KLog.d("HDBarrageManager", "onResume() called with: currentTime = [" + currentTime + "]");
        int size = statusListeners.size();
        // 从后往前通知
        for (int i = size - 1; i >= 0; i--) {
            statusListeners.get(i).onResume2(currentTime);
        }
    }

    public void setArrivedListener(OnBarrageArrivedListener listener) {
        this.arrivedListener = listener;
    }
}
