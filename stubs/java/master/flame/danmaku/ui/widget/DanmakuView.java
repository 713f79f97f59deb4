// Stands in for DanmakuFlameMaster (master.flame.danmaku, the bullet-comment library the app builds on, with
// the app's own barrage fields): keeps danmakus and their times, answers which are on screen at the
// player's time; lays out and draws nothing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Holds the danmakus added to it and a clock: its own (from start/seek, stopped while paused), which the
 * callback's updateTimer may set from the player. Prepare answers prepared() on the main looper.
 */
public class DanmakuView extends View implements IDanmakuView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Danmakus danmakus = new Danmakus();
    private final DanmakuTimer timer = new DanmakuTimer();
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private DanmakuContext config;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean danmakuVisible = true;
    private long baseTime;
    private long baseUptime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        clickListener = listener;
    }

    @Override
    public OnDanmakuClickListener getOnDanmakuClickListener() {
        return clickListener;
    }

    /**
     * Does nothing here; the library's view turns its drawing cache on or off.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /**
     * The parser's danmakus are copied in at once and prepared() is posted to the main looper,
     * with no drawing thread behind it.
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        danmakus.clear();
        IDanmakus parsed = parser != null ? parser.getDanmakus() : null;
        if (parsed != null) {
            parsed.forEachSync(new IDanmakus.DefaultConsumer<BaseDanmaku>() {
                @Override
                public int accept(BaseDanmaku danmaku) {
                    danmakus.addItem(danmaku);
                    return ACTION_CONTINUE;
                }
            });
        }
        prepared = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (prepared && callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public DanmakuContext getConfig() {
        return config;
    }

    public void start() {
        start(0);
    }

    public void start(long position) {
        started = true;
        paused = false;
        baseTime = position;
        baseUptime = android.os.SystemClock.uptimeMillis();
    }

    public void pause() {
        if (started && !paused) {
            baseTime = ownTime();
        }
        paused = true;
    }

    public void resume() {
        if (paused) {
            baseUptime = android.os.SystemClock.uptimeMillis();
        }
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void seekTo(Long ms) {
        baseTime = ms != null ? ms : 0;
        baseUptime = android.os.SystemClock.uptimeMillis();
        timer.update(baseTime);
    }

    private long ownTime() {
        if (!started) {
            return baseTime;
        }
        return paused ? baseTime : baseTime + (android.os.SystemClock.uptimeMillis() - baseUptime);
    }

    /**
     * The clock's time: its own, or what the callback set from the player.
     */
    public long getCurrentTime() {
        // updateTimer runs on every call here, so the callback can move the clock to the player's
        // time; the library calls it from its drawing loop instead.
        timer.update(ownTime());
        if (callback != null) {
            callback.updateTimer(timer);
        }
        return timer.currMillisecond;
    }

    public void addDanmaku(BaseDanmaku item) {
        danmakus.addItem(item);
        invalidate();
    }

    /**
     * The item and remeasure are ignored and only the view is invalidated; the library re-measures
     * the danmaku when remeasure is true.
     */
    public void invalidateDanmaku(BaseDanmaku item, boolean remeasure) {
        invalidate();
    }

    /**
     * The flag is ignored: every kept danmaku is dropped either way.
     */
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        danmakus.clear();
        invalidate();
    }

    @Override
    public IDanmakus getCurrentVisibleDanmakus() {
        final Danmakus visible = new Danmakus();
        if (!danmakuVisible) {
            return visible;
        }
        final long now = getCurrentTime();
        final boolean r2lVisible = config == null || config.r2lDanmakuVisibility;
        danmakus.forEachSync(new IDanmakus.DefaultConsumer<BaseDanmaku>() {
            @Override
            public int accept(BaseDanmaku danmaku) {
                if (danmaku.isShownAt(now) && (r2lVisible || danmaku.getType() != BaseDanmaku.TYPE_SCROLL_RL)) {
                    visible.addItem(danmaku);
                }
                return ACTION_CONTINUE;
            }
        });
        return visible;
    }

    public void show() {
        danmakuVisible = true;
        setVisibility(VISIBLE);
    }

    public void hide() {
        danmakuVisible = false;
        setVisibility(INVISIBLE);
    }

    @Override
    public boolean isShown() {
        return danmakuVisible && super.isShown();
    }

    public void release() {
        prepared = false;
        started = false;
        danmakus.clear();
    }

    @Override
    public float getXOff() {
        return 0;
    }

    @Override
    public float getYOff() {
        return 0;
    }
}
