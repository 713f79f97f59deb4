// Stands in for DanmakuFlameMaster (master.flame.danmaku, the bullet-comment library the app builds on, with
// the app's own barrage fields): keeps danmakus and their times, answers which are on screen at the
// player's time; lays out and draws nothing.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {

    public static abstract class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    protected Proxy mProxy;

    public void setProxy(Proxy proxy) {
        mProxy = proxy;
    }

    public abstract void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread);

    public abstract void clearCaches();

    public abstract void clearCache(BaseDanmaku danmaku);

    public void releaseResource(BaseDanmaku danmaku) {
        if (mProxy != null) {
            mProxy.releaseResource(danmaku);
        }
    }

    public abstract void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top,
                                  TextPaint paint, boolean fromWorkerThread);
}
