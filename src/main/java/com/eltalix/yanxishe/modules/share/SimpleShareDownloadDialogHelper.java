/*
 * Shows a pop-up options dialog with a share item and a save-to-local item, and passes each tap to
 * an OnShareDownloadDialogListener. The dialog is built on the first show() and reused until
 * disMiss() closes it and drops the reference, so the next show() builds it again. Saving runs
 * FileUtils.saveBitmapToSystem off the main thread and reports the result with a toast. A URL is
 * first loaded into a bitmap through ImageLoaderUtils.
 */
package com.eltalix.yanxishe.modules.share;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.os.Vibrator;

import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.fileutils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 带保存图片功能的底侧弹出选项框(内部封装了下载操作)
 */
public class SimpleShareDownloadDialogHelper {
    
    /**
     * Used for the vibrator service, building the dialog, loading images, reading strings and
     * saving files.
     */
    private final Activity mActivity;
    private OnShareDownloadDialogListener mOnShareDownloadDialogListener;
    /**
     * 弹出的对话框
     */
    private MaterialDialog mMaterialDialog;

    public SimpleShareDownloadDialogHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * 设置监听
     * @param onShareDownloadDialogListener onShareDownloadDialogListener
     */
    public void setOnShareDownloadDialogListener(OnShareDownloadDialogListener onShareDownloadDialogListener) {
        mOnShareDownloadDialogListener = onShareDownloadDialogListener;
    }

    private void createDialog() {
        mMaterialDialog = new MaterialDialog.Builder(mActivity)
                .items(R.array.action_item)
                .itemsCallback((dialog, itemView, position, text) -> {
                    // Positions follow the order of the R.array.action_item entries: 0 shares and
                    // 1 saves. Any other position does nothing, and with no listener set neither
                    // tap has an effect.
                    switch (position) {
                        case 0://分享
                            if (mOnShareDownloadDialogListener != null) {
                                mOnShareDownloadDialogListener.onShare();
                            }
                            break;

                        case 1://保存到本地
                            if (mOnShareDownloadDialogListener != null) {
                                mOnShareDownloadDialogListener.onSave();
                            }
                            break;

                        default:
                            break;
                    }
                }).build();
    }

    public void show() {

        //震动
        Vibrator vibrator = (Vibrator) mActivity.getSystemService(Service.VIBRATOR_SERVICE);
        // The 20 ms vibration runs on every call, even when the dialog is already showing and
        // show() does nothing more.
        vibrator.vibrate(20L);

        if (mMaterialDialog == null) {
            createDialog();
        }

        if (mMaterialDialog != null && !mMaterialDialog.isShowing()) {
            // Any exception from showing the dialog is printed and swallowed, so the caller never
            // learns that the show failed.
            try {
                mMaterialDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void disMiss() {
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
            mMaterialDialog.dismiss();
            // Dropping the reference makes the next show() build a fresh dialog. The field is
            // cleared only when the dialog was showing.
            mMaterialDialog = null;
        }
    }

    /**
     * 保存图片
     * @param url
     */
    private void saveImageSD(String url) {
        // A loaded bitmap is handed to the Bitmap overload below, which saves it and shows the
        // toast.
        ImageLoaderUtils.ImageLoadListener loadListener = new ImageLoaderUtils.ImageLoadListener() {
            @Override
            public void onSuccess(final Bitmap bitmap) {
                saveImageSD(bitmap);
            }

            @Override
            public void onFail() {
            }
        };
        ImageLoaderUtils.getBitmap(mActivity, url, loadListener);
    }

    public void saveImageSD(final Bitmap bitmap) {
        // saveBitmapToSystem runs on an io thread. Its boolean result picks the success or failure
        // string for a toast on the main thread, and any thrown error is only printed.
        Observable.fromCallable(() -> FileUtils.saveBitmapToSystem(mActivity, bitmap))
                .subscribeOn(Schedulers.io())//在调度者的io线程里面执行
                .observeOn(AndroidSchedulers.mainThread())//在主线程里面执行
                .subscribe((saved) -> {
                    ToastUtils.toastShort(mActivity.getResources().getString(saved ? R.string.class_save_success : R.string.class_save_fail));
                }, Throwable::printStackTrace);
    }


    public interface OnShareDownloadDialogListener {
        void onShare();

        void onSave();
    }
}
