/*
 * Base for per-platform share handlers. Subclasses implement share and the install and API checks,
 * report progress through ShareHandlerListener, and may override the image config. The base also
 * manages a dated folder under shareData in the external cache directory, where share images go.
 * Each getShareDir call first deletes every entry in shareData except the folder named for today,
 * then makes sure today's folder exists.
 */
package com.eltalix.yanxishe.wxshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.wxshare.shareobj.IMGObj;
import com.eltalix.yanxishe.wxshare.shareobj.IShareObj;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class ShareHandler {
    protected ShareHandlerListener listener;

    public interface ShareHandlerListener {
        void onStart(SHARE_MEDIA media);

        void onSuccess(SHARE_MEDIA media);

        void onError(SHARE_MEDIA media, Throwable e);

        void onCancel(SHARE_MEDIA media);
    }

    //分享release
    public abstract void release(Context context);

    //判断分享应用是否安装
    public abstract boolean isInstalled(Context context);

    //判断分享应用是否支持api
    public abstract boolean isSupported(Context context);

    public void clearListener() {
        this.listener = null;
    }

    /*默认分享错误码*/
    public int getDefaultErrCode() {
        return -1000;
    }

    /*默认分享App没有安装的提示问题*/
    public String getNotInstalledTip() {
        return "应用未安装";
    }

    /*默认分享App版本过低的提示问题*/
    public String getVersionTooLowTip() {
        return "该应用版本过低,请升级后分享";
    }

    /*分享*/
    public abstract void share(Activity activity, SHARE_MEDIA media, IShareObj shareObj, ShareHandlerListener listener);

    /*生命周期回调*/
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }


    /**
     * 清除上次分享生成的多余的图片
     */
    private void cleanOldCache() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            String current = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            // Today's folder name is the yyyyMMdd string of the current date, so a folder left
            // from an earlier day, or any other file, differs from current and is deleted.
            File file = new File(ApplicationContextHolder.getInstance().getApplication().getExternalCacheDir() + "/shareData");
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles returns null when the directory cannot be listed, and in that case
                // nothing is cleaned.
                if (files == null) {
                    return;
                }
                for (File temp : files) {
                    if (temp != null && temp.exists() && (!TextUtils.equals(temp.getName(), current))) {
                        deleteRecursively(temp);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes children first because File.delete fails on a non-empty directory. Exceptions are
     * printed and swallowed, so a failure part way through a directory leaves its remaining
     * entries in place.
     */
    private void deleteRecursively(File f) {
        try {
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
                f.delete();
            } else {
                if (f.exists()) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The default config gives only the output directory; DdShareHandler overrides this with extra
     * values.
     */
    protected IMGObj.ShareImgConfig getImgConfig() {
        return new IMGObj.ShareImgConfig(getShareDir());
    }

    public String getShareDir() {
        // Cleaning runs on every call, before today's folder is created, so the same call never
        // removes the folder it returns.
        cleanOldCache();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String current = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        File file = new File(ApplicationContextHolder.getInstance().getApplication().getExternalCacheDir() + "/shareData/" + current);
        if (!file.exists())
            file.mkdirs();
        return file.getPath();
    }

    public abstract SHARE_MEDIA getMedia();
}
