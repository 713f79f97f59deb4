/*
 * Captures a web page or view as an image, shares it to a chat or timeline target, and reports
 * each share to a server. shareLargeImage asks for storage permission, captures the content and
 * passes the result through toShareable, which keeps short images as Bitmaps and saves very tall
 * ones to files. requestShareInfo then fetches a share id, and whatever the response,
 * ShareInfoCallback calls shareToWeChat. That method sends Bitmaps through ShareActionHelper and
 * Files through an explicit send intent. The static shareInfoApi, shareId and shareResultListener
 * are shared by every call, so requestShareInfo must run first, and overlapping shares overwrite
 * each other's id.
 */
package com.eltalix.yanxishe.modules.common.share.largeimg;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.astonmartin.ViewCapture;
import com.eltalix.connect.ApiFactory;
import com.eltalix.connect.RequestHelper;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.permission.PermissionCallback;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.modules.share.api.ShareInfoApi;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.modules.share.entity.ShareReward;
import com.eltalix.yanxishe.rxbus.event.WXShareEvent;
import com.eltalix.yanxishe.tools.EltaLixFileProvider;
import com.eltalix.yanxishe.web.WebViewHost;
import com.eltalix.yanxishe.wxshare.BaseShareActionHelper;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import app.common.StoragePaths;
import app.event.RxBus;
import app.fileutil.FileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.List;

public class LargesScreenShotShareHelper {
    /**
     * Replaced on each shareToWeChat call; the static field keeps the latest listener reachable
     * after that call returns.
     */
    private static ShareResultListener shareResultListener;
    /**
     * Created by requestShareInfo. ShareResultListener and shareFileToApp both use it for the
     * report call, so both depend on requestShareInfo having run first.
     */
    private static ShareInfoApi shareInfoApi;
    private static String shareId;


