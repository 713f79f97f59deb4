package com.eltalix.yanxishe.modules.exercise.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.config.StorageCommon;
import com.eltalix.yanxishe.tools.DisplayUtil;
import com.eltalix.yanxishe.tools.ImageFactory;
import com.eltalix.yanxishe.tools.fileutils.FileUtils;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public class GlideHelper {

    /**
     * Marks files written by this helper, so the delete methods never touch files they did not
     * create.
     */
    final static String FILE_NAME_SUFFIX = "_wishDel.JPEG";
    final static String FILE_URI_SUB = "file://";
    final static String URL_URI_SUB = "http";
    /**
     * Screen width and height are read once, when the class initialises, and bound every decode.
     */
    final static int MAX_WITH = DisplayUtil.instance().getScreenWidth();
    final static int MAX_HEIGHT = DisplayUtil.instance().getScreenHeight();
    /**
     * Maps a source file uri to its compressed copy. It is filled from an io thread, so it is
     * synchronized; iterating it must hold its lock.
     */
    public static Map<Uri, Uri> readFileMap = Collections.synchronizedMap(new HashMap<>());

    public static Bitmap scaleResultAndEnsureSave(Context mContext, final Uri uri) {
        Uri loadUri = uri;
        final boolean isFile = uri.toString().startsWith(FILE_URI_SUB);
        Uri readyFileUri;
        // The cached copy is used only if its file still exists on disk; otherwise the original is
        // loaded again.
        if (isFile && (readyFileUri = readFileMap.get(uri)) != null &&
                FileUtils.isFileExists(readyFileUri.getPath())) {
            KLog.i("GlideHelper", "already exsit");
            loadUri = readyFileUri;
        }

        Bitmap loadResultBitmap = null;
        try {
            // submit().get() blocks until Glide delivers a bitmap fitted within the screen bounds;
            // failures leave it null.
            loadResultBitmap = Glide.with(mContext)
                    .asBitmap()
                    .load(loadUri)
                    .fitCenter()
                    .submit(MAX_WITH, MAX_HEIGHT)
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        if (loadResultBitmap != null) {
            if (loadUri.getScheme().startsWith("file") && loadUri.equals(uri)) {
                KLog.i("GlideHelper", "saveBitmapToFile");
                final Bitmap finalNetBitmap = loadResultBitmap;
                Observable.fromCallable(new Callable<File>() {
                    @Override
                    public File call() throws Exception {
                        // A millisecond timestamp plus the suffix gives each copy its own name
                        // under the app root.
                        String newPath = StorageCommon.getAppRoot() + System.currentTimeMillis() + FILE_NAME_SUFFIX;
                        File ret = ImageFactory.compressAndSaveImage(newPath, finalNetBitmap, 500);
                        if (ret != null) {
                            // The map is updated only when a file was actually written, so a
                            // failed compress leaves the next call loading the original again.
                            readFileMap.put(uri, Uri.fromFile(ret));
                        }
                        return ret;
                    }
                }).subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<File>() {
                            @Override
                            public void accept(File file) throws Exception {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });
            }
        } else {
            // On load failure the error drawable is decoded at the same bounds; if that also
            // fails, null is returned.
            try {
                loadResultBitmap = Glide.with(mContext)
                        .asBitmap()
                        .load(R.mipmap.ic_edit_img_error)
                        .fitCenter()
                        .submit(MAX_WITH, MAX_HEIGHT)
                        .get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }


        return loadResultBitmap;
    }

    public static void deleteAllUploadedFiles() {
        Uri value = null;
        // Iterating a synchronized map needs its lock held, so that puts from the io thread cannot
        // interleave.
        synchronized (readFileMap) {
            if (readFileMap != null) {
                for (Map.Entry<Uri, Uri> uriUriEntry : readFileMap.entrySet()) {
                    value = uriUriEntry.getValue();
                    // Only values carrying this helper's suffix are deleted; other entries are
                    // just dropped when the map is cleared.
                    if (value != null &&
                            !TextUtils.isEmpty(value.toString()) &&
                            value.toString().endsWith(FILE_NAME_SUFFIX)

                            ) {
                        FileUtils.deleteAllFile(value.getPath());
                        KLog.i(value.getPath());
                    }
                }
            }
            // Clearing inside the lock means no copy added during the loop is left without its
            // file being considered.
            readFileMap.clear();
        }
    }

    /**
     * 删除已经上传成功的文件
     */
    public static void deleteUploadedSuccessFiles(String remoteUri) {
        // Returns without doing anything for an empty argument or an empty map.
        if (!TextUtils.isEmpty(remoteUri) && readFileMap != null && readFileMap.size() != 0) {
            Uri localFileUri = readFileMap.get(Uri.parse(remoteUri));
            // Deletes the mapped file only if it is one of this helper's suffixed copies; the map
            // entry itself is kept.
            if (localFileUri != null && !TextUtils.isEmpty(localFileUri.toString())
                    && localFileUri.toString().endsWith(FILE_NAME_SUFFIX)) {
                KLog.i(remoteUri, localFileUri.getPath());
                FileUtils.deleteAllFile(localFileUri.getPath());
            }
        }
    }


}
