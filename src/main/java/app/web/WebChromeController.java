/*
 * Handles two web page requests for a host activity: picking a file, with a camera shot offered
 * beside the image picker, and showing a page's fullscreen view. A file request runs from
 * onShowFileChooser through the activity's storage and camera permission request to
 * FileChooserPermissionCallback.onStart. onStart stores the page's callback and starts the chooser
 * with request code 991. The result is handled only when the owner passes it to onActivityResult,
 * which resolves a file Uri and hands it to the callback. showCustomView saves window state that
 * hideCustomView restores, so the two belong in pairs.
 */
package app.web;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.tools.EltaLixFileProvider;
import com.eltalix.yanxishe.web.FilePathResolver;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

import app.common.AppContextHolder;
import app.common.StoragePaths;
import callback.StateListener;

public class WebChromeController {
    /**
     * The host whose window, requested orientation, permission flow and activity start this
     * controller uses.
     */
    private AbsBaseActivity activity;

    /**
     * The pending callback of the current file request. onStart sets it, and it is reset when no
     * activity can take the chooser.
     */
    public android.webkit.ValueCallback<Uri[]> filePathsCallback;
    private ValueCallback<Uri> fileUriCallback;
    /**
     * The file the camera is told to write. onActivityResult falls back to it when a granted
     * result carries no data Uri, and each new chooser intent overwrites it.
     */
    private String cameraImagePath;

    /**
     * Held from showCustomView until hideCustomView tells the page the view is gone.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    //全屏时视频加载view
    private View customView;
    //之前的是否横竖屏
    private int originalOrientation;
    /**
     * The decor view's system UI flags from before fullscreen, put back by hideCustomView.
     */
    private int originalSystemUiVisibility;

    public WebChromeController(AbsBaseActivity activity) {
        this.activity = activity;
    }

    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo file in the app directory is named from the current milliseconds plus .jpg.
        cameraImagePath = StoragePaths.getAppDirectory() + System.currentTimeMillis() + ".jpg";


