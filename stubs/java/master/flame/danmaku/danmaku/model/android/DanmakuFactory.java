// Stands in for DanmakuFlameMaster (master.flame.danmaku, the bullet-comment library the app builds on, with
// the app's own barrage fields): keeps danmakus and their times, answers which are on screen at the
// player's time; lays out and draws nothing.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.FixDanmaku;
import master.flame.danmaku.danmaku.model.R2LDanmaku;

public class DanmakuFactory {
    /** How long a scrolling danmaku crosses the screen, in ms, at scroll speed factor 1. */
    public static final long COMMON_DANMAKU_DURATION = 3800;
    public static final long FIX_DANMAKU_DURATION = 3800;

    private DanmakuContext context;

    DanmakuFactory(DanmakuContext context) {
        this.context = context;
    }

    public BaseDanmaku createDanmaku(int type) {
        return createDanmaku(type, context);
    }

    /**
     * Scrolling (right to left) and fixed top/bottom types; any other type gives null.
     */
    public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
        float factor = context != null ? context.scrollSpeedFactor : 1f;
        switch (type) {
            case BaseDanmaku.TYPE_SCROLL_RL:
                return new R2LDanmaku(new Duration((long) (COMMON_DANMAKU_DURATION * factor)));
            case BaseDanmaku.TYPE_FIX_TOP:
            case BaseDanmaku.TYPE_FIX_BOTTOM:
                return new FixDanmaku(type, new Duration(FIX_DANMAKU_DURATION));
            default:
                return null;
        }
    }
}
