/*
 * Background thread that refills a caller-supplied list with the file paths of JPEG and PNG images
 * in the external MediaStore, then signals the caller's Handler with an empty message. The list is
 * cleared and filled on this thread, so the caller should read it only after that message arrives.
 */
package com.eltalix.yanxishe.modules.api;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.eltalix.yanxishe.entity.local.Image;

import java.util.List;

/**
 * @desc 遍历图片任务
 */

public class ScanImageTask extends Thread {
    private Context mContext;
    private Handler mHandler;
    /**
     * Message code sent to mHandler when the scan finishes.
     */
    private int what;

    /**
     * Shared with the caller and overwritten in place on each run.
     */
    private List<Image> list;//本地图片

    public ScanImageTask(Context context, Handler mHandler, int what, List<Image> list) {
        this.mContext = context;
        this.mHandler = mHandler;
        this.what = what;
        this.list = list;
    }

    @Override
    public void run() {
        super.run();
        // Clearing first makes a rerun replace earlier results rather than append to them.
        list.clear();

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = mContext.getContentResolver();

        //只查询jpeg和png图片
        Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);

        // Rows are sorted by DATE_MODIFIED with no direction, which SQL treats as ascending, so
        // the list runs oldest to newest.
        while (mCursor.moveToNext()) {
            //取出图片路径
            Image mLocalImage = new Image();
            //本地图片类型
            mLocalImage.setType(0);

            // The DATA column holds each image's file path on disk.
            String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
            mLocalImage.setPath(path);

            list.add(mLocalImage);
        }

        // The cursor is closed before the Handler is notified.
        mCursor.close();

        //更新界面
        mHandler.sendEmptyMessage(what);
    }
}
