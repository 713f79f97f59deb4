package com.luck.picture.lib.engine;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.util.ArrayList;

/**
 * Stands in for PictureSelector's file-compress engine, as the app's engine implements it:
 * onStartCompress compresses the picked sources and answers each one with its compressed path (null
 * when it failed).
 */
public interface CompressFileEngine {
    void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call);
}
