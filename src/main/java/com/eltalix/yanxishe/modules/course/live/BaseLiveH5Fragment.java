/*
 * Shows an H5 page in a dialog-style layout and, when sharing is allowed, lets the user save or
 * send a screenshot of it. initData reads the arguments and picks one of two web views based on
 * allow_share. bindData then sizes that view by the aspect ratio, appends user and size parameters
 * to the URL, loads it and reveals the share controls. A single CallBackListener handles every
 * click and page-load callback, and its pageLoaded flag gates sharing. shareImage captures the
 * scroll view on the main thread, turns very tall images into files on a worker thread, then hands
 * the result to the chosen target.
 */
package com.eltalix.yanxishe.modules.course.live;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.tools.EltaLixFileProvider;
import com.eltalix.yanxishe.web.BaseJsInterface;
import com.eltalix.yanxishe.web.EltalixWebView;
import com.eltalix.yanxishe.web.R;
import com.eltalix.yanxishe.web.WebViewHost;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import analytics.HomeTrack;
import analytics.ShareTrack;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.common.StoragePaths;

import app.fileutil.FileUtils;

import app.http.HttpRequestUtils;

import callback.StateListener;

/**
 * 直播页WEB片段
 */
public class BaseLiveH5Fragment extends AbsBaseFragment {

    /**
     * Starts as the h5_url argument; bindData replaces it with the same URL plus user and size
     * parameters, and that final URL is also reported in the pop-view event.
     */
    public String contentUrl;

    /**
     * Width over height. It is 1.0 when arguments exist without aspect_ratio, and 0 when there are
     * no arguments at all. Any value of 0 or below falls back to a 1:1 layout and a window height
     * equal to the width.
     */
    public float aspectRatio;

    /**
     * Only the value 1 shows the save option, and only when allowShare is also 1.
     */
    public int allowLocalSave;

    /**
     * The value 1 selects the scrolling web view and the share controls; any other value selects
     * the standalone web view with rounded corners and no share UI.
     */
    public int allowShare;

    /**
     * When non-empty, it is shown as a text button that opens the share panel on tap; when empty,
     * the share panel is shown straight away.
     */
    public String shareButtonName;

    public String popName;

    public String pageId;

    private ConstraintLayout rootLayout;

    private NestedScrollView scrollView;

    private EltalixWebView webView;

    private TextView shareTextView;

    private LinearLayout shareLayout;

    private LinearLayout saveLayout;

    private LinearLayout wechatLayout;

    private LinearLayout friendLayout;

    private View overlayView;

    private LinearLayout toastLayout;

    /**
     * Set when the page finishes loading; until then, share clicks only show a loading toast, so
     * capture always waits for the page.
     */
    private boolean pageLoaded = false;

    /**
     * Records whether the text button was shown, so dismissing the overlay brings it back only in
     * that case.
     */
    private boolean shareTextShown;

    /**
     * Created in initData and used both as the web view client listener and as the click listener
     * for every control.
     */
    private CallBackListener callBackListener;

