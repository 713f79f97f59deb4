/*
 * Callback through which IVideoView.snapshot hands back a captured Bitmap.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.videoview;

import android.graphics.Bitmap;

public interface ISnapshotListener {

    void onSnapshot(Bitmap bitmap);

}
