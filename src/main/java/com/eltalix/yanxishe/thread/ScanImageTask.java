/*
 * Queries the device's external image store for JPEG and PNG entries, refills the caller's list
 * with their file paths, and then sends the given what code to the Handler.
 */
package com.eltalix.yanxishe.thread;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.eltalix.yanxishe.entity.local.Image;

import java.util.List;

public class ScanImageTask extends Thread {
    private List<Image> list;
    private Context mContext;
    private Handler mHandler;
    private int what;

    public ScanImageTask(Context context, Handler handler, int what, List<Image> list) {
        this.mContext = context;
        this.mHandler = handler;
        this.what = what;
        this.list = list;
    }

    @Override
    public void run() {
        super.run();

        // The list is the caller's own object, emptied and refilled on this worker thread before
        // the message is sent.
        list.clear();
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = mContext.getContentResolver();
        // Sorted by DATE_MODIFIED with no direction given, which SQL treats as ascending, oldest
        // first.
        Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
        while (mCursor.moveToNext()) {

            Image mLocalImage = new Image();
            // Every scanned entry gets type 0 and only its path set.
            mLocalImage.setType(0);
            String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
            mLocalImage.setPath(path);

            list.add(mLocalImage);

        }
        mCursor.close();
        mHandler.sendEmptyMessage(what);
    }
}
