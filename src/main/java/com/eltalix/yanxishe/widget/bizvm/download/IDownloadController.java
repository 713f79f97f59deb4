/*
 * Contract for a download control: URL, icon, progress state, and bitmap hand-off for saving.
 */
package com.eltalix.yanxishe.widget.bizvm.download;

import android.graphics.Bitmap;

public interface IDownloadController {

    void setDownlodUrl(String url);

    void setDownloadIconSrc(int resId);

    void setDownloadingPgStyle(int styleId);

    void setDownloadUI(boolean isDownload);

    void saveLocalBit(Bitmap bitmap);
}
