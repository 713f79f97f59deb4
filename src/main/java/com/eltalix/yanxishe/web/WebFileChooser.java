/*
 * Backs a WebChromeClient's file chooser and fullscreen video hooks for one FragmentActivity.
 * onShowFileChooser checks storage or media permissions and the camera permission. When all are
 * granted, a ChooserRequest stores the page's callback and launches a system chooser with a
 * content picker and a camera capture, under request code 991. The host activity must forward its
 * onActivityResult here, where the picked content or captured file becomes a Uri for the stored
 * callback. showCustomView and hideCustomView form a pair that adds a fullscreen view to the decor
 * and later restores the saved UI flags and orientation.
 */
package com.eltalix.yanxishe.web;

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
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.common.AppContextHolder;
import app.common.ResourceUtils;
import app.common.StoragePaths;
import app.permission.MediaPermissions;

import callback.StateListener;

import com.eltalix.template.tools.system.permission.PermissionBuilderFactory;
import com.eltalix.yanxishe.tools.EltaLixFileProvider;

import java.io.File;
import java.util.List;

import kotlin.Unit;

public class WebFileChooser {
    /**
     * Fullscreen view now added to the decor; null means none is showing, which showCustomView
     * checks to refuse a second one.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Saved by showCustomView and restored by hideCustomView, like the UI visibility below.
     */
    private int savedOrientation;
    private int savedSystemUiVisibility;
    private FragmentActivity activity;
    /**
     * Output file of the latest capture intent; onActivityResult falls back to it when the result
     * carries no data Uri.
     */
    private String cameraFilePath;
    /**
     * Pending WebView callback for the open chooser; set in ChooserRequest.onStart and cleared
     * once a result is delivered or the launch fails.
     */
    public ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> fileCallback;

    /**
     * Holds one chooser request's arguments until it is started; only onStart does work.
     */
    class ChooserRequest implements StateListener {
        WebView webView;
        ValueCallback<Uri[]> callback;
        WebChromeClient.FileChooserParams params;

        public ChooserRequest(WebView webView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
            this.webView = webView;
            this.callback = callback;
            this.params = params;
        }

        @Override
        public void onStart() {
            filePathCallback = callback;
            String accept = "*/*";
            if (params != null && params.getAcceptTypes() != null && params.getAcceptTypes().length > 0) {
                accept = params.getAcceptTypes()[0];
            }
            Intent intent = createFileChooserIntent(accept);
            try {
                // 991 must match the request code checked in onActivityResult.
                activity.startActivityForResult(intent, 991);
            } catch (ActivityNotFoundException e) {
                // No app can handle the intent, so the stored callback is dropped; the page's
                // callback is not invoked here.
                filePathCallback = null;
            }
        }

        @Override
        public void onStop() {

        }
    }


    public WebFileChooser(FragmentActivity activity) {
        this.activity = activity;
    }

