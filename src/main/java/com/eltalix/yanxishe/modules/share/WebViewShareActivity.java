/*
 * Shows a web page with a bottom bar of three actions that share the page as a long image or save
 * it to the media store. A mode flag from EltalixWebView.isTbsEnabled() picks one of two paths. In
 * the plain path the web view is captured by its reported height. In nested mode the web view
 * inside a NestedScrollView is measured and laid out at full content size before capture.
 * Page-finished callbacks set pageLoaded and, in nested mode, schedule a delayed full-size layout
 * that sets webViewLaidOut; onClick refuses every action until these flags allow it, and each
 * action first records a share event through trackShare.
 */
package com.eltalix.yanxishe.modules.share;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.share.largeimg.LargesScreenShotShareHelper;
import com.eltalix.yanxishe.web.EltalixWebView;
import com.eltalix.yanxishe.web.WebViewActivity;
import com.eltalix.yanxishe.web.WebViewHost;

import analytics.EventTracker;
import analytics.ShareTrack;
import app.common.ScreenshotUtils;
import app.common.StoragePaths;
import app.fileutil.FileUtils;
import callback.StateListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 带有可分享长图的web页面
 */
public class WebViewShareActivity extends WebViewActivity {

    public static final String ROUTER_PATH = "/web/share";
    public static final String URL = "url";
    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String CONTENT_TYPE = "content_type";
    public static final String SHARE_SOURCE = "share_source";
    public static final String STAR = "star";
    public static final String TITLE = "title";

    /**
     * Page parameters: shareId and contentType go into share events, type is checked in bindData,
     * courseId and shareSource reach the screenshot helper, and mTitle, mUrl and mPageId feed
     * setPageInfo and tracking.
     */
    public String shareId;
    public int type;
    public String contentType;


    public String courseId;
    public int shareSource;
    public String mTitle;
    public String mUrl;
    public String mPageId;
    public String mJoinPageFrom;
    public static final int TYPE_COURSE = 1;
    public static final int TYPE_COURSE_EVALUATE = 2;
    public static final int TYPE_NPS = 3;

    /**
     * pageLoaded is set when a page finishes; webViewLaidOut is set only after the delayed
     * full-size layout in nested mode. onClick checks both.
     */
    boolean pageLoaded = false;
    boolean webViewLaidOut = false;
    /**
     * Set in setContentView and read by initView, addPosterShareView, the page listener and
     * onClick, so it must be decided before those run.
     */
    boolean useNestedScroll = false;
    private NestedScrollView scrollWebView;
    /**
     * Kept so onDestroy can cancel the pending delayed layout.
     */
    private Disposable layoutTimer;


