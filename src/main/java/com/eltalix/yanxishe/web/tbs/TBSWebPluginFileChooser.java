/*
 * Handles two WebView chrome events for an AbsBaseActivity: choosing a file for upload and showing
 * a full-screen custom view. For a file request, onShowFileChooser asks the activity for storage
 * and camera permission. Once that is granted, it stores the page's callback and starts a chooser
 * that offers the gallery plus a camera capture. The activity must pass its result back through
 * onActivityResult, which turns the picked or captured item into a file URI, answers the stored
 * callback once and clears it. The show and hide methods share saved window state, so each show
 * should be matched by one hide.
 */
package com.eltalix.yanxishe.web.tbs;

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
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.StorageCommon;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.permission.PermissionCallback;
import com.eltalix.yanxishe.tools.EltaLixFileProvider;
import com.eltalix.yanxishe.web.FilePathResolver;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

public  class TBSWebPluginFileChooser {

    /**
     * The activity must forward results with this request code to onActivityResult, or the stored
     * callback is never answered.
     */
    private static final int FILE_CHOOSER_REQUESTCODE = 991;

    /**
     * The view now in full screen, or null when none is shown; showCustomView uses it to refuse a
     * second view.
     */
    private View customView;
    /**
     * Saved by showCustomView so that hideCustomView can restore the bars and orientation the
     * activity had before.
     */
    private int savedSystemUiVisibility;
    private int savedRequestedOrientation;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private  AbsBaseActivity activity;
    /**
     * Set only once permission is granted; onActivityResult answers it and then resets it to null.
     */
    public android.webkit.ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> uploadCallback;
    /**
     * Where the camera was asked to write its photo; onActivityResult reads this file when the
     * result intent carries no data.
     */
    private String cameraImagePath;

    public TBSWebPluginFileChooser(AbsBaseActivity activity){
        this.activity=activity;
    }

