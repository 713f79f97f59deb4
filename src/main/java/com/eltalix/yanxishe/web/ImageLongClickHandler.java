/*
 * Handles long presses on a WebView by asking the WebView what was pressed. An image gets a
 * save-to-album dialog, a link is opened with an ACTION_VIEW intent, and other kinds are logged
 * and mostly left to the WebView. Saving goes from the dialog to a storage permission request and
 * then to one of two paths. Base64 data URLs are written by FileUtils on an IO thread, while http
 * URLs are downloaded through ImageLoader2 and the bitmap is written the same way. Either path
 * shows a success or failure toast on the main thread, and the two setters only change how an
 * unknown hit type is handled.
 */
package com.eltalix.yanxishe.web;

import app.fileutil.FileUtils;
import app.permission.ImageLoader2;
import app.permission.MediaPermissions;
import app.common.ResourceUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.Unit;

/**
 * WebView 图片长按保存
 */
public class ImageLongClickHandler implements View.OnLongClickListener {

    /**
     * Static so the loader callback stays referenced while the image downloads. A new download
     * replaces it, and it is cleared when a bitmap arrives or the download fails.
     */
    private static ImageLoader2.ImageCallback pendingSaveCallback;
    /**
     * When true (the default), a long press of unknown type returns false so the WebView keeps its
     * own handling; when false it returns true and may show toastMessage.
     */
    private boolean consumeLongClick = true;
    /**
     * Warning shown for an unknown hit type when consumeLongClick is false; an empty string shows
     * nothing.
     */
    private String toastMessage = "";

    /**
     * Picks the save path by URL prefix once permission is granted. The offsets strip the data URL
     * header: "data:image/png;base64," is 22 characters and "data:image/jpeg;base64," is 23,
     * leaving only the base64 payload. Any other form, such as a gif data URL, does nothing.
     * Returns null to satisfy the Kotlin Unit callback type.
     */
    private static Unit onStoragePermissionGranted(String url, Context context, Boolean granted, List<String> grantedList, List<String> deniedList) {
        if (granted) {
            if (url.startsWith("data:image/png;base64,")) {
                saveBase64ImageAsync(context, url.substring(22));
            } else if (url.startsWith("data:image/jpeg;base64,")) {
                saveBase64ImageAsync(context, url.substring(23));
            } else if (url.startsWith("http") || url.startsWith("https")) {
                downloadAndSaveImage(context, url);
            }
            return null;
        } else {
            ToastUtils.showShort("存储权限获取失败，无法保存图片");
            return null;
        }
    }

    /**
     * Only the positive button with a FragmentActivity context starts the permission request;
     * cancel, or a context of another type, just closes the dialog.
     */
    private static void onSaveDialogAction(Context context, String url, MaterialDialog dialog, DialogAction which) {
        if (DialogAction.POSITIVE.equals(which) && context instanceof FragmentActivity) {
            PermissionBuilderFactory.INSTANCE.forActivity((FragmentActivity) context)
                    .permissions(MediaPermissions.getImagePermissions())
                    .rationale(ResourceUtils.getString2(com.eltalix.yanxishe.common.R.string.template_permission_storage_tip), true)
                    .enableSettingsGuide()
                    .request((granted, grantedList, deniedList) -> onStoragePermissionGranted(url, context, granted, grantedList, deniedList));
        }

    }

    /**
     * Runs on the IO scheduler via saveBase64ImageAsync; the flag reports whether FileUtils wrote
     * the image, and any exception goes to the subscriber's error branch.
     */
    private static Boolean saveBase64Image(Context context, String base64Data) throws Exception {
        return FileUtils.saveBase64Image(context, base64Data);
    }

    /**
     * Called on the main thread; true shows the success string, false (also used after an error)
     * the failure string, both as long toasts.
     */
    private static void showSaveResult(Context context, Boolean ret) throws Exception {
        if (ret) {
            ToastUtils.showLong(context.getResources().getString(com.eltalix.yanxishe.weblib.R.string.web_class_save_success));
        } else {
            ToastUtils.showLong(context.getResources().getString(com.eltalix.yanxishe.weblib.R.string.web_class_save_fail));
        }
    }

    /**
     * Public entry point; an empty or null URL shows nothing. The lambda captures context and url
     * so the permission step can use them after the dialog closes.
     */
    public static void showSaveImageDialog(final Context context, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        new MaterialDialog.Builder(context)
                .content("是否将图片保存到相册")
                .positiveText("保存")
                .negativeText("取消")
                .onAny((dialog, which) -> onSaveDialogAction(context, url, dialog, which)).show();
    }

    /**
     * Starts an asynchronous bitmap load and keeps the callback in the static field until
     * ImageLoader2 reports a result.
     */
    private static void downloadAndSaveImage(Context context, String url) {
        pendingSaveCallback = new ImageLoader2.ImageCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                // Writing happens on the IO scheduler and the toast on the main thread; a thrown
                // exception is shown as a failed save.
                Observable.fromCallable(() -> saveBitmap(context, bitmap))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((result) -> showResult(context, result), (error) -> showResult(context, false));

                // Cleared right after subscribing, so the field no longer holds this callback
                // while the save itself is still running.
                ImageLongClickHandler.pendingSaveCallback = null;
            }

