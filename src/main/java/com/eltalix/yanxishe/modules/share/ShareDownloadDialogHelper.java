/*
 * Shows a two-item list dialog for an image after a short vibration. Item 0 opens a share dialog
 * for the image URL. Item 1 loads the bitmap and saves it through FileUtils.saveBitmapToSystem.
 * The type argument only decides which analytics event is sent. Saving runs on the io scheduler,
 * and the outcome is shown as a toast on the main thread.
 */
package com.eltalix.yanxishe.modules.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.ShareDialog;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.tools.fileutils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 保存图片和分享图片的 Dialog
 */
public class ShareDownloadDialogHelper {

    /**
     * Provides the system service, dialogs, image loading and resources for this helper's whole
     * lifetime.
     */
    private final Activity mActivity;

    /** 图片分享 */
    private ShareDialog mShareDialog;

    /** 图片保存 */
    private ImageLoaderUtils.ImageLoadListener mLoadListener;

    public ShareDownloadDialogHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * Type 0 shows the same dialog but sends no analytics event.
     */
    public void showActionDialog(String imageUrl){
        showActionDialog(imageUrl,0);
    }

    /**
     * 弹出保存图片和分享图片的 Dialog
     * @param imageUrl 图片地址
     *                 {@link ShareDialog#ShareDialog(Context, String)}
     *                 {@link #saveImageSD(String)}
     * @param type 1 直播 PPT
     *             2 回播 PPT
     *             3 口令归档
     */
    public void showActionDialog(final String imageUrl , final int type) {
        // A 20 ms pulse; Vibrator.vibrate needs the VIBRATE permission.
        Vibrator vib = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(20);
        MaterialDialog actionDlg = new MaterialDialog.Builder(mActivity).items(R.array.action_item).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // Positions other than 0 and 1 do nothing.
                switch (position) {
                    case 0: {
                        showShareDialog(imageUrl);
                        if (type == 1) {
                            UAUtils.livePptShare();
                        } else if (type == 2) {
                            UAUtils.courseBackplayPptShare();
                        } else if (type == 3) {
                            UAUtils.liveWordShare();
                        }
                        break;
                    }
                    case 1: {
                        saveImageSD(imageUrl);
                        // Only type 2 has a download event, so downloads for types 1 and 3 are not
                        // recorded.
                        if (type == 2) {
                            UAUtils.courseBackplayPptDownload();
                        }
                        break;
                    }
                }
            }
        }).show();
    }

    private void showShareDialog(String imageUrl){
        // The dialog is built with the current image URL unless it is already showing.
        if (mShareDialog == null || !mShareDialog.isShowing()) {
            mShareDialog = new ShareDialog(mActivity, imageUrl);
        }
        // A share dialog already on screen is left as it is, so a second request while it shows
        // keeps the first image.
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
        }

    }

    private void saveImageSD(String imageUrl){
        // A new listener replaces the old one on each call. onFail is empty, so a failed load
        // gives no feedback.
        mLoadListener = new ImageLoaderUtils.ImageLoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // Calls the Bitmap overload below, not this method.
                saveImageSD(bitmap);
            }

            @Override
            public void onFail() {

            }
        };
        ImageLoaderUtils.getBitmap(mActivity, imageUrl, mLoadListener);
    }

    /**
     * Can also be called directly with a bitmap already in memory.
     */
    public void saveImageSD(final Bitmap bitmap) {

        // The save runs on an io thread and its boolean result picks the success or failure toast
        // on the main thread; an exception is only printed.
        Observable.fromCallable(() -> FileUtils.saveBitmapToSystem(mActivity, bitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        saved -> ToastUtils.toastShort(mActivity.getResources().getString(saved ? R.string.class_save_success : R.string.class_save_fail)),
                        Throwable::printStackTrace);


    }
}
