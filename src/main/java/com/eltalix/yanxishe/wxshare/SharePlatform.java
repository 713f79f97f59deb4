/*
 * Base for one share target. Subclasses report their platform, register, check support and
 * installation, and perform the share. This class supplies a dated folder in the external cache
 * for share files, plus fixed user messages and a default error code. getShareDir first deletes
 * every entry under shareData except today's folder, then creates and returns today's folder, so
 * files from earlier days are removed each time a share directory or image options are requested.
 * The listener field is for subclasses to use, and release() clears it.
 */
package com.eltalix.yanxishe.wxshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.common.AppContextHolder;
import share.ImageShare;
import share.Shareable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class SharePlatform {

    protected ShareListener listener;

    public abstract SHARE_MEDIA getPlatform();

    public abstract void register(Context context);

    public abstract boolean isSupported(Context context);

    public abstract boolean isInstalled(Context context);

    public abstract void share(Activity context, SHARE_MEDIA platform, Shareable content, ShareListener listener);

    /**
     * The default does nothing; a subclass that receives results from a launched activity
     * overrides this.
     */
    protected void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    /**
     * 为防止保存所有的分享的图片
     */
    private void clearOldShareCache() {
        try {
            // The folder name is the current date formatted as yyyyMMdd, so it changes once per
            // day in the device's time zone.
            SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMdd");
            String data = dateFormat.format(new Date(System.currentTimeMillis()));

            File appCacheDir = new File(AppContextHolder.getInstance().getContext().getExternalCacheDir() + "/shareData");
            if (!appCacheDir.exists() || !appCacheDir.isDirectory())
                return;

            File[] files = appCacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Only an entry whose name equals today's string is kept; any other file or
                    // folder is deleted.
                    if (file != null && file.exists() && !TextUtils.equals(file.getName(), data)) {
                        deleteRecursively(file);
                    }
                }
            }

        } catch (Exception e) {
            // Any failure during cleanup is printed and swallowed, so getShareDir still goes on to
            // create today's folder.
            e.printStackTrace();
        }
    }

    private void deleteRecursively(File file) {
        try {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++)
                    deleteRecursively(files[i]);
                // Children are removed first because File.delete only succeeds on an empty
                // directory.
                file.delete();
            } else if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getShareDir() {
        // Cleanup runs before today's folder is created, so that folder is never a cleanup target
        // within this call.
        clearOldShareCache();
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMdd");
        String data = dateFormat.format(new Date(System.currentTimeMillis()));

        File appCacheDir = new File(AppContextHolder.getInstance().getContext().getExternalCacheDir() + "/shareData/" + data);
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir.getPath();
    }

    protected ImageShare.ImageOptions createShareParams() {
        // The options point at today's share folder, so each call also triggers the cleanup of
        // older folders.
        return new ImageShare.ImageOptions(getShareDir());
    }

    public String getNotInstalledMessage() {
        return "应用未安装";
    }

    public String getVersionTooLowMessage() {
        return "该应用版本过低,请升级后分享";
    }

    public int getDefaultErrorCode() {
        return -1000;
    }

    public void release() {
        listener = null;
    }

    /**
     * Callbacks a platform reports during one share: start, success, cancel, or an error with its
     * cause.
     */
    public interface ShareListener {
        void onStart2(SHARE_MEDIA share_media);
        void onSuccess(SHARE_MEDIA share_media);

        void onCancel(SHARE_MEDIA share_media);

        void onError(SHARE_MEDIA share_media, Throwable throwable);
    }
}
