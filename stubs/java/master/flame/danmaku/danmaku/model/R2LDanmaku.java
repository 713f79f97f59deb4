// Stands in for DanmakuFlameMaster (master.flame.danmaku, the bullet-comment library the app builds on, with
// the app's own barrage fields): keeps danmakus and their times, answers which are on screen at the
// player's time; lays out and draws nothing.
package master.flame.danmaku.danmaku.model;

public class R2LDanmaku extends BaseDanmaku {
    private boolean paused;

    public R2LDanmaku(Duration duration) {
        setDuration(duration);
    }

    @Override
    public int getType() {
        return TYPE_SCROLL_RL;
    }

    public void setPause(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }
}
