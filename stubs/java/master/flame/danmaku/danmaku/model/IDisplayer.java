// Stands in for DanmakuFlameMaster (master.flame.danmaku, the bullet-comment library the app builds on, with
// the app's own barrage fields): keeps danmakus and their times, answers which are on screen at the
// player's time; lays out and draws nothing.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    int DANMAKU_STYLE_NONE = -1;
}
