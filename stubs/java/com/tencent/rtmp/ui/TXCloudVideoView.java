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

    /** Ends rendering; the view stays in its parent. */
    public void onDestroy() {
    }
}