    @Override
    protected void setContentView() {
        // Whole-document drawing lets the WebView draw content outside the visible area, which
        // full-page capture needs; Android requires enabling it before any WebView is created, so
        // it precedes super.setContentView(). Both branches apply it from API 21 up.
        useNestedScroll = EltalixWebView.isTbsEnabled();
        if (!useNestedScroll) {
            if (Build.VERSION.SDK_INT > 20) {
                try {
                    WebView.enableSlowWholeDocumentDraw();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    WebView.enableSlowWholeDocumentDraw();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        super.setContentView();
        setPageInfo(mTitle, mUrl, mPageId);
    }

    @Override
    protected int getSceneTag() {
        return 185755;
    }

    @Override
    protected void initView() {
        // In nested mode the web view inside the scroll container replaces the webView field
        // before super.initView(), so later setup and captures use that view.
        if (useNestedScroll) {
            scrollWebView = findViewById(R.id.scroll_web_view_tbs);
            scrollWebView.setVisibility(View.VISIBLE);
            webView = findViewById(R.id.webview_tbs);
        }

        super.initView();
        // Needs the views found above, since it edits the layout params of webView or
        // scrollWebView.
        addPosterShareView();

    }

    @Override
    protected void bindData() {
        titleView.setText(getResources().getString(R.string.share_to_friend));
        // Only NPS pages switch the inner view to a software layer.
        if (TYPE_NPS == type) {
            webView.getObjWebview().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        super.bindData();
        EventProperties props = new EventProperties();
        props.put("page_id", mPageId);
        props.put("img_url", " ");
        EventTracker.trackViewScreen(props);
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        webView.setHdWebViewClientListener(new WebViewHost.WebViewClientListener() {
            public void onUrlLoading(String url, boolean isRedirect) {

            }

            @Override
            public boolean shouldOverrideUrl(String url) {
                return false;
            }

            @Override
            public void onTitleReceived(WebViewHost webViewHost, String title) {

            }

            @Override
            public void onPageStarted() {

            }

            @Override
            public void onPageError() {

            }

            @Override
            public void onPageFinished(String url, String title) {
                // Set on every finished load, so the first finish unlocks onClick in plain mode.
                pageLoaded = true;
                // The timer waits off the main thread and delivers on it, where measure and layout
                // must run.
                if (useNestedScroll) {
                    // 延迟3秒后再测量并布局整个webview，等待其高度加载完整
                    layoutTimer = Observable.timer(3, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::layoutWebView);
                }
            }

            private void layoutWebView(Long aLong) throws Exception {
                View view = webView.getObjWebview();
                if (null != view) {
                    // UNSPECIFIED in both dimensions lets the view report its full content size
                    // rather than the screen size, and laying it out at that size makes the whole
                    // page drawable. If the inner view is null the flag stays false, so
                    // nested-mode clicks keep being refused.
                    view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    webViewLaidOut = true;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideLoadingProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideLoadingProgress();
    }

    @Override
    protected void onDestroy() {
        if (layoutTimer != null) {
            // Stops the delayed layout from touching the view after destruction.
            layoutTimer.dispose();
        }
        super.onDestroy();
    }

    /**
     * 添加分享模块
     */
    private void addPosterShareView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_course_poster_share, null, false);
        // The fixed id lets the ABOVE rule below refer to this bar.
        v.setId(R.id.id_temp);
        LinearLayout mLayoutPostcardSave = v.findViewById(R.id.layout_custom_share_picture_save);
        LinearLayout mLayoutPostcardShareFirend = v.findViewById(R.id.layout_custom_share_picture_friend_circle);
        LinearLayout mLayoutPostcardShareWexin = v.findViewById(R.id.layout_custom_share_picture_wechat);
        mLayoutPostcardSave.setOnClickListener(this);
        mLayoutPostcardShareFirend.setOnClickListener(this);
        mLayoutPostcardShareWexin.setOnClickListener(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Pinned to the bottom; the casts below assume the web view, or the scroll container in
        // nested mode, has RelativeLayout params, or they throw ClassCastException.
        webLayout.addView(v, params);

        // 让webview位于底部海报分享栏之上
        if (!useNestedScroll) {
            ((RelativeLayout.LayoutParams) webView.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.id_temp);
        } else {
            ((RelativeLayout.LayoutParams) scrollWebView.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.id_temp);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // In plain mode a finished page is enough; in nested mode the full-size layout must also
        // have run, otherwise a retry message is shown.
        if (!pageLoaded) {
            showMsg("海报正在加载中，请稍后重试");
            return;
        }
        if (useNestedScroll && !webViewLaidOut) {
            showMsg("海报正在加载中，请稍后重试");
            return;
        }

        switch (view.getId()) {
            case R.id.layout_custom_share_picture_friend_circle:
                // Share actions show a loading indicator first; saving does not.
                showLoading();

                trackShare("post");

                sharePost();
                break;
            case R.id.layout_custom_share_picture_wechat:
                showLoading();

                trackShare("wechat");

                shareToWechat();

                break;
            case R.id.layout_custom_share_picture_save:
                trackShare("local");
                // Plain mode captures by reported content height; nested mode measures and lays
                // out the view itself before capturing.
                if (!useNestedScroll) {
                    saveLongImage();
                } else {
                    saveImage();
                }

                break;
        }
    }

    /**
     * Differs from shareToWechat only in the second argument passed to shareScreenshot.
     */
    private void sharePost() {
        LargesScreenShotShareHelper.shareScreenshot(mContext, 1, webView, webView.getCountHeight(), useNestedScroll, courseId, shareSource);
    }

    private void shareToWechat() {
        // Both share paths read getCountHeight() at click time and pass the mode flag, course id
        // and share source along.
        LargesScreenShotShareHelper.shareScreenshot(mContext, 0, webView, webView.getCountHeight(), useNestedScroll, courseId, shareSource);
    }


    /**
     * 保存长图
     */
    private void saveLongImage() {
        // Nothing happens unless mContext is an AbsBaseActivity. onStart performs the save; onStop
        // reports that storage permission could not be obtained.
        if (mContext instanceof AbsBaseActivity) {
            ((AbsBaseActivity) mContext).doRequestStoragePermission(new StateListener() {
                @Override
                public void onStart() {
                    // Read on the calling thread before capture moves to a new thread; the result
                    // returns on the main thread, and any error shows the failure message.
                    int contentHeight = webView.getCountHeight();
                    Observable.fromCallable(() -> captureLongImage(contentHeight))
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::showSaveResult, e -> showMsg("保存失败"));
                }

                @Override
                public void onStop() {
                    ToastUtils.show("存储权限获取失败，无法保存图片");
                }

                private void showSaveResult(Boolean result) throws Exception {
                    if (result) {
                        showMsg("保存成功");
                    } else {
                        showMsg("保存失败");
                    }
                }

                // Returns false without a bitmap, otherwise the media store save result; the file
                // is named from the app directory, the current time in milliseconds and .jpg.
                private Boolean captureLongImage(int contentHeight) throws Exception {
                    Bitmap bitmap = ScreenshotUtils.captureViewPart(webView.getObjWebview(), contentHeight);
                    if (bitmap != null) {
                        File file = new File(StoragePaths.getAppDirectory() + System.currentTimeMillis() + ".jpg");
                        return FileUtils.saveBitmapToMediaStore(mContext, file, bitmap);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 测量并布局整个webview后保存为图片
     */
    private void saveImage() {
        if (mContext instanceof AbsBaseActivity) {
            ((AbsBaseActivity) mContext).doRequestStoragePermission(new StateListener() {
                @Override
                public void onStart() {
                    // Measure and layout run synchronously before the capture thread starts, so
                    // the bitmap is drawn at the view's full measured size.
                    View view = WebViewShareActivity.this.webView.getObjWebview();
                    view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    Observable.fromCallable(() -> captureView(view))
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::showSaveResult, e -> showMsg("保存失败"));
                }

                @Override
                public void onStop() {
                    ToastUtils.show("存储权限获取失败，无法保存图片");
                }

                private void showSaveResult(Boolean result) throws Exception {
                    if (result) {
                        showMsg("保存成功");
                    } else {
                        showMsg("保存失败");
                    }
                }

                private Boolean captureView(View view) throws Exception {
                    Bitmap bitmap = ScreenshotUtils.captureView(view);
                    if (bitmap != null) {
                        File file = new File(StoragePaths.getAppDirectory() + System.currentTimeMillis() + ".jpg");
                        return FileUtils.saveBitmapToMediaStore(mContext, file, bitmap);
                    }
                    return false;
                }
            });
        }
    }


    private void trackShare(String share_way) {

        EventProperties od = new EventProperties();
        od.put("share_id", shareId);
        od.put("share_way", share_way);
        od.put("page_id", getRouterPath());
        od.put("url", mUrl);
        // A null or empty content type falls back to a fixed default label.
        if (TextUtils.isEmpty(contentType)) {
            od.put("content_type", "课程");
        } else {
            od.put("content_type", contentType);
        }
        // courseId fills both content_no and course_id, and page_id comes from getRouterPath()
        // rather than mPageId.
        od.put("content_no", courseId);
        od.put("course_id", courseId);

        ShareTrack.trackShareClick(od);
    }




}
