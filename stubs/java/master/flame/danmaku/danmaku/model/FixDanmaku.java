// Stands in for DanmakuFlameMaster (master.flame.danmaku, the bullet-comment library the app builds on, with
// the app's own barrage fields): keeps danmakus and their times, answers which are on screen at the
// player's time; lays out and draws nothing.
package master.flame.danmaku.danmaku.model;

/**
 * A danmaku that stays in place (top or bottom).
 */
public class FixDanmaku extends BaseDanmaku {
    private final int type;

    public FixDanmaku(int type, Duration duration) {
        this.type = type;
        setDuration(duration);
    }

    @Override
    public int getType() {
        return type;
    }
}
