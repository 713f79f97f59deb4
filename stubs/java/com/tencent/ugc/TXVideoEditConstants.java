// Stands in for the Tencent LiteAV UGC SDK (com.tencent.ugc): TXVideoEditConstants, the editor's
// generate result and the preview's target view.
package com.tencent.ugc;

import android.widget.FrameLayout;

public class TXVideoEditConstants {

    public static final int GENERATE_RESULT_OK = 0;

    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }

    public static class TXPreviewParam {
        public FrameLayout videoView;
        public int renderMode;
    }
}