    /**
     * Set by the host through setCloseCallback; close() does nothing while it is null.
     */
    private CloseCallback closeCallback;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_live_h5_fragment, null);
    }

    @Override
    protected void initView(View mRootView) {
        // Looks up every view except the web view, which initData chooses later from allow_share.
        scrollView = mRootView.findViewById(R.id.nsv_base_h5_dialog);
        rootLayout = mRootView.findViewById(R.id.cl_base_h5_dialog_main);
        shareTextView = mRootView.findViewById(R.id.tv_base_h5_dialog_share);
        shareLayout = mRootView.findViewById(R.id.ll_base_h5_dialog_share);
        saveLayout = mRootView.findViewById(R.id.ll_base_h5_dialog_share_save);
        wechatLayout = mRootView.findViewById(R.id.ll_base_h5_dialog_share_wx);
        friendLayout = mRootView.findViewById(R.id.ll_base_h5_dialog_share_friend);
        overlayView = mRootView.findViewById(R.id.view_base_h5_dialog);
        toastLayout = mRootView.findViewById(R.id.toast_base_h5_dialog);
    }

    @Override
    protected void bindData() {
        // Applies the aspect ratio as a ConstraintLayout dimension ratio; for example, aspectRatio
        // 0.75 becomes "0.75:1".
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
        if(layoutParams != null) {
            if(aspectRatio > 0) {
                layoutParams.dimensionRatio = aspectRatio+":1";
            } else {
                layoutParams.dimensionRatio = "1:1";
            }
        }
        // Without sharing, the standalone web view gets the same ratio and 8dp rounded corners,
        // and the scroll view's params are written back only on this path.
        if(allowShare != 1) {
            scrollView.setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams ly2 = (ConstraintLayout.LayoutParams) webView.getLayoutParams();
            if(ly2 != null) {
                if(aspectRatio > 0) {
                    ly2.dimensionRatio = aspectRatio+":1";
                } else {
                    ly2.dimensionRatio = "1:1";
                }
            }
            webView.setLayoutParams(ly2);
            webView.setRadius(ScreenUtils.getInstance().dpToPx(8));
        }
        if(allowShare == 1) {
            // With sharing, the web view sits inside the NestedScrollView, so its own nested
            // scrolling is turned off and scrolling is left to the enclosing view.
            webView.setNestedScrollingEnabled(false);
        }
        webView.setAllImagesClickShow(true);
        webView.setTextZoom(115);
        webView.setWebviewHeightWrap(true);

        BaseJsInterface baseJsInterface = createJsInterface();
        // Registers the bridge under EltalixWebView.BRIDGE_NAME, so page script reaches the
        // closePage and closeWebsite overrides in createJsInterface.
        webView.setJsInterface(baseJsInterface, EltalixWebView.BRIDGE_NAME);

        webView.setLoadingEnabled(false);

        webView.setHdWebViewClientListener(callBackListener);
        // The width sent to the page is the screen width minus 72dp. On a 1080px screen at 3x
        // density it is 1080 - 216 = 864, and with aspectRatio 0.75 the windowHeight is (int)(864
        // / 0.75) = 1152.
        int width = ScreenUtils.getInstance().getScreenWidth(this.mContext) - ScreenUtils.getInstance().dpToPx(72);
        Map<String, String> params = HttpRequestUtils.getUserInfoParams();
        params.put("deviceWidth", String.valueOf(width));
        if(aspectRatio > 0) {
            params.put("windowHeight", String.valueOf((int) (width / aspectRatio)));
        } else {
            params.put("windowHeight", String.valueOf(width));
        }
        // The URL with the appended parameters is stored back, so the load call and the tracking
        // event below both use it.
        contentUrl = HttpRequestUtils.appendCommonParams(contentUrl, params);
        webView.loadOrignUrl(contentUrl);
        if(allowShare == 1) {
            if (!TextUtils.isEmpty(shareButtonName)) {
                shareTextShown = true;
                shareTextView.setVisibility(View.VISIBLE);
                shareTextView.setText(shareButtonName);
            }else{
                shareLayout.setVisibility(View.VISIBLE);
            }
            if(allowLocalSave == 1) {
                saveLayout.setVisibility(View.VISIBLE);
            } else {
                saveLayout.setVisibility(View.GONE);
            }
        } else {
            shareTextShown = false;
        }
        // Reports the pop view on each bindData, using the final URL including the appended
        // parameters.
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", getRouterPath());
        eventProperties.put("pop_name", popName);
        eventProperties.put("content_url", contentUrl);
        HomeTrack.trackPopView(eventProperties);
    }

    @Override
    protected void bindListener() {
        // The close button is looked up through getView() because initView keeps no field for it;
        // every listener here is the same CallBackListener.
        getView().findViewById(R.id.iv_base_h5_dialog_close).setOnClickListener(callBackListener);
        shareTextView.setOnClickListener(callBackListener);
        overlayView.setOnClickListener(callBackListener);
        saveLayout.setOnClickListener(callBackListener);
        wechatLayout.setOnClickListener(callBackListener);
        friendLayout.setOnClickListener(callBackListener);
    }

    /**
     * Subclasses can override this to supply another bridge. The default bridge routes closePage
     * and both forms of closeWebsite to close(). It exposes this fragment to the bridge base
     * class, and the host activity as well, which must be an AbsBaseActivity or the cast throws.
     */
    protected BaseJsInterface createJsInterface() {
        return new BaseJsInterface(webView) {
            @Override
            public void closeWebsite(String backParams) {
                super.closeWebsite(backParams);
                BaseLiveH5Fragment.this.close();
            }

            @Override
            public AbsBaseActivity getActivity() {
                return (AbsBaseActivity) BaseLiveH5Fragment.this.getActivity();
            }

            @Override
            protected AbsBaseFragment getCurrentFragment() {
                return BaseLiveH5Fragment.this;
            }

            @Override
            @JavascriptInterface
            public void closePage() {
                BaseLiveH5Fragment.this.close();
            }

            @Override
            @JavascriptInterface
            public void closeWebsite() {
                BaseLiveH5Fragment.this.close();
            }
        };
    }

    private void close() {
        if(null != closeCallback) {
            closeCallback.close();
        }
    }

    /**
     * Runs only when mContext is an AbsBaseActivity. The capture starts in the storage permission
     * listener's onStart callback, and the id of v later picks the share target.
     */
    private void shareImage(View v) {
        if (this.mContext instanceof AbsBaseActivity) {
            ((AbsBaseActivity)this.mContext).doRequestStoragePermission(new StateListener() {
                @Override
                public void onStart() {
                    // Holds the share_way label chosen in shareToTarget; it starts as an empty
                    // string.
                    final AtomicReference<String> sharePlatformType = new AtomicReference<>("");
                    EventProperties eventProperties = new EventProperties();
                    eventProperties.put("page_id", pageId);
                    eventProperties.put("content_type", popName);
                    // The full content height is read first, so the bitmap covers the whole page
                    // rather than only the visible part.
                    int contentHeight = webView.getCountHeight();
                    // Capture runs on the main thread because it draws views. The size check and
                    // any file write run on a new thread, and sharing switches back to the main
                    // thread. Any error hides the progress toast and shows 分享失败.
                    Observable.fromCallable(() -> captureScrollView(contentHeight))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(Schedulers.newThread())
                            .map(bitmap -> prepareShareImage(bitmap))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(shareTarget -> shareToTarget(v, sharePlatformType, eventProperties, shareTarget), throwable -> {
                                throwable.printStackTrace();
                                toastLayout.setVisibility(View.INVISIBLE);
                                ToastUtils.showShort("分享失败");
                            });
                }

                @Override
                public void onStop() {

                }

                // Returns the bitmap, a file holding it, or a plain Object when there is no
                // bitmap. For example, 1000x5000 gives 5.0 and a timestamped jpg, while 1000x3000
                // gives 3.0 and the bitmap itself. If saving returns null, the bitmap is used
                // instead.
                private Object prepareShareImage(Bitmap bitmap) throws Exception {
                    // 高宽比超过 4:1 时，使用文件方式分享
                    if (bitmap != null) {
                        float aspectRatio = (float) bitmap.getHeight() / (float) bitmap.getWidth();
                        if (aspectRatio > 4f) {
                            File file = new File(StoragePaths.getAppDirectory() + System.currentTimeMillis() + ".jpg");
                            file = FileUtils.saveBitmapToFile(file, bitmap);
                            return file != null ? file : bitmap;
                        }
                        return bitmap;
                    } else {
                        return new Object();
                    }
                }

                // Hides the progress toast, then branches on the clicked view. The friend and wx
                // targets send a Bitmap through ShareActionHelper, or a File through
                // shareFileToWeChat with a specific activity class. Save writes a Bitmap to the
                // media store, or decodes a File and saves it. A plain Object matches neither
                // type, so nothing is sent, but each branch still logs share_way as wechat, post
                // or local.
                private void shareToTarget(View v, AtomicReference<String> sharePlatformType, EventProperties eventProperties, Object shareTarget) throws Exception {
                    toastLayout.setVisibility(View.INVISIBLE);
                    ShareActionHelper shareActionHelper = new ShareActionHelper((Activity) BaseLiveH5Fragment.this.mContext);
                    int id = v.getId();
                    if (id == R.id.ll_base_h5_dialog_share_wx) {
                        if (shareTarget instanceof Bitmap) {
                            shareActionHelper.shareBitmap(SHARE_MEDIA.WEIXIN, (Bitmap) shareTarget);
                        } else if (shareTarget instanceof File) {
                            shareFileToWeChat((File) shareTarget, "com.tencent.mm.ui.tools.ShareImgUI");
                        }
                        sharePlatformType.set("wechat");
                        eventProperties.put("share_way", sharePlatformType.get());
                        ShareTrack.trackShareWayClick(eventProperties);
                    } else if (id == R.id.ll_base_h5_dialog_share_friend) {
                        if (shareTarget instanceof Bitmap) {
                            shareActionHelper.shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE, (Bitmap) shareTarget);
                        } else if (shareTarget instanceof File) {
                            shareFileToWeChat((File) shareTarget, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                        }
                        sharePlatformType.set("post");
                        eventProperties.put("share_way", sharePlatformType.get());
                        ShareTrack.trackShareWayClick(eventProperties);
                    } else if (id == R.id.ll_base_h5_dialog_share_save) {
                        if (shareTarget instanceof Bitmap) {
                            File file = new File(StoragePaths.getAppDirectory() + System.currentTimeMillis() + ".jpg");
                            FileUtils.saveBitmapToMediaStore(mContext, file, (Bitmap) shareTarget);
                            ToastUtils.showShort("保存成功");
                        } else if (shareTarget instanceof File) {
                            // Only the file path is wrapped in try/catch, so a decode or save
                            // failure here shows 保存失败 instead of 分享失败.
                            try {
                                String filePath = ((File) shareTarget).getAbsolutePath();
                                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                                FileUtils.saveBitmap(mContext, bitmap);
                                ToastUtils.showShort("保存成功");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                ToastUtils.showShort("保存失败");
                            }
                        }
                        sharePlatformType.set("local");
                        eventProperties.put("share_way", sharePlatformType.get());
                        ShareTrack.trackShareWayClick(eventProperties);
                    }
                }
            });
        }
    }

    /**
     * Draws the scroll view into an RGB_565 bitmap, scroll-view width by contentHeight, at 2 bytes
     * per pixel; 864x5000 takes about 8.6 MB. Both dimensions must be positive, or createBitmap
     * throws.
     */
    public Bitmap captureScrollView(int contentHeight) {
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), contentHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // This method uses scrollView from initView, and bindData uses the webView chosen here, so
        // they must run in the order initView, initData, bindData.
        if(getArguments() != null) {
            contentUrl = getArguments().getString("h5_url");
            aspectRatio = getArguments().getFloat("aspect_ratio", 1.0f);
            allowLocalSave = getArguments().getInt("allow_local", 0);
            allowShare = getArguments().getInt("allow_share", 0);
            shareButtonName = getArguments().getString("share_btn");
            popName = getArguments().getString("pop_name");
            pageId = getArguments().getString("page_id");
        }
        callBackListener = new CallBackListener();
        // With allow_share 1, the web view inside the visible scroll view is used. Otherwise the
        // scroll view is made INVISIBLE, which keeps its layout space, and the standalone web view
        // is shown.
        if (allowShare == 1) {
            scrollView.setVisibility(View.VISIBLE);
            webView = mRootView.findViewById(R.id.hwv_base_h5_dialog);
        } else {
            scrollView.setVisibility(View.INVISIBLE);
            webView = mRootView.findViewById(R.id.hwv_base_h5_dialog_no_scroll);
            webView.setVisibility(View.VISIBLE);
        }
        webView.setUseWideViewPort(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables whole-document drawing on API levels above KITKAT_WATCH, so scrollView.draw can
        // paint web content outside the visible area; a failure is only logged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            try {
                WebView.enableSlowWholeDocumentDraw();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCloseCallback(CloseCallback callback) {
        this.closeCallback = callback;
    }

    /**
     * One instance serves as both the web client listener and the click listener; of its
     * callbacks, only onPageFinished and onClick change any state.
     */
    private class CallBackListener implements View.OnClickListener, WebViewHost.WebViewClientListener {
        @Override
        public void onTitleReceived(WebViewHost webviewHost, String title) {

        }

        @Override
        public boolean shouldOverrideUrl(String url) {
            return false;
        }

        @Override
        public void onPageStarted() {

        }

        @Override
        public void onPageFinished(String webUrl, String orignUrl) {
            pageLoaded = true;
        }

        @Override
        public void onPageError() {

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The close icon goes through close(); the text button hides itself and opens the
            // overlay and the share panel.
            if (id == R.id.iv_base_h5_dialog_close) {
                close();
            } else if(id == R.id.tv_base_h5_dialog_share) {
                shareTextView.setVisibility(View.INVISIBLE);
                overlayView.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.VISIBLE);
            } else if(id == R.id.view_base_h5_dialog) {
                // Tapping the overlay hides the panel and the overlay, and brings the text button
                // back only if shareTextShown is set.
                shareLayout.setVisibility(View.INVISIBLE);
                overlayView.setVisibility(View.INVISIBLE);
                if(shareTextShown) {
                    shareTextView.setVisibility(View.VISIBLE);
                }
            } else if(id == R.id.ll_base_h5_dialog_share_wx
                    || id == R.id.ll_base_h5_dialog_share_friend
                    || id == R.id.ll_base_h5_dialog_share_save) {
                // Share targets show the progress toast and start capture only after the page has
                // loaded; before that, they show 正在加载页面.
                if(pageLoaded) {
                    toastLayout.setVisibility(View.VISIBLE);
                    shareImage(v);
                } else {
                    ToastUtils.showShort("正在加载页面");
                }
            }
        }
    }

    /**
     * Package-private so BaseH5DialogActivity in this package can implement it; close() is how the
     * fragment ends its host.
     */
    interface CloseCallback {
        void close();
    }

    /**
     * Sends an image file with ACTION_SEND to targetPath in package com.tencent.mm, falling back
     * to any activity in that package when none matches the class. The file is passed as an
     * EltaLixFileProvider content URI, with read and write grants to that package. An invalid file
     * returns at once, and any exception is only logged.
     */
    void shareFileToWeChat(File snapShotImgFile, String targetPath) {
        try {
            if (!FileUtils.isValidFile(snapShotImgFile)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.setClassName("com.tencent.mm", targetPath);
            List<ResolveInfo> resList = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);

            //防止一些手机无法找到对应的朋友圈界面
            if (CollectionUtils.isEmpty(resList)) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.setPackage("com.tencent.mm");
            }

            intent.putExtra(Intent.EXTRA_TITLE, "示例学院-练习");
            Uri fileUri = EltaLixFileProvider.getUriForIntent(intent, snapShotImgFile, true);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            mContext.grantUriPermission("com.tencent.mm", fileUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, 998);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

}
