/*
 * Captures a view as an image after asking for image permissions, then shares the image to a
 * WeChat chat or to moments. The capture runs in an Rx chain. toShareable turns the bitmap into
 * either the bitmap itself or, for images more than four times taller than wide, a saved JPEG
 * file. requestShareInfo then fetches the course share info, stores its id in the static shareId,
 * and calls shareToWeChat whether the request succeeds or fails. Bitmaps are sent through
 * ShareActionHelper with a WeChatShareListener; files are sent through an ACTION_SEND intent.
 * shareId, currentListener and shareInfoApi are static, so every share in progress reads and
 * overwrites the same values.
 */
package com.eltalix.yanxishe.modules.share.largeimg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.modules.share.api.ShareInfoApi;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.modules.share.entity.ShareReward;
import com.eltalix.yanxishe.tools.EltaLixFileProvider;
import com.eltalix.yanxishe.wxshare.BaseShareActionHelper;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.eltalix.yanxishe.wxshare.ShareCallbackHelper;
import com.mysong.share.R;

import callback.HttpCallback;
import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.ScreenshotUtils;
import app.common.StoragePaths;
import app.fileutil.FileUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.permission.MediaPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;

/**
 * 长截图分享封装类
 */
public class LargesScreenShotShareHelper {

    /**
     * Set when the share info request succeeds and cleared when it fails, so a failed request
     * shares with a null id.
     */
    private static String shareId;
    /**
     * Holds the listener of the latest share, and each shareToWeChat call replaces it.
     */
    private static WeChatShareListener currentListener;
    /**
     * Assigned in requestShareInfo before shareToWeChat runs, so WeChatShareListener and
     * launchShareIntent find it set when they use it.
     */
    private static ShareInfoApi shareInfoApi;

    /**
     * After a bitmap share ends, reports that share to the share-callback API, using the course id
     * passed in as shareTag. The view is held weakly, so once the view has been collected the
     * callback stops early.
     */
    static class WeChatShareListener implements BaseShareActionHelper.ShareActionListener {

        WeakReference<View> viewRef;
        String shareTag;

        WeChatShareListener(View view, String tag) {
            viewRef = new WeakReference<>(view);
            shareTag = tag;
        }

        @Override
        public void onStarted(final SHARE_MEDIA media) {
            // Only passes the start on to ShareCallbackHelper; nothing is reported to the API at
            // this point.
            ShareCallbackHelper.notifyStart(this, media);
        }

