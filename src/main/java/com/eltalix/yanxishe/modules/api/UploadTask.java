package com.eltalix.yanxishe.modules.api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.List;

/**
 * The picture upload of {@link com.eltalix.yanxishe.thread.UploadTask} with its result handed to a
 * listener on the main thread instead of a handler message.
 */
public class UploadTask extends com.eltalix.yanxishe.thread.UploadTask {

    public interface OnUploadFinish {
        void onUploadFinish(String[] result);
    }

    public UploadTask(List<File> list, final OnUploadFinish listener) {
        super(list, new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == MESSAGE) {
                listener.onUploadFinish((String[]) msg.obj);
            }
            return true;
        }), null);
    }
}
