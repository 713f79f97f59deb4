/*
 * Turns barrage data into listener callbacks and relays playback pause and resume to registered
 * playback listeners. addIntervalBarrages walks a batch and passes each item to addBarrage.
 * addBarrage either forwards a normal barrage through the full-detail callback, or line-wraps a
 * knowledge barrage and forwards it through the short callback, and one onBatchLoaded follows each
 * batch. The public dispatch methods fill in defaults and funnel into the two private notify
 * methods, which call the single BarrageListener only when one is set. The shared instance is
 * created lazily once, and playback listeners are kept in registration order without duplicates.
 */
package app.barrage;

import android.text.TextPaint;

import app.common.AppContextHolder;
import app.common.ScreenUtils;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.course.entity.IntervalBarrage;
import com.eltalix.yanxishe.tools.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class BarrageManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * manager to other threads.
     */
    private volatile static BarrageManager instance;
    /**
     * The one receiver of barrage data; setBarrageListener replaces it, and while it is null every
     * barrage and batch notification is dropped without error.
     */
    private BarrageListener listener;
    /**
     * Receivers of onPause and onResume; addListener keeps out nulls and repeats.
     */
    private ArrayList<PlaybackListener> listeners;
    private ArrayList<String> knownIds = new ArrayList<>();

    public interface PlaybackListener {

        void onPause();

        void onResume(long current);
    }

    public interface BarrageListener {
        void onBarrageArrived(String id, String text, int color, int type, int time, int midBarrageDuration, boolean isKlgeBarrage);
        void onBarrageArrivedFull(String videoId, String text, int color, boolean flag, int dmTime, int scrollDuration, int likeNum, int iUserLiked, boolean isMineReq, boolean isKlgeBarrage);
        void onBatchLoaded();
    }

    private BarrageManager() {
        listeners = new ArrayList<>();
    }

    public static BarrageManager getInstance() {
        if (instance == null) {
            synchronized (BarrageManager.class) {
                if (instance == null) {
                    instance = new BarrageManager();
                }
            }
        }
        return instance;
    }

    private void notifyBarrageArrived(String id, String text, int color, int type, int time, int midBarrageDuration, boolean isKlgeBarrage) {
        DebugLog.logDebugFormat("HDBarrageManager", "notifyBarrageArrived() called with: url = [" + id + "], content = [" + text + "], type = [" + type + "]");
        if (listener != null) {
            listener.onBarrageArrived(id, text, color, type, time, midBarrageDuration, isKlgeBarrage);
        }
    }

    private void notifyBarrageArrivedFull(String id, String text, int color, boolean isNightMode, int dmTime, int scrollDuration, int likeNum, int iUserLiked, boolean isMineReq, boolean isKlgeBarrage) {
        if (listener != null) {
            listener.onBarrageArrivedFull(id, text, color, isNightMode, dmTime, scrollDuration, likeNum, iUserLiked, isMineReq, isKlgeBarrage);
        }
    }

    /**
     * Converts dm_time from seconds to milliseconds (2.5 becomes 2500, and the int cast drops any
     * smaller fraction) and parses the colour with a fallback. A normal barrage goes out through
     * the full callback with its like data and all flags false. A knowledge barrage goes out
     * through the short callback with its title image in the id slot, type 5 and midDuration. Any
     * other barrage is dropped, and null input is ignored.
     */
    public void addBarrage(IntervalBarrage.Barrage barrage, int scrollDuration, int midDuration) {
        if (barrage == null) {
            return;
        }
        int parseColorOrDefault = ColorUtils.parseColorOrDefault(barrage.getDm_color());
        int dm_type = 5;
        int dmTime = (int) (barrage.getDm_time() * 1000);
        if (barrage.isNormalBarrage()) {
            dispatchBarrageArrivedFull(barrage.getDm_id(), barrage.getDm_content(), parseColorOrDefault, false, dmTime, scrollDuration, barrage.getLike_num(), barrage.getUser_liked(), false, false);
            return;
        }
        if (!barrage.isKnowledgeBarrage()) {
            return;
        }
        String dm_content = barrage.getDm_content();
        // Long knowledge barrages are split into several lines to fit the screen width
        try {
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(ScreenUtils.getInstance().dpToPx(15.0F));
            // e is how many usable widths the text spans at 15dp, where the usable width is the
            // screen width minus 100dp.
            double e = textPaint.measureText(dm_content) / (ScreenUtils.getInstance().getScreenWidth(AppContextHolder.getInstance().getContext()) - ScreenUtils.getInstance().dpToPx(100.0F));
            // For wider text, e is raised by 2 and the text is cut into ceil(e) lines of
            // floor(length / e) characters, with the last line taking the rest. For 60 characters
            // at a ratio of 1.5, e becomes 3.5, chunks are 17 long, and the lines cover 0-17,
            // 17-34, 34-51 and 51-60. The cuts go by character count, not by measured width.
            if (e > 1) {
                e = e + 2;
                StringBuilder stringBuilder = new StringBuilder();
                int length = dm_content.length();
                int ceil = (int) (((double) length) / e);
                for (int i = 0; i < Math.ceil(e); i++) {
                    if (i != 0) {
                        stringBuilder.append('\n');
                    }
                    int start = i * ceil;
                    if (start < length) {
                        stringBuilder.append(dm_content.substring(start, i == Math.ceil(e) - 1 ? length : Math.min((i + 1) * ceil, length)));
                    }
                }
                dm_content = stringBuilder.toString();
            }
        } catch (Exception e2) {
            dm_content = barrage.getDm_content();
            e2.printStackTrace();
        }
        dispatchBarrageArrived(barrage.getTitle_img(), dm_content, parseColorOrDefault, dm_type, dmTime, midDuration, false);
    }

    public void dispatchBarrageArrived(String id, String text, int color, int type, int time, int midBarrageDuration, boolean flag) {
        notifyBarrageArrived(id, text, color, type, time, midBarrageDuration, flag);
    }

    public void dispatchBarrageArrivedFull(String dm_id, String dm_content, int dmColor, boolean b, int dmTime, int scrollDuration, int likeNum, int iUserLiked, boolean isMineReq, boolean isKlgeBarrage) {
        notifyBarrageArrivedFull(dm_id, dm_content, dmColor, b, dmTime, scrollDuration, likeNum, iUserLiked, isMineReq, isKlgeBarrage);
    }

    /**
     * Forwards with dmTime -1 and zero like counts. dispatchBarrageAt adds -1 as the colour, and
     * dispatchBarrageDefault adds -1 as the duration on top of that.
     */
    public void dispatchBarrage(String id, String text, int color, boolean flag, int duration, boolean isMineReq, boolean isKlgeBarrage) {
        dispatchBarrageArrivedFull(id, text, color, flag, -1, duration, 0, 0, isMineReq, isKlgeBarrage);
    }

    public void dispatchBarrageAt(String id, String text, boolean flag, int duration, boolean isMineReq, boolean isKlgeBarrage) {
        dispatchBarrage(id, text, -1, flag, duration, isMineReq, isKlgeBarrage);
    }

    public void dispatchBarrageDefault(String id, String text, boolean flag, boolean isMineReq, boolean isKlgeBarrage) {
        dispatchBarrageAt(id, text, flag, -1, isMineReq, isKlgeBarrage);
    }

    /**
     * Both durations fall back to -1 when the batch has no dm_type_time, and they apply to every
     * barrage in the batch. onBatchLoaded fires once after the loop, even for an empty list, but
     * not when the batch or its list is null.
     */
    public void addIntervalBarrages(IntervalBarrage intervalBarrage) {
        if (intervalBarrage == null || intervalBarrage.getDm_list() == null) {
            return;
        }

        int scrollDuration = intervalBarrage.getDm_type_time() != null ? intervalBarrage.getDm_type_time().getScrollTypeDuration() : -1;
        int midDuration = intervalBarrage.getDm_type_time() != null ? intervalBarrage.getDm_type_time().getMidTypeDuration() : -1;
        List<IntervalBarrage.Barrage> barrageList = intervalBarrage.getDm_list();
        IntervalBarrage.Barrage barrage;

        for (int i = 0; i < barrageList.size(); i++) {
            barrage = barrageList.get(i);
            addBarrage(barrage, scrollDuration, midDuration);
        }

        if (listener != null) {
            listener.onBatchLoaded();
        }
    }

    public void addListener(PlaybackListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void clearKnownIds() {
        knownIds.clear();
    }

    /**
     * Notifies playback listeners from the most recently added back to the first; onResume uses
     * the same order.
     */
    public void onPause() {
        DebugLog.logDebugFormat("HDBarrageManager", "onPause() called");
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onPause();
        }
    }

    public void onResume(long currentTime) {
        DebugLog.logDebugFormat("HDBarrageManager", "onResume() called with: currentTime = [" + currentTime + "]");
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onResume(currentTime);
        }
    }

    /**
     * Replaces any previous listener; passing null detaches it.
     */
    public void setBarrageListener(BarrageListener barrageListener) {
        listener = barrageListener;
    }
}
