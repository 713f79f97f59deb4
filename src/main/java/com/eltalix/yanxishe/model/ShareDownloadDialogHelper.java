/*
 * Shows an action list for an image URL that either opens a share dialog for it or downloads it
 * and saves it. showActionDialog vibrates briefly and shows the list. The first item calls
 * showShareDialog and the second calls saveImageSD, each followed by an analytics call. Saving
 * loads the bitmap through ImageLoaderUtils, writes it on an RxJava io thread and shows a success
 * toast back on the main thread.
 */
package com.eltalix.yanxishe.model;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.ShareDialog;
import com.eltalix.yanxishe.tools.FileUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class ShareDownloadDialogHelper {
    private final Activity mActivity;
    private ShareDialog mShareDialog;
    /**
     * Holds the latest image-load listener; each saveImageSD call replaces it.
     */
    private ImageLoaderUtils.ImageLoadListener mLoadListener;

    public ShareDownloadDialogHelper(Activity activit) {
        this.mActivity = activit;
    }

    public void showActionDialog(final String url) {
        Vibrator vib = (Vibrator) mActivity.getSystemService(Service.VIBRATOR_SERVICE);
        // A 20 ms buzz is the feedback when the list opens.
        vib.vibrate(20);

        new MaterialDialog.Builder(mActivity)
                .items(R.array.action_item)
                .itemsCallback(new MaterialDialog.ListCallback() {

                    @Override
                    public void onSelection(MaterialDialog dialog,
                                            View view, int which,
                                            CharSequence text) {

                        // which is the position in R.array.action_item: 0 shares and 1 saves, and
                        // any other index does nothing.
                        switch (which) {
                            case 0:
                                showShareDialog(url);
                                UAUtils.courseBackplayPptShare();
                                break;
                            case 1:
                                saveImageSD(url);
                                UAUtils.courseBackplayPptDownload();
                                break;
                        }
                    }
                }).show();
    }

    /**
     * The dialog is built again with the given URL unless it is already showing, so each call
     * shares the URL passed to it.
     */
    private void showShareDialog(String url) {
        if (mShareDialog == null || !mShareDialog.isShowing()) {
            mShareDialog = new ShareDialog(mActivity, ShareHelper.SHARE_GOOD_WORD, new String[]{url});
        }
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
        }
    }

    private void saveImageSD(String url) {
        mLoadListener = new ImageLoaderUtils.ImageLoadListener() {
            @Override
            public void onSuccess(final Bitmap bitmap) {
                // fromCallable defers the file write until subscription, and subscribeOn puts it
                // on the io scheduler, so the disk write runs on an io thread.
                Observable.fromCallable(new Callable<Integer>() {
                            @Override
                            public Integer call() throws Exception {
                                FileUtils.saveBitmapToSystem(mActivity, bitmap);
                                // The returned value only signals completion to the subscriber.
                                return 0;
                            }
                        }
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                ToastUtils.toastShort(mActivity.getResources().getString(R.string.class_save_success));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed save is only logged; the user sees no toast.
                                throwable.printStackTrace();
                            }
                        });
            }

            @Override
            public void onFail() {
                System.out.println("bao");
            }
        };
        // Starts the asynchronous load; nothing is saved until onSuccess delivers the bitmap.
        ImageLoaderUtils.getBitmap(mActivity, url, mLoadListener);
    }
}
