// Stands in for the Tencent LiteAV player SDK (com.tencent.rtmp): TXLivePlayer's snapshot callback.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePlayer {

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }
}