    private Intent createCaptureIntent(String accept) {
        Intent intent;
        if (accept.contains("video")) {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            cameraFilePath = StoragePaths.getAppDirectory() + System.currentTimeMillis() + ".mp4";
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraFilePath = StoragePaths.getAppDirectory() + System.currentTimeMillis() + ".jpg";
        }

        // From Android N a plain file Uri passed to another app throws FileUriExposedException, so
        // a provider Uri is used there; older versions take Uri.fromFile.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uriForFile = EltaLixFileProvider.getUriForIntent(intent, new File(cameraFilePath), true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFilePath)));
        }
        return intent;
    }


    /**
     * The given intents show up as extra choices beside the chooser's main EXTRA_INTENT, which the
     * caller sets.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择文件");
        return chooser;
    }

    private Intent createFileChooserIntent(String acceptType) {
        Intent intentChooser = new Intent(Intent.ACTION_GET_CONTENT);
        intentChooser.addCategory(Intent.CATEGORY_OPENABLE);
        if (!TextUtils.isEmpty(acceptType)) {
            intentChooser.setType(acceptType);
        } else {
            intentChooser.setType("*/*");
        }
        Intent intentCapture = createCaptureIntent(acceptType);
        Intent finalIntent = createChooserIntent(intentCapture);
        finalIntent.putExtra(Intent.EXTRA_INTENT, intentChooser);
        return finalIntent;
    }

    /**
     * Ignores other request codes. The Uri comes from the result data, or else from the captured
     * file if it exists. When FilePathResolver maps it to an existing regular file, a file Uri of
     * that path is sent; otherwise the original Uri is sent. A cancelled or empty result sends
     * null, which lets the WebView open a chooser again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 991) {
            Uri uri = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                uri = data.getData();
            }
            if (uri == null && resultCode == Activity.RESULT_OK) {//拍摄
                // No capture was prepared, so it returns before any callback is invoked or
                // cleared.
                if (TextUtils.isEmpty(cameraFilePath)) {
                    return;
                }
                File cameraFile = new File(cameraFilePath);
                // If the camera app wrote no file, uri stays null and the callbacks get null.
                if (cameraFile.exists()) {
                    uri = Uri.fromFile(cameraFile);
                }
            }
            if (uri != null) {
                // An empty path keeps the original Uri for delivery.
                String path = FilePathResolver.getFilePath(AppContextHolder.getInstance().getContext(), uri);
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {
                        Uri finalUri = Uri.fromFile(file);
                        if (this.filePathCallback != null && finalUri != null) {
                            if (this.filePathCallback != null) {
                                this.filePathCallback.onReceiveValue(new Uri[]{finalUri});
                            }
                            if (this.fileCallback != null) {
                                this.fileCallback.onReceiveValue(finalUri);
                            }
                            return;
                        }
                    } else {
                        if (this.filePathCallback != null) {
                            this.filePathCallback.onReceiveValue(new Uri[]{uri});
                        }
                        if (this.fileCallback != null) {
                            this.fileCallback.onReceiveValue(uri);
                        }
                    }
                } else {
                    if (this.filePathCallback != null) {
                        this.filePathCallback.onReceiveValue(new Uri[]{uri});
                    }
                    if (this.fileCallback != null) {
                        this.fileCallback.onReceiveValue(uri);
                    }
                }
            } else {
                if (this.filePathCallback != null) {
                    this.filePathCallback.onReceiveValue(null);
                }
                if (this.fileCallback != null) {
                    this.fileCallback.onReceiveValue(null);
                }
            }
            // Clearing both callbacks ends this request, so a later result with code 991 delivers
            // nothing.
            this.filePathCallback = null;
            this.fileCallback = null;
        }
    }

    /**
     * Must follow showCustomView: it needs customViewCallback to be set and restores the state
     * saved there.
     */
    public void hideCustomView() {
        ((FrameLayout) activity.getWindow().getDecorView()).removeView(this.customView);
        this.customView = null;
        activity.getWindow().getDecorView().setSystemUiVisibility(this.savedSystemUiVisibility);
        activity.setRequestedOrientation(this.savedOrientation);
        // Notifies the WebView that its fullscreen view was dismissed.
        this.customViewCallback.onCustomViewHidden();
        this.customViewCallback = null;
    }

    public void showCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // A second request while a view is showing keeps the current one and releases the new one
        // without showing it.
        if (this.customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        this.customView = view;
        // Saved before the flags and orientation below are changed, so hideCustomView can restore
        // them.
        this.savedSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        this.savedOrientation = activity.getRequestedOrientation();
        this.customViewCallback = customViewCallback;
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        decor.addView(this.customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // immersive fullscreen, orientation follows the sensor
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }


    /**
     * Returns true only when permissions were already granted and the chooser was launched at
     * once; otherwise it requests the permissions and returns false.
     */
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                     final WebChromeClient.FileChooserParams fileChooserParams) {
        int readStorePermission;


        final ChooserRequest chooserRequest = new ChooserRequest(webView, filePathCallback, fileChooserParams);

        // From Android 13 (TIRAMISU) media access is split into image, video and audio
        // permissions, and all three are needed here; earlier versions need both read and write
        // external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int readMediaVideoPermission = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.READ_MEDIA_VIDEO);
            int readMediaAudioPermission = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.READ_MEDIA_AUDIO);
            int readMediaImagePermission = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES);
            readStorePermission = (readMediaAudioPermission == PackageManager.PERMISSION_GRANTED
                    && readMediaImagePermission == PackageManager.PERMISSION_GRANTED
                    && readMediaVideoPermission == PackageManager.PERMISSION_GRANTED) ? 1 : 0;
        } else {
            int writePermission = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            readStorePermission = (writePermission == PackageManager.PERMISSION_GRANTED
                    && readPermission == PackageManager.PERMISSION_GRANTED) ? 1 : 0;
        }

        int cameraPermission = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.CAMERA);
        // The camera permission is needed as well because the chooser always includes a capture
        // intent.
        if (readStorePermission != 0 && cameraPermission == PackageManager.PERMISSION_GRANTED) {
            chooserRequest.onStart();
            return true;
        }

        // Asks for MediaPermissions.getMediaCameraPermissions with the file-permission rationale
        // and a settings guide.
        PermissionBuilderFactory.INSTANCE.forActivity(activity)
                .permissions(MediaPermissions.getMediaCameraPermissions())
                .enableSettingsGuide()
                .rationale(ResourceUtils.getString2(com.eltalix.yanxishe.weblib.R.string.permission_file_tip), true)
                .request((allGranted, grantedList, deniedList) -> onPermissionResult(allGranted, grantedList, deniedList));

        return false;
    }

    private static Unit onPermissionResult(Boolean allGranted, List<String> grantedList, List<String> deniedList) {

        return null;
    }


}
