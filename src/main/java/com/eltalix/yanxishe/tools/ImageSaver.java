/*
 * Saves images to the gallery after requesting image-media permissions. saveImage passes a string
 * through runSaveImage and saveImageFile to saveToAlbum, which stores it on the UI thread with
 * DownloadFileUtils. saveBitmap writes a Bitmap through FileUtils on an io thread and reports back
 * on the main thread. Both report through the optional SaveCallback and a toast, and do nothing
 * unless the activity is a FragmentActivity.
 */
package com.eltalix.yanxishe.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import callback.ResultCallback;
import app.common.ResourceUtils;
import app.fileutil.FileUtils;
import app.permission.MediaPermissions;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory;
import com.eltalix.yanxishe.common.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.Unit;

public class ImageSaver {

    private final Activity activity;

    public ImageSaver(Activity activity) {
        this.activity = activity;
    }

    @Nullable
    public static Bitmap decodeBase64Image(String data) {
        // Only strings starting with "data" are decoded, and only the part after the first comma:
        // "data:image/png;base64,AAAA" gives "AAAA". With no comma, indexOf is -1 and the whole
        // string is used. Malformed base64 throws and is logged, while undecodable bytes make
        // BitmapFactory return null; either way the result is null.
        if (data != null && data.startsWith("data")) {
            try {
                byte[] imageBytes = Base64.decode(data.substring(data.indexOf(",") + 1), Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            } catch (Exception e) {
                KLog.logThrowable(e);
                e.printStackTrace();
            }
        }

        return null;
    }

    private void runSaveImage(String data, SaveCallback callback) {
        saveImageFile(data, callback);
    }

    private Unit saveImageIfGranted(String data, SaveCallback callback, Boolean all, List grantedList, List deniedList) {
        // Only a full grant goes on to the save, which runs on the UI thread. A refusal shows a
        // warning toast and never calls the callback.
        if (all) {
            activity.runOnUiThread(() -> runSaveImage(data, callback));
        } else {
            ToastUtils.showShortStatus("\u5b58\u50a8\u6743\u9650\u83b7\u53d6\u5931\u8d25\uff0c\u65e0\u6cd5\u4fdd\u5b58\u56fe\u7247", ToastUtils.ToastStatus.WARNING);
        }
        // The Kotlin permission callback expects Unit, and null is returned for it.
        return null;
    }

    public interface SaveCallback {
        void onResult(boolean success);
    }

    private Boolean saveBitmapToAlbum(Bitmap data) throws Exception {
        return FileUtils.saveBitmap(activity, data);
    }

    /**
     * The callback runs first, then a success or failure toast from string resources.
     */
    private void onSaveFinished(SaveCallback callback, Boolean success) throws Exception {
        if (callback != null) {
            callback.onResult(success);
        }

        if (success) {
            ToastUtils.showShortStatus(activity.getResources().getString(R.string.class_save_success), ToastUtils.ToastStatus.SUCCESS);
        } else {
            ToastUtils.showShortStatus(activity.getResources().getString(R.string.class_save_fail), ToastUtils.ToastStatus.ERROR);
        }
    }

    private Unit saveBitmapIfGranted(Bitmap bitmap, SaveCallback callback, Boolean all, List grantedList, List deniedList) {
        if (all) {
            // The write runs on an io thread and its result arrives on the main thread. Any
            // throwable is reported as a failed save, including RxJava 2's NullPointerException
            // when the callable returns null.
            Observable.fromCallable(() -> saveBitmapToAlbum(bitmap))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onSaveFinished(callback, result), throwable -> onSaveFinished(callback, false));
        } else {
            ToastUtils.showShortStatus("\u5b58\u50a8\u6743\u9650\u83b7\u53d6\u5931\u8d25\uff0c\u65e0\u6cd5\u4fdd\u5b58\u56fe\u7247", ToastUtils.ToastStatus.WARNING);
        }
        return null;
    }

    /**
     * saveLocalFile reports a string: non-null counts as success and null as failure. The callback
     * is told before the toast.
     */
    private void saveToAlbum(String data, SaveCallback callback) {
        com.luck.picture.lib.utils.DownloadFileUtils.saveLocalFile(activity, data, null, new ResultCallback<String>() {
            @Override
            public void onCall(String data) {
                Log.d("ImageSaver", "onCall() called with: data = [" + data + "]");
                if (callback != null) {
                    callback.onResult(data != null);
                }
                if (data != null) {
                    ToastUtils.showShortStatus(activity.getResources().getString(R.string.class_save_success), ToastUtils.ToastStatus.SUCCESS);
                } else {
                    ToastUtils.showShortStatus(activity.getResources().getString(R.string.class_save_fail), ToastUtils.ToastStatus.ERROR);
                }
            }
        });
    }

    private void saveImageFile(String data, SaveCallback callback) {
        saveToAlbum(data, callback);
    }

    public void saveImage(String data, SaveCallback callback) {
        // A non-FragmentActivity makes this a no-op in which callback is never called. Otherwise
        // the rationale is shown first, and the result goes to saveImageIfGranted.
        if (activity instanceof FragmentActivity)
            PermissionBuilderFactory.INSTANCE.forActivity((FragmentActivity) activity)
                    .permissions(MediaPermissions.getImagePermissions())
                    .showRationaleFirst()
                    .rationale(ResourceUtils.getString2(R.string.template_permission_storage_tip), true)
                    .request((all, grantedList, deniedList) -> saveImageIfGranted(data, callback, all, grantedList, deniedList));
    }

    /**
     * The same permission flow as saveImage, with saveBitmapIfGranted on the granted path.
     */
    public void saveBitmap(Bitmap bitmap, SaveCallback callback) {
        if (activity instanceof FragmentActivity)
            PermissionBuilderFactory.INSTANCE.forActivity((FragmentActivity) activity)
                    .permissions(MediaPermissions.getImagePermissions())
                    .showRationaleFirst()
                    .rationale(ResourceUtils.getString2(R.string.template_permission_storage_tip), true)
                    .request((all, grantedList, deniedList) -> saveBitmapIfGranted(bitmap, callback, all, grantedList, deniedList));
    }
}
