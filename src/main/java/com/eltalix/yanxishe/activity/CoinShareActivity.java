/*
 * Shows a per-user share page in a web view and turns the whole rendered page into a bitmap for
 * sharing. setContentView turns on whole-document drawing before the layout creates the web view.
 * bindData deletes any earlier share image file for the user and loads the page with the user's id
 * and encoded name. The share text then draws the page into a bitmap and hands it to ShareDialog.
 * Tapping the bottom area slides in a CoinShareFragment in a panel over the lower 40 percent of
 * the screen, and the fragment's close callback hides it again.
 */
package com.eltalix.yanxishe.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.config.StorageCommon;
import com.eltalix.yanxishe.dialog.ShareDialog;
import com.eltalix.yanxishe.fragment.CoinShareFragment;
import com.eltalix.yanxishe.http.RequestUrl;
import com.eltalix.yanxishe.tools.fileutils.FileUtils;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.widget.MyWebView;

import java.io.File;
import java.net.URLEncoder;

public class CoinShareActivity extends AbsBaseActivity {

    private BackButton mBackButton;
    private TextView textShare;
    private MyWebView mWebView;
    private RelativeLayout layoutBottom;
    private FrameLayout layoutSliding;

    private RelativeLayout.LayoutParams mParams;
    private CoinShareFragment mCoinShareFragment;

    private CallBackListener mListener;

    private String path;

    @Override
    protected void setContentView() {
        // WebView.enableSlowWholeDocumentDraw must run before any web view is created, so it comes
        // before the layout is inflated. Without it, drawing the web view captures only the part
        // it has rendered, not the full page. The check limits the call to API 21 and above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            WebView.enableSlowWholeDocumentDraw();
        }

        setContentView(R.layout.activity_coin_share);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_coin_share);
        textShare = (TextView) findViewById(R.id.text_coin_share);
        mWebView = (MyWebView) findViewById(R.id.webview_coin_share);
        layoutBottom = (RelativeLayout) findViewById(R.id.layout_coin_share_bottom);
        layoutSliding = (FrameLayout) findViewById(R.id.layout_coin_share_sliding);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
        // Path of this user's share image, named by user id under a Share/Elchee folder in the app
        // root. bindData removes the file if it exists.
        path = StorageCommon.getAppRoot() + "Share" + File.separator + "Elchee" + File.separator + mSp.getUserid(mContext) + ".jpg";

        // The panel is full screen width and 40 percent of screen height, e.g. 768 px on a 1920 px
        // tall screen, and is pinned to the parent's bottom.
        mParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenW(), (int) (ScreenUtils.getScreenH() * 0.4));
        mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        layoutSliding.setLayoutParams(mParams);

        if (FileUtils.isFileExists(path)) {
            FileUtils.deleteAllFile(path);
        }

        // With no stored user name, no page is loaded at all.
        if (!TextUtils.isEmpty(mSp.getName(mContext))) {
            // The name is URL-encoded so spaces and non-ASCII characters survive as a query value.
            // The extra parameters from HttpUtils.buildWebViewBaseUrl follow, with "&" passed in
            // as the separator.
            String url = RequestUrl.getYanZhi() + "/yanzhi/spread" + "?uid=" + mSp.getUserid(mContext) + "&name=" + URLEncoder.encode(mSp.getName(mContext)) + HttpUtils.buildWebViewBaseUrl("&",mContext);
            LogUtils.myLog(url);
            setWebView(url);
        }
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        textShare.setOnClickListener(mListener);
        layoutBottom.setOnClickListener(mListener);
    }

    private void setWebView(String url) {
        // The drawing cache is enabled before loading so createShareImage can capture the page
        // later.
        mWebView.setDrawingCacheEnabled(true);
        mWebView.loadUrl(url);
    }

    private class CallBackListener implements View.OnClickListener, CoinShareFragment.OnClose {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);

            switch (view.getId()) {

                case R.id.back_coin_share:
                    finish();
                    break;

                case R.id.text_coin_share:
                    goShare();
                    break;

                case R.id.layout_coin_share_bottom:
                    FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                    mFragmentTransaction.setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out);

                    // The fragment is created and added to the sliding container only on the first
                    // tap, with this same listener as its close callback. Later taps reuse it and
                    // just show it again.
                    if (mCoinShareFragment == null) {
                        mCoinShareFragment = new CoinShareFragment();
                        mCoinShareFragment.setOnClose(mListener);

                        mFragmentTransaction.add(R.id.layout_coin_share_sliding, mCoinShareFragment);
                    }

                    mFragmentTransaction.show(mCoinShareFragment).commit();
                    break;
            }
        }

        @Override
        public void onClose() {
            hideSlidingFragment();
        }
    }

    /**
     * Hides the panel with the same animations used to show it. If the fragment was never created,
     * the empty transaction is still committed.
     */
    private void hideSlidingFragment() {
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();

        mFragmentTransaction.setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out);

        if (mCoinShareFragment != null) {
            mFragmentTransaction.hide(mCoinShareFragment);
        }

        mFragmentTransaction.commit();
    }

    private Bitmap createShareImage() {
        mWebView.buildDrawingCache();
        mWebView.setDrawingCacheEnabled(true);
        // Content height is in CSS pixels, so it is multiplied by the current scale to get view
        // pixels, e.g. 2000 * 1.5 gives a bitmap 3000 px tall.
        float scale = mWebView.getScale();
        int webViewHeight = (int) (mWebView.getContentHeight() * scale);
        int width = mWebView.getWidth();

        Bitmap bitmap = null;

        // Before layout, or before the page has content, either size can be 0, which
        // Bitmap.createBitmap rejects. In that case null is returned instead.
        if (webViewHeight > 0 && width > 0) {
            bitmap = Bitmap.createBitmap(width, webViewHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            mWebView.draw(canvas);
        }

        return bitmap;
    }

    private synchronized void goShare() {
        Bitmap bitmap = createShareImage();

        // A null bitmap, from a zero-sized web view or an empty page, ends in a short failure
        // toast instead of the dialog.
        if (bitmap != null) {
            new ShareDialog(this, 3, bitmap).show();
        } else {
            ToastUtils.toastShort("生成分享图片失败");
        }
    }
}
