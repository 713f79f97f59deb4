// Stands in for DanmakuFlameMaster (master.flame.danmaku, the bullet-comment library the app builds on, with
// the app's own barrage fields): keeps danmakus and their times, answers which are on screen at the
// player's time; lays out and draws nothing.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Measures a danmaku's text as one line with the paint.
 */
public class SimpleTextCacheStuffer extends BaseCacheStuffer {

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        if (danmaku.text == null) {
            danmaku.paintWidth = 0;
            danmaku.paintHeight = 0;
            return;
        }
        danmaku.paintWidth = paint.measureText(danmaku.text.toString()) + 2 * danmaku.padding;
        danmaku.paintHeight = paint.getFontSpacing() + 2 * danmaku.padding;
    }

    @Override
    public void clearCaches() {
    }

    @Override
    public void clearCache(BaseDanmaku danmaku) {
    }

    @Override
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint,
                         boolean fromWorkerThread) {
    }

    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
    }
}