        // 问题：Android 不允许一个私有文件的形式( file://…)暴露给其他应用。
        // 解决方案：使用 FileProvider 将私有文件转换为一个 content:// Uri的形式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, EltaLixFileProvider.getUriForIntent(cameraIntent, new File(cameraImagePath), true));
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));

        }
        return cameraIntent;
    }

    /**
     * Offers the given intents as extra choices in a system chooser; the caller adds the main
     * intent through EXTRA_INTENT.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);

        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择文件");
        return chooserIntent;
    }

    private Intent createFileChooserIntent(String acceptType) {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (!TextUtils.isEmpty(acceptType)) {
            i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, acceptType);
        } else {
            i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*");
        }
        Intent chooserIntent = createChooserIntent(createCameraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        return chooserIntent;
    }

    /**
     * Ignores every request code but 991. A granted result with a data Uri uses that Uri; a
     * granted result without one uses the camera photo if that file exists; a cancel gives null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 991: 网页选择文件的请求码
        if (requestCode == 991) {
            Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
            if (result == null && resultCode == Activity.RESULT_OK) {
                if (TextUtils.isEmpty(cameraImagePath)) {
                    return;
                } else {
                    File cameraFile = new File(cameraImagePath);
                    if (cameraFile.exists()) {
                        result = Uri.fromFile(cameraFile);
                    }
                }
            }
            if (result == null) {
                if (filePathsCallback != null) {
                    filePathsCallback.onReceiveValue(null);
                }

                if (fileUriCallback != null) {
                    fileUriCallback.onReceiveValue(null);
                }
            } else {
                // FilePathResolver turns the Uri into a path, which is wrapped again as a file Uri
                // below. An empty path means both callbacks get null.
                String path = FilePathResolver.getFilePath(AppContextHolder.getInstance().getContext(), result);
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {
                        result = Uri.fromFile(file);
                        // A value is delivered only when filePathsCallback is set. If the path
                        // resolves but the file is missing, both callbacks receive null.
                        if (filePathsCallback != null && result != null) {
                            if (filePathsCallback != null) {
                                filePathsCallback.onReceiveValue(new Uri[]{result});
                            }

                            if (fileUriCallback != null) {
                                fileUriCallback.onReceiveValue(result);
                            }
                            return;
                        }
                    } else {
                        if (filePathsCallback != null) {
                            filePathsCallback.onReceiveValue(null);
                        }

                        if (fileUriCallback != null) {
                            fileUriCallback.onReceiveValue(null);
                        }
                    }
                } else {
                    if (filePathsCallback != null) {
                        filePathsCallback.onReceiveValue(null);
                    }

                    if (fileUriCallback != null) {
                        fileUriCallback.onReceiveValue(null);
                    }
                }
            }

            // This line is reached after a null was delivered, or after a file resolved while
            // filePathsCallback was unset. The delivering branch returns above before it.
            filePathsCallback = null;
            fileUriCallback = null;
        }
    }

    /**
     * Undoes showCustomView: detaches the view, restores the saved UI flags and orientation, then
     * notifies the page. It needs a shown view first, because customViewCallback is used without a
     * null check.
     */
    public void hideCustomView() {
        ((FrameLayout) activity.getWindow().getDecorView()).removeView(customView);
        customView = null;
        activity.getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
        activity.setRequestedOrientation(originalOrientation);
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }

    /**
     * Shows a page's fullscreen view over the whole window by adding it to the decor view, which
     * is cast to FrameLayout. Only one view can be shown at a time, and the state saved below is
     * what hideCustomView restores.
     */
    public void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then keep it and release the new one without showing it
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Save the view
        customView = view;
        // Save the status bar visibility
        originalSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Save the original orientation
        originalOrientation = activity.getRequestedOrientation();
        // Save the callback so we can call it when closing customView

        customViewCallback = callback;
        // Add the custom view to the view hierarchy
        ((FrameLayout) activity.getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Hide the system bars
        int newUiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        activity.getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        // Change the orientation to the new one
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Returning true tells the WebView the request is taken and its callback will be answered
     * later. The chooser starts only once the activity's permission flow calls onStart.
     */
    public boolean onShowFileChooser(final WebView webView, final android.webkit.ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        FileChooserPermissionCallback callback = new FileChooserPermissionCallback(webView, filePathCallback, fileChooserParams);
        if (ContextCompat.checkSelfPermission(webView.getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            activity.doRequestStorageCameraPermission(callback);

        } else {
            activity.doRequestStorageCameraPermission(callback);

        }

        return true;
    }

    /**
     * Carries one chooser request's arguments through the permission request. onStart runs the
     * chooser, and onStop does nothing.
     */
    class FileChooserPermissionCallback implements StateListener {
        WebView webView;
        android.webkit.ValueCallback<Uri[]> filePathCallback;
        WebChromeClient.FileChooserParams fileChooserParams;

        public FileChooserPermissionCallback(WebView webView, android.webkit.ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            this.webView = webView;
            this.filePathCallback = filePathCallback;
            this.fileChooserParams = fileChooserParams;
        }

        @Override
        public void onStart() {
            filePathsCallback = filePathCallback;
            String accept;
            if (fileChooserParams == null || fileChooserParams.getAcceptTypes() == null || fileChooserParams.getAcceptTypes().length <= 0) {
                accept = "*/*";
            } else {
                accept = fileChooserParams.getAcceptTypes()[0];
            }
            Intent chooserIntent = createFileChooserIntent(accept);
            try {
                // The code 991 must match the one checked in onActivityResult.
                activity.startActivityForResult(chooserIntent, 991);
            } catch (ActivityNotFoundException e) {
                // No app can handle the chooser, so the pending callback is dropped.
                filePathsCallback = null;
            }
        }

        @Override
        public void onStop() {

        }
    }
}