            private static Boolean saveBitmap(Context context, Bitmap bitmap) throws Exception {
                return FileUtils.saveBitmap(context, bitmap);
            }

            private static void showResult(Context context, Boolean ret) throws Exception {
                if (ret) {
                    ToastUtils.showLong(context.getResources().getString(com.eltalix.yanxishe.weblib.R.string.web_class_save_success));
                } else {
                    ToastUtils.showLong(context.getResources().getString(com.eltalix.yanxishe.weblib.R.string.web_class_save_fail));
                }
            }

            @Override
            public void onFail() {
                // A failed download only logs; the user sees no toast.
                EltaLixLog.logDebug("下载失败");
                ImageLongClickHandler.pendingSaveCallback = null;

            }
        };
        // Passes the object just stored, so the static field holds it for the whole load.
        ImageLoader2.loadBitmapAsync(context, url, pendingSaveCallback);
    }


    /**
     * Writes the payload off the main thread and reports the result back on it; an exception is
     * reported as failure.
     */
    private static void saveBase64ImageAsync(Context context, String base64Data) {
        Observable.fromCallable(() -> saveBase64Image(context, base64Data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> showSaveResult(context, result), (error) -> showSaveResult(context, false));
    }

    public void setConsumeLongClick(boolean consumeLongClick) {
        this.consumeLongClick = consumeLongClick;
    }

    public void setToastMessage(String toastMessage) {
        this.toastMessage = toastMessage;
    }

    /**
     * Returns whether the long press was consumed. True comes only from an image hit (save
     * dialog), a link that an installed app opens, or an unknown hit while consumeLongClick is
     * false.
     */
    @Override
    public boolean onLongClick(View view) {
        WebView.HitTestResult hitTestResult;
        Context context = view.getContext();
        // The listener must be attached to a WebView; any other view makes this cast throw.
        WebView webView = (WebView) view;
        hitTestResult = webView.getHitTestResult();
        if (hitTestResult == null) {
            EltaLixLog.logVerbose("WebViewLongClick---->result = null");
            return false;
        } else {
            // The numbers are WebView.HitTestResult constants: 0 unknown, 2 phone, 3 geo, 4 email,
            // 5 image, 7 link anchor, 8 image inside a link, 9 edit text. Each nested check falls
            // through to the branch of the matching value.
            int type = hitTestResult.getType();
            if (type != 0) {
                if (type != 2) {
                    if (type != 3) {
                        if (type != 4) {
                            if (type != 5) {
                                if (type != 7) {
                                    if (type != 8) {
                                        if (type != 9) {
                                            // A value not in the list returns false without
                                            // logging.
                                            return false;
                                        }

                                        EltaLixLog.logVerbose("WebViewLongClick---->result.type = EDIT_TEXT_TYPE");
                                        return false;
                                    }

                                    EltaLixLog.logVerbose("WebViewLongClick---->result.type = SRC_IMAGE_ANCHOR_TYPE");
                                    // An image wrapped in a link is not offered for saving; the
                                    // press is left to the WebView.
                                    return false;
                                }

                                EltaLixLog.logVerbose("WebViewLongClick---->result.type = SRC_ANCHOR_TYPE");
                                // getExtra holds the link URL; with no URL or no context the press
                                // is not consumed.
                                if (!TextUtils.isEmpty(hitTestResult.getExtra())) {
                                    if (context != null) {
                                        Uri uri = Uri.parse(hitTestResult.getExtra());
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        intent.setData(uri);
                                        try {
                                            context.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            // No app handles the URL, so the press falls back to
                                            // the WebView.
                                            return false;
                                        }
                                        return true;
                                    }
                                }

                                return false;
                            }

                            EltaLixLog.logVerbose("WebViewLongClick---->result.type = IMAGE_TYPE");
                            // getExtra is the image source, an http URL or a data URL; the dialog
                            // step returns at once if it is empty, yet the press is still
                            // consumed.
                            showSaveImageDialog(context, hitTestResult.getExtra());
                            return true;
                        }

                        EltaLixLog.logVerbose("WebViewLongClick---->result.type = EMAIL_TYPE");
                        return false;
                    }

                    EltaLixLog.logVerbose("WebViewLongClick---->result.type = GEO_TYPE");
                    return false;
                }

                EltaLixLog.logVerbose("WebViewLongClick---->result.type = PHONE_TYPE");
                return false;
            } else {
                EltaLixLog.logVerbose("WebViewLongClick---->result.type = UNKNOWN_TYPE");
                if (!consumeLongClick && !TextUtils.isEmpty(toastMessage)) {
                    ToastUtils.showShortStatus(toastMessage, ToastUtils.ToastStatus.WARNING);
                }
                return !consumeLongClick;
            }
        }
    }

}