    /**
     * 相机拍照
     */
    private Intent createCameraIntent() {
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each call picks a new name from the current millis, e.g. 123456 gives the cache dir path
        // followed by "123456.jpg", and replaces the earlier path.
        cameraImagePath = StorageCommon.getCacheDirPath()+System.currentTimeMillis()+".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, EltaLixFileProvider.getUriForIntent(captureIntent,new File(cameraImagePath),true));
        } else {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
        }
        return captureIntent;
    }

    private Intent createChooserIntent(Intent... intents) {
        final Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        // Extra intents passed here show up next to the main EXTRA_INTENT target, which puts the
        // camera beside the picker.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择文件");
        return chooser;
    }

    private Intent createFileChooserIntent(String acceptType) {
        final Intent i = new Intent(Intent.ACTION_PICK);
        i.setData(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if(!TextUtils.isEmpty(acceptType)){
            i.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, acceptType);
        }else{
            i.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*");
        }
        // Building the camera intent also records a new cameraImagePath, which onActivityResult
        // then relies on.
        Intent chooser = createChooserIntent(createCameraIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        return chooser;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILE_CHOOSER_REQUESTCODE) {

            // A cancelled result or a missing intent counts as no selection.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // The camera writes to EXTRA_OUTPUT and may return no data URI, so an OK result with
            // no URI is treated as a possible photo.
            if (result == null && resultCode == Activity.RESULT_OK) {
                if(TextUtils.isEmpty(cameraImagePath)){
                    // With no camera path recorded there is nothing to fall back to, so the method
                    // returns here without calling either callback.
                    return;
                }
                File cameraFile = new File(cameraImagePath);
                if(cameraFile.exists()){
                    result = Uri.fromFile(cameraFile);
                }
            }
            if (result != null) {
                String path = FilePathResolver.getFilePath(ApplicationContextHolder.getInstance().getApplication(),result);
                if(!TextUtils.isEmpty(path)){
                    File selectedFile = new File(path);
                    if(selectedFile.exists() && selectedFile.isFile()){
                        result = Uri.fromFile(selectedFile);
                        if(filePathCallback != null && result != null) {
                            if(filePathCallback != null) {
                                // The web callback expects an array; a single pick sends a
                                // one-element array.
                                filePathCallback.onReceiveValue(new Uri[]{result});
                            }
                            if(uploadCallback != null) {
                                uploadCallback.onReceiveValue(result);
                            }
                            return;
                        }
                    }else {
                        if(filePathCallback !=null){
                            // The path does not point to a regular file, so the page gets null,
                            // which a WebView reads as a cancelled choice.
                            filePathCallback.onReceiveValue(null);
                        }
                        if(uploadCallback !=null){
                            uploadCallback.onReceiveValue(null);
                        }
                    }
                }else {
                    if(filePathCallback !=null){
                        filePathCallback.onReceiveValue(null);
                    }
                    if(uploadCallback !=null){
                        uploadCallback.onReceiveValue(null);
                    }
                }
            } else {
                if(filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                if(uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                }
            }
            // Both callbacks are dropped after one answer, so a later result cannot reach an old
            // request.
            uploadCallback = null;
            filePathCallback = null;
        }
    }

    public void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // The current view stays and the new one is released without being shown.
            callback.onCustomViewHidden();
            return;
        }

        customView = view;
        // The current UI flags and orientation are saved before they are changed, so
        // hideCustomView can put them back.
        savedSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        savedRequestedOrientation = activity.getRequestedOrientation();

        customViewCallback = callback;
        ((FrameLayout) activity.getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Immersive full screen: the status and navigation bars are hidden, and the layout stays
        // stable while they slide in and out.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * It needs a prior showCustomView call, since it uses the view, saved state and callback
     * stored there.
     */
    public void hideCustomView() {
        ((FrameLayout) activity.getWindow().getDecorView()).removeView(customView);
        customView = null;
        activity.getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
        activity.setRequestedOrientation(savedRequestedOrientation);
        // The view is removed and the window restored before the WebView is told the custom view
        // is gone.
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }


    /**
     * It returns true to tell the WebView the chooser is handled here; the page's callback is
     * answered later, in onActivityResult or onDenied.
     */
    public boolean onShowFileChooser(WebView webView, android.webkit.ValueCallback<Uri[]> filePathCallback,WebChromeClient.FileChooserParams fileChooserParams) {
        StoragePermissionCallback callback=new StoragePermissionCallback(webView,filePathCallback,fileChooserParams);
        if(ContextCompat.checkSelfPermission(webView.getContext(),Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED){
            activity.doRequestStorageCameraPermission(callback);
        }else{
            activity.doRequestStorageCameraPermission(callback);
        }
       return true;
    }

    /**
     * It keeps the WebView's request until the permission answer arrives, then starts the chooser
     * or declines.
     */
    class StoragePermissionCallback implements PermissionCallback {
        WebView webView;
        android.webkit.ValueCallback<Uri[]> filePathCallback;
        WebChromeClient.FileChooserParams fileChooserParams;

        public StoragePermissionCallback( WebView webView ,android.webkit.ValueCallback<Uri[]> filePathCallback,  WebChromeClient.FileChooserParams fileChooserParams){
            this.webView=webView;
            this.filePathCallback=filePathCallback;
            this.fileChooserParams=fileChooserParams;
        }
        @Override
        public void onGranted() {
            // It is copied to the outer field so that onActivityResult, which runs later, can
            // answer it.
            TBSWebPluginFileChooser.this.filePathCallback = filePathCallback;
            String acceptType="*/*";
            if(fileChooserParams!=null && fileChooserParams.getAcceptTypes()!=null && fileChooserParams.getAcceptTypes().length>0){
                acceptType=fileChooserParams.getAcceptTypes()[0];
            }
            Intent intent = TBSWebPluginFileChooser.this.createFileChooserIntent(acceptType);
            try {
                activity.startActivityForResult(intent, FILE_CHOOSER_REQUESTCODE);
            } catch (ActivityNotFoundException e) {
                // With no app able to handle the chooser, the stored callback is cleared so that a
                // later result does not reach it.
                TBSWebPluginFileChooser.this.filePathCallback = null;
            }

        }

        @Override
        public void onDenied() {
            // Without permission, the page gets null, which a WebView reads as a cancelled choice.
            filePathCallback.onReceiveValue(null);
        }

    }

}