    /**
     * Creates a fresh API instance on every call and asks for share info keyed by content alone,
     * with the other request arguments empty or null. The callback is bound to the activity's
     * lifecycle, so activity must be a FragmentActivity or the cast throws.
     */
    static void requestShareInfo(final Object object, final int type, final Activity activity, final View view,
                                 final String content,
                                 @WXShareWay int shareWay) {
        shareInfoApi = ApiFactory.getInstance().create(ShareInfoApi.class);
        RequestHelper.request(shareInfoApi.getCourseShareInfo(content,
                                                           "",
                                                           "",
                                                           null),
                new ShareInfoCallback(object, type, activity, view, content).bindLifeCycle(
                (FragmentActivity) activity));

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface WXShareWay {
    }

    /**
     * Carries the capture and its target through the share-info request, so sharing can go on once
     * the request ends, whether it succeeds or not. It holds the activity and view strongly until
     * then.
     */
    private static class ShareInfoCallback extends BaseCallback {
        private final Object object;
        private final int type;
        private final Activity activity;
        private final View view;
        private final String content;


        public ShareInfoCallback(final Object object,
                                 int type,
                                 final Activity activity,
                                 final View view,
                                 final String content) {
            this.object = object;
            this.type = type;
            this.activity = activity;
            this.view = view;
            this.content = content;
        }

        @Override
        public void onSuccess(int errCode, BaseNetData data) {
            // The response is cast to ShareContentBean, so this request must yield that type.
            onShareInfo(errCode, (ShareContentBean) data);
        }

        public void onShareInfo(int errCode, ShareContentBean response) {
            // Stored statically so the later report call can send it. A failed request clears it.
            shareId = response.getShareId();
            shareToWeChat(object, type, activity, view, content);
        }

        // 无论请求结果如何，均继续分享
        @Override
        public void onFail(int errCode, Throwable t) {
            shareId = null;
            shareToWeChat(object, type, activity, view, content);
        }
    }

    /**
     * type 0 shares to a chat and type 1 to the timeline; any other value shares nothing. A Bitmap
     * goes through ShareActionHelper. A File is sent directly to the target app's share screen. Any
     * other object, such as the plain Object that toShareable returns for a null capture, is
     * ignored.
     */
    private static void shareToWeChat(final Object object, final int type, final Activity activity, final View view,
                                      final String content) {

        // A new helper and listener are built for each share. The listener gets the view and
        // content so it can send the report once sharing finishes.
        ShareActionHelper shareHelper = new ShareActionHelper(activity);
        shareResultListener = new ShareResultListener(view, content);
        shareHelper.setListener(shareResultListener);
        // 0: 微信好友, 1: 朋友圈
        switch (type) {
            case 0:
                if (object instanceof Bitmap) {
                    shareHelper.shareBitmap(SHARE_MEDIA.WEIXIN, (Bitmap) object);
                } else if (object instanceof File) {
                    // The view's context must be an Activity. The channel tag passed here matches
                    // the one ShareResultListener sends for the same target.
                    shareFileToApp(
                            (Activity) view.getContext(), (File) object, "com.tencent.mm",
                            "com.tencent.mm.ui.tools.ShareImgUI",
                            shareId,
                            content,
                            "wx");
                }
                break;
            case 1:
                if (object instanceof Bitmap) {
                    shareHelper.shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE, (Bitmap) object);
                } else if (object instanceof File) {
                    shareFileToApp(
                            (Activity) view.getContext(), (File) object, "com.tencent.mm",
                            "com.tencent.mm.ui.tools.ShareToTimeLineUI",
                            shareId,
                            content,
                            "pyq");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Reports a finished Bitmap share. It holds the view weakly, so nothing is reported or posted
     * once the view has been collected.
     */
    static class ShareResultListener implements BaseShareActionHelper.ShareActionListener {
        WeakReference<View> viewRef;
        String shareContent;

        ShareResultListener(View imageView, String content) {
            viewRef = new WeakReference<>(imageView);
            shareContent = content;
        }

        @Override
        public void onStarted(SHARE_MEDIA share_media) {
        }

        @Override
        public void onFinished(boolean isSuccess, SHARE_MEDIA share_media) {

            if (viewRef != null && viewRef.get() != null) {
                // Turns off the drawing cache on the shared view, then posts a WXShareEvent on the
                // RxBus before sending the report.
                viewRef.get().setDrawingCacheEnabled(false);
                RxBus.getInstance().post(new WXShareEvent());
                // The timeline target reports as pyq and every other target reports as wx, the
                // same tags shareFileToApp uses. The report goes out whether isSuccess is true or
                // false. The view's context must be an AbsBaseActivity for the lifecycle binding.
                String shareChannel = share_media == SHARE_MEDIA.WEIXIN_CIRCLE ? "pyq" : "wx";
                RequestHelper.request(shareInfoApi.getShareCallbackSimple(shareId,
                                                               shareContent,
                                                               shareChannel),
                        new ShareRewardCallback().bindLifeCycle(
                        (AbsBaseActivity) viewRef.get().getContext()));
            }
        }
    }


    /**
     * Returns a Bitmap, a File, or a bare Object for a null capture. For example, a 1080 by 5000
     * bitmap has a ratio of 4.63, which is above 4, so it is saved as a jpg and the File is
     * returned. A 1080 by 4000 bitmap gives 3.70, and the Bitmap itself is returned.
     */
    static Object toShareable(Bitmap drawingCache, Context context) {

        if (drawingCache != null) {
            // 长图（高宽比大于 4）先保存为文件再分享
            if ((float) drawingCache.getHeight() / drawingCache.getWidth() > 4) {
                // The path is built by string concatenation, so getAppDirectory must end with a
                // separator. Two saves in the same millisecond would use the same name.
                File shareImageFile = new File(StoragePaths.getAppDirectory()
                                                       + System.currentTimeMillis()
                                                       + ".jpg");
                File shareFile = FileUtils.saveBitmapToFile(
                        shareImageFile, drawingCache);
                // If saving fails, the tall image falls back to being shared as a Bitmap.
                if (shareFile == null) {
                    return drawingCache;
                }
                return shareFile;
            } else {
                return drawingCache;
            }
        } else {
            return new Object();
        }
    }

    /**
     * Opens the target app's share screen for a saved image and reports the share right after
     * starting it, without waiting for a result. Any exception is printed and swallowed. Because
     * the report comes after startActivityForResult, a failed launch sends no report.
     */
    private static void shareFileToApp(Activity activity,
                                       File imgFile,
                                       String packageName,
                                       String shareUiPath,
                                       String shareId,
                                       String content,
                                       String shareChannel) {
        try {
            // Files that FileUtils.isValidFile rejects are dropped with no share and no report.
            if (!FileUtils.isValidFile(imgFile)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            ComponentName componentName = new ComponentName(packageName, shareUiPath);
            intent.setComponent(componentName);

            // Checks whether the explicit screen resolves on this device. If nothing matches, the
            // intent is rebuilt to target the package only and the component is dropped, so the
            // system picks one of that package's send activities.
            List<ResolveInfo> resInfos = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
            if (CollectionUtils.isEmpty(resInfos)) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.setPackage("com.tencent.mm");
            }

            // The file is exposed through EltaLixFileProvider as a Uri and attached as the stream
            // extra.
            Uri uri = EltaLixFileProvider.getUriForIntent(intent, imgFile, true);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TITLE, "示例-练习");

            // The grant names the package rather than the component, so it covers both the
            // explicit intent and the fallback intent.
            activity.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, 998);

            // The activity must be an AbsBaseActivity for this binding. shareId is whatever the
            // last share-info request left, possibly null.
            RequestHelper.request(shareInfoApi.getShareCallbackSimple(shareId,
                                                           content,
                                                           shareChannel),
                new LargesScreenShotShareHelper.ShareRewardCallback().bindLifeCycle((AbsBaseActivity) activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the report response. The ShareReward is handed to onReward and failures get no
     * handling, so a report never affects the share itself.
     */
    private static class ShareRewardCallback extends BaseCallback {

        @Override
        public void onSuccess(int errCode, BaseNetData data) {
            onReward(errCode, (ShareReward) data);
        }

        public void onReward(int errCode, ShareReward shareReward) {

        }

        @Override
        public void onFail(int errCode, Throwable t) {

        }

    }

    /**
     * Does nothing unless context is an AbsBaseActivity, and nothing if storage permission is
     * denied. A web page capture runs on the main thread. A full-page view capture and its file
     * saving run on a new thread. Sharing runs on the main thread.
     */
    public static void shareLargeImage(
            final Context context,
            final int type,
            final WebViewHost webPage,
            boolean captureAllWebPage,
            final String shareContent,
            @WXShareWay int shareWay
    ) {
        if (context instanceof AbsBaseActivity) {
            ((AbsBaseActivity) context).doRequestStoragePermission(new PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    if (!captureAllWebPage) {
                        // The height is read and the web view is captured on the main thread.
                        int countHeight = webPage.getCountHeight();
                        // The capture runs inside fromCallable, so an exception from
                        // captureToHeight or the file save reaches printStackTrace instead of
                        // escaping, and nothing is shared then.
                        Observable.fromCallable(
                                () -> captureWebPage(
                                        webPage,
                                        countHeight,
                                        context))
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        object -> shareCapturedWebPage(
                                                type,
                                                context,
                                                webPage,
                                                shareContent,
                                                shareWay,
                                                object),
                                        Throwable::printStackTrace);

                    } else {
                        // Measuring with UNSPECIFIED in both directions lets the web view report
                        // its full content size rather than its on-screen size. The layout call
                        // applies that size so the capture covers the whole content. Both steps
                        // run on the main thread before the capture moves to a new thread.
                        View view = webPage.getObjWebview();
                        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
                        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                        // The capture and any file save run on a new thread. The share request
                        // then comes back to the main thread, where the activity and view are
                        // used.
                        Observable.fromCallable(
                                () -> captureView(
                                        view,
                                        context))
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        object -> shareCapturedView(
                                                type,
                                                context,
                                                webPage,
                                                shareContent,
                                                shareWay,
                                                object),
                                        Throwable::printStackTrace);
                    }
                }

                // Captures the web view down to countHeight and converts the bitmap for sharing. A
                // null capture becomes the plain Object that shares nothing.
                private Object captureWebPage(WebViewHost webPage,
                                                     int countHeight,
                                                     Context context
                ) throws Exception {
                    Bitmap bitmap = ViewCapture.captureToHeight(
                            webPage.getObjWebview(),
                            countHeight);
                    return toShareable(
                            bitmap,
                            context);
                }

                // Both share paths pass the web view as the view whose context and drawing cache
                // the later steps use.
                private void shareCapturedWebPage(int type,
                                                         Context context,
                                                         WebViewHost webPage,
                                                         String shareContent,
                                                         int shareWay,
                                                         Object object) throws Exception {
                    requestShareInfo(
                            object,
                            type,
                            (Activity) context,
                            webPage.getObjWebview(),
                            shareContent,
                            shareWay);
                }

                // Captures the view at the full measured size it was laid out to before this
                // thread started.
                private Object captureView(View view, Context context) throws Exception {
                    Bitmap bitmap = ViewCapture.capture(
                            view);
                    return toShareable(bitmap, context);
                }

                private void shareCapturedView(int type,
                                                      Context context,
                                                      WebViewHost webPage,
                                                      final String shareContent,
                                                      @WXShareWay int shareWay,
                                                      Object object
                ) throws
                                                                                                                                                                                        Exception {
                    requestShareInfo(
                            object,
                            type,
                            (Activity) context,
                            webPage.getObjWebview(),
                            shareContent,
                            shareWay);
                }

                @Override
                public void onPermissionDenied() {

                }
            });
        }
    }
}
