/*
 * Permission callback that, once storage permission is granted, captures viewGroup on a new thread
 * and converts the result with toShareable. Back on the main thread it hands the result to
 * requestShareInfo, with mode as the share type. Errors from the capture or the share request are
 * dropped, and a denial does nothing.
 */
package com.eltalix.yanxishe.modules.common.share.largeimg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.eltalix.astonmartin.ViewCapture;
import com.eltalix.template.permission.PermissionCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

final class ViewGroupShareCallback implements PermissionCallback {
    /**
     * These package-private fields must be set before the permission result arrives. context is
     * cast to Activity when sharing, and mode uses the 0 for chat and 1 for timeline convention of
     * shareToWeChat.
     */
    ViewGroup viewGroup;
    Context context;
    int mode;
    String shareText;
    int shareWay;

    @Override
    public void onPermissionGranted() {
        Observable.fromCallable(() -> captureViewGroup(viewGroup, context))
                .subscribeOn(
                        Schedulers.newThread())
                .observeOn(
                        AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) {
                                LargesScreenShotShareHelper.requestShareInfo(
                                        o,
                                        mode,
                                        (Activity) context,
                                        viewGroup,
                                        shareText,
                                        shareWay);
                            }
                        },
                        throwable -> {
                        });
    }

    private static Object captureViewGroup(ViewGroup viewGroup, Context context)
            throws Exception {
        Bitmap bitmap = ViewCapture.capture(viewGroup);
        return LargesScreenShotShareHelper.toShareable(
                bitmap,
                context);
    }

    @Override
    public void onPermissionDenied() {

    }
}
