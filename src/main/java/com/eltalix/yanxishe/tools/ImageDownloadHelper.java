/*
 * Saves images to the device gallery after a runtime storage-permission request, starting from
 * either a URL or a Bitmap. saveImageWithPermission asks for permission, then loads the URL on the
 * UI thread through ImageLoaderUtils and hands the Bitmap to saveBitmapWithPermission.
 * saveBitmapWithPermission asks again, writes on the io scheduler and reports on the main thread.
 * The result reaches the caller through SaveImgCallback and is also shown as a toast. Both public
 * methods do nothing when the Activity is not a FragmentActivity.
 */
package com.eltalix.yanxishe.tools;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.astonmartin.fileutils.FileUtils;
import com.eltalix.bugatti.PermissionExtKt;
import com.eltalix.template.tools.system.permission.RunTimePermission;
import com.eltalix.yanxishe.common.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ImageDownloadHelper {

    public interface SaveImgCallback{
        void onResult(boolean result);
    }

    private final Activity activity;

    public ImageDownloadHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only the latest listener is kept; each saveImage call replaces the previous one.
     */
    private com.eltalix.bugatti.ImageLoaderUtils.ImageLoadListener loadListener;

    private void saveImage(SaveImgCallback callback, String url) {
        loadListener = new com.eltalix.bugatti.ImageLoaderUtils.ImageLoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // A URL save therefore requests the permission twice, once before loading and
                // again before writing.
                saveBitmapWithPermission(bitmap, callback);
            }

            @Override
            public void onFail() {
                // A failed load only shows a toast; the callback is never invoked.
                ToastUtils.showShort("下载不成功");
            }
        };
        com.eltalix.bugatti.ImageLoaderUtils.loadBitmap(activity, url, loadListener);
    }

    public void saveBitmapWithPermission(Bitmap bitmap, SaveImgCallback callback) {
        if (activity instanceof FragmentActivity) {
            RunTimePermission.INSTANCE.forActivity((FragmentActivity) activity)
                    .permissions(PermissionExtKt.getImagePermissions())
                    .showRationaleFirst().rationale(ResUtils.getString2(R.string.template_permission_storage_tip), true)
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            // fromCallable runs the gallery write on an io thread; if it throws,
                            // the callback receives false and the failure toast is shown.
                            Observable.fromCallable(() -> saveBitmap(bitmap))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(result -> { notifySaveResult(callback, result); },
                                            throwable -> { notifySaveResult(callback, false); });
                        } else {
                            // On denial only a warning is shown and the callback is never called.
                            ToastUtils.showShortStatus("存储权限获取失败，无法保存图片", ToastUtils.ToastStatus.WARNING);
                        }
                        return null;
                    });
        }
    }

    /**
     * 保存图片，有权限检查
     * @param url 图片链接
     * @param callback
     */
    public void saveImageWithPermission(String url, SaveImgCallback callback) {
        if (activity instanceof FragmentActivity) {
            RunTimePermission.INSTANCE.forActivity((FragmentActivity) activity)
                    .permissions(PermissionExtKt.getImagePermissions())
                    .showRationaleFirst().rationale(ResUtils.getString2(R.string.template_permission_storage_tip), true)
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            // runOnUiThread makes the load start on the main thread whatever
                            // thread delivers the permission result.
                            activity.runOnUiThread(() -> saveImage(callback, url));
                        } else {
                            ToastUtils.showShortStatus("存储权限获取失败，无法保存图片", ToastUtils.ToastStatus.WARNING);
                        }
                        return null;
                    });
        }
    }

    private Boolean saveBitmap(Bitmap bitmap) throws Exception {
        return FileUtils.saveBitmapToGallery(activity, bitmap);
    }

    /**
     * The callback runs before the toast, and the toast text comes from the success or failure
     * string resource.
     */
    private void notifySaveResult(SaveImgCallback callback, Boolean result) throws Exception {
        if (callback != null) {
            callback.onResult(result);
        }
        if (result) {
            ToastUtils.showShortStatus(activity.getResources().getString(R.string.class_save_success), ToastUtils.ToastStatus.SUCCESS);
        } else {
            ToastUtils.showShortStatus(activity.getResources().getString(R.string.class_save_fail), ToastUtils.ToastStatus.ERROR);
        }
    }
}
