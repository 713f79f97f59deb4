package com.luck.picture.lib.interfaces;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Stand-in of PictureSelector's preview interceptor (see README): a host that shows the preview itself.
 */
public interface OnPreviewInterceptListener {
    void onPreview(Context context, int position, int totalCount, int page, long bucketId, String title,
                   boolean isShowCamera, ArrayList<LocalMedia> data, boolean isExternalPreview);
}
