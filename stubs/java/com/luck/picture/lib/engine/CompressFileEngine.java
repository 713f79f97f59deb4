package com.luck.picture.lib.engine;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.util.ArrayList;

/**
 * Stands in for PictureSelector's file-compress engine, under the shrunk name the app's engine
 * implements: a compresses the picked sources and answers each one with its compressed path (null
 * when it failed).
 */
public interface CompressFileEngine {
    void a(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call);
}
