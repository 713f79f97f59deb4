/*
 * Compresses the selected images with the Luban library. Each outcome is reported back to
 * PictureSelector through the callback, keyed by the source string. Success reports the compressed
 * file's absolute path, and failure reports null for that source. Output files are renamed with a
 * generated "CMP_" name that keeps the source's extension where there is one.
 */
package com.luck.picture.app.eltalix.engine;

import android.content.Context;
import android.net.Uri;

import com.eltalix.astonmartin.ArrayUtils;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * 使用Luban压缩图片
 */
public class MediaCompressEngine implements CompressFileEngine {

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // An empty list returns without calling the callback at all.
        if(ArrayUtils.isEmpty(source)) {
            return;
        }
        // ignoreBy takes kilobytes in Luban. Files up to 3072 KB, about 3 MB, are passed through
        // without compression.
        Luban.with(context).load(source)
                .ignoreBy(3072)
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // Keeps the original extension: "a.png" gives ".png". A file name with no
                        // dot falls back to ".jpg".
                        int indexOf = filePath.lastIndexOf(".");
                        // Comparing with the last slash ignores dots in directory names. For
                        // "/a.b/c" the dot is at index 2 and the slash at index 4, so the result
                        // is ".jpg".
                        String postfix = indexOf > filePath.lastIndexOf("/") ? filePath.substring(indexOf) : ".jpg";
                        return DateUtils.getCreateFileName("CMP_") + postfix;
                    }
                })
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        if (call != null) {
                            // The key is the source string Luban passes back, so each result lines
                            // up with its input.
                            call.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        if (call != null) {
                            // A null value marks the failed source; no exception is passed on.
                            call.onCallback(source, null);
                        }
                    }
                }).launch();
    }
}
