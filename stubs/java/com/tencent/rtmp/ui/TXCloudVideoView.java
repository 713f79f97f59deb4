// Stands in for the Tencent LiteAV player SDK (com.tencent.rtmp): ui.TXCloudVideoView, the view a
// player renders into. Renders nothing.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String userId;

    /** The user whose stream this view shows. */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    private boolean logShown;
    private final int[] logMargin = new int[4];

    /** Shows or hides the player's status overlay over the picture. */
    public void showLog(boolean show) {
        logShown = show;
    }

    /** The overlay's margins (left, right, top, bottom). */
    public void setLogMargin(float left, float right, float top, float bottom) {
        logMargin[0] = (int) left;
        logMargin[1] = (int) right;
        logMargin[2] = (int) top;
        logMargin[3] = (int) bottom;
    }

    /** Ends rendering; the view stays in its parent. */
    public void onDestroy() {
    }
}
