/*
 * Supplies Html.fromHtml with one Drawable per image source. It gets a bitmap through GlideHelper,
 * wraps it, and logs the fetch time in milliseconds.
 */
package com.eltalix.yanxishe.modules.exercise.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;

import com.socks.library.KLog;

//根据图片地址构造用于显示EditText的Drawable
public class MyImageGetter implements Html.ImageGetter {
    Context mContext;

    public MyImageGetter(Context context) {
        this.mContext = context;
    }

    @Override
    public Drawable getDrawable(String url) {
        long startFetchTime = System.currentTimeMillis();

        Uri uri = Uri.parse(url);


        Bitmap bitmap = GlideHelper.scaleResultAndEnsureSave(mContext, uri);

        Drawable d = new BitmapDrawable(mContext.getResources(), bitmap);
        // The drawn size of an ImageSpan comes from its drawable's bounds, so the bounds are set
        // to the bitmap's intrinsic size here.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

        KLog.i("MyImageGetter", System.currentTimeMillis() - startFetchTime);

        return d;
    }
}