        @Override
        public void onFinished(boolean result, final SHARE_MEDIA media) {
            // If the view is gone, neither the drawing cache is reset nor the callback request
            // sent.
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            View view = viewRef.get();
            view.setDrawingCacheEnabled(false);
            String shareType;
            // Maps the media to the API's share type. WEIXIN gives "wx", WEIXIN_CIRCLE gives
            // "pyq", and any other media falls back to "wx".
            if (media == SHARE_MEDIA.WEIXIN) {
                shareType = "wx";
            } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                shareType = "pyq";
            } else {
                shareType = "wx";
            }
            // The result flag is not checked, so the callback is sent after both success and
            // failure. It uses whatever shareId the last share info response left. The view's
            // context must be a FragmentActivity for the lifecycle cast.
            HttpResultMerger.subscribeWithCallback(shareInfoApi.getShareCallbackSimple(shareId, shareTag, shareType), new EmptyShareRewardCallback().bindLifeCycle((FragmentActivity) viewRef.get().getContext()));
        }
    }

    /**
     * Share target: 0 for a WeChat chat, 1 for WeChat moments.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface WXShareWay {
    }

    /**
     * Entry point. It requests image permissions only when context is a FragmentActivity; for any
     * other context nothing happens. WXShareWay is 0 for a chat or 1 for moments. isWholePage
     * picks a full-page capture; otherwise a part of the view is captured using heightProportion.
     */
    public static void shareScreenshot(Context context, final @WXShareWay int WXShareWay, View view,
                                       int heightProportion, boolean isWholePage,
                                       String courseId, int from) {
        if (context instanceof FragmentActivity) {
            PermissionBuilderFactory.INSTANCE.forActivity((FragmentActivity) context)
                    .permissions(MediaPermissions.getImagePermissions())
                    .useDefaults()
                    .rationale(ResourceUtils.getString(R.string.template_permission_storage_tip), true)
                    .request((grants, granted, denied) -> requestStoragePermissionAndCapture(isWholePage, view, heightProportion, context, WXShareWay, courseId, from, grants, granted, denied));
        }
    }

    /**
     * Returns Unit, here null, because it serves as the permission library's Kotlin callback. On a
     * grant it captures and shares; on a denial it only shows a toast.
     */
    private static Unit requestStoragePermissionAndCapture(boolean isWholePage,
                                                           View view,
                                                           int heightProportion,
                                                           Context context, int shareWay,
                                                           String courseId, int from, Boolean grants, List granted, List denied) {
        if (grants) {
            if (!isWholePage) {
                // The view is captured and shared on the main thread.
                Observable.fromCallable(() -> captureLongView(view, heightProportion, context))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o ->
                                shareLongImage(shareWay, context, view, courseId, from, o),
                                Throwable::printStackTrace);

            } else {
                // Measuring with UNSPECIFIED specs lets the view take its full content size.
                // Laying it out at that size then lets captureView draw the whole page rather than
                // only the visible part.
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                // The full-page capture runs on a new thread, and the share is posted back to the
                // main thread. Errors in either step are only printed.
                Observable.fromCallable(() -> captureView(view, context))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> shareImage(shareWay, context, view, courseId, from, o),
                                Throwable::printStackTrace);
            }
        } else {
            ToastUtils.showShort("存储权限获取失败，无法保存图片");
        }
        return null;
    }

    private static Object captureView(View view, Context context) throws Exception {

        Bitmap bitmap = ScreenshotUtils.captureView(view);
        return toShareable(bitmap, context);
    }

    /**
     * heightProportion is handed to ScreenshotUtils.captureViewPart unchanged.
     */
    private static Object captureLongView(View v, int heightProportion,
                                          Context context) throws Exception {
        Bitmap bitmap = ScreenshotUtils.captureViewPart(v, heightProportion);
        return toShareable(bitmap, context);
    }

    /**
     * Saves a bitmap more than four times as tall as it is wide into a file for sharing;
     * other bitmaps, or a failed save, are shared as the bitmap itself.
     */
    private static Object toShareable(Bitmap bitmap, Context context) {
        if (bitmap != null) {
            // The ratio uses float division. For example, a 1080x5000 bitmap gives about 4.63 and
            // is saved to a file, while a 1080x4320 bitmap gives exactly 4 and stays a bitmap.
            if ((float) bitmap.getHeight() / bitmap.getWidth() > 4) {
                // The path is the app directory string followed by the current time in
                // milliseconds and ".jpg".
                File target = new File(
                        StoragePaths.getAppDirectory()
                                + System.currentTimeMillis()
                                + ".jpg");
                File newFile = FileUtils.saveBitmapToFile(target, bitmap);
                if (newFile == null) {
                    return bitmap;
                } else {
                    return newFile;
                }
            } else {
                return bitmap;
            }
        } else {
            // A null bitmap yields a plain Object. shareToWeChat matches it as neither Bitmap nor
            // File, so the share info request still goes out but nothing is shared.
            return new Object();
        }
    }

    /**
     * Shares the screenshot, in the provided form (either a {@link Bitmap}
     * or {@link File}), according to the specified WeChat share method.
     */
    private static void shareLongImage(int WXShareWay, Context context, View view, String courseId, int from, Object data)  throws Exception{
            // The cast needs context to be an Activity; shareScreenshot only proceeds for a
            // FragmentActivity.
            requestShareInfo(data, WXShareWay, (Activity) context, view, courseId, from);
    }

    /**
     * Does the same as shareLongImage, so both capture paths end in requestShareInfo.
     */
    private static void shareImage(int WXShareWay, Context context, View view, String courseId, int from, Object data)  throws Exception{
            requestShareInfo(data, WXShareWay, (Activity) context, view, courseId, from);
    }

    /**
     * Requests the shareId, then shares the provided content to WeChat
     * whether or not the request succeeds.
     */
    private static void requestShareInfo(final Object data,
                                         final @WXShareWay int WXShareWay,
                                         final Activity activity,
                                         final View view,
                                         final String courseId,
                                         int from) {
        // Creates the service and stores it in the static field that launchShareIntent and
        // WeChatShareListener read later.
        shareInfoApi = HttpRestManager.getInstance().createService(ShareInfoApi.class);
        // The other query parameters are filled with empty strings and null. The callback is bound
        // to the activity's lifecycle.
        HttpResultMerger.subscribeWithCallback(shareInfoApi.getCourseShareInfo(courseId, "", "", null),
                new ShareInfoCallback(data, WXShareWay, activity, view, courseId).bindLifeCycle((FragmentActivity) activity));
    }

    /**
     * Builds a new ShareActionHelper and listener on every call. A share way other than 0 or 1, or
     * data that is neither Bitmap nor File, leads to no share.
     */
    private static void shareToWeChat(Object data,
                                     @WXShareWay int WXShareWay,
                                     Activity activity,
                                     View view,
                                     String courseId) {
        ShareActionHelper shareActionHelper = new ShareActionHelper(activity);
        currentListener = new WeChatShareListener(view, courseId);
        shareActionHelper.setListener(currentListener);
        switch (WXShareWay) {
            case 0:
                if (data instanceof Bitmap) {
                    shareActionHelper.shareBitmap(SHARE_MEDIA.WEIXIN, (Bitmap) data);
                } else if (data instanceof File) {
                    // The file path calls launchShareIntent, which reports its own share callback
                    // with type "wx"; no listener result comes back from the intent.
                    launchShareIntent((Activity) view.getContext(), (File) data, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", shareId, courseId, "wx");
                }
                break;
            case 1:
                if (data instanceof Bitmap) {
                    shareActionHelper.shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE, (Bitmap) data);
                } else if (data instanceof File) {
                    launchShareIntent((Activity) view.getContext(), (File) data, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", shareId, courseId, "pyq");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the third-party share UI.
     */
    private static void launchShareIntent(Activity activity, File file, String packageName, String className, String shareId, String courseId, String type) {
        // Any exception on the way, such as no activity being able to handle the intent, is
        // printed and the share is dropped.
        try {
            // An invalid file ends the method before any intent is built or any callback is sent.
            if (!FileUtils.isValidFile(file)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.setClassName(packageName, className);
            // If the named share screen cannot be resolved, falls back to an implicit send aimed
            // at the WeChat package, and the system picks the screen.
            if (CollectionUtils.isEmpty(activity.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_ALL))) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.setPackage("com.tencent.mm");
            }
            Uri uri = EltaLixFileProvider.getUriForIntent(intent, file, true);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TITLE, "星河-练习");
            // Grants the WeChat package read and write access so it can open the provider URI.
            activity.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, 998);
            // The share callback is sent as soon as the intent starts, not after the other app
            // returns a result.
            HttpResultMerger.subscribeWithCallback(shareInfoApi.getShareCallbackSimple(shareId, courseId, type), new EmptyShareRewardCallback().bindLifeCycle((FragmentActivity) activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the captured data and the share choice across the share info request, so either
     * outcome can still reach shareToWeChat.
     */
    private static class ShareInfoCallback extends HttpCallback<ShareContentBean> {
        private final Object data;
        private final int shareWay;
        private final Activity activity;
        private final View view;
        private final String courseId;

        public ShareInfoCallback(Object data, int shareWay, Activity activity, View view, String courseId) {
            this.data = data;
            this.shareWay = shareWay;
            this.activity = activity;
            this.view = view;
            this.courseId = courseId;
        }

        @Override
        public void onSuccess(int code, ShareContentBean data) {
            // The data parameter here is the response, while this.data is the captured image. The
            // response's id overwrites the static shareId that the later share callback uses.
            shareId = data.getShareId();
            shareToWeChat(this.data, shareWay, activity, view, courseId);
        }

        @Override
        public void onFail(int code, Throwable e) {
            // Clears shareId so that an id from an earlier share is not reused.
            shareId = null;
            shareToWeChat(data, shareWay, activity, view, courseId);
        }
    }

    /**
     * Discards the share callback response on both success and failure.
     */
    private static class EmptyShareRewardCallback extends HttpCallback<ShareReward> {
        @Override
        public void onSuccess(int code, ShareReward data) {
        }

        @Override
        public void onFail(int code, Throwable e) {

        }
    }
}
