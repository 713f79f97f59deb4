/*
 * Shows a vote result page in a centred card and offers close and share buttons. The ChooseResult
 * and course id come from the intent extras in initData. bindData then sizes the card and loads
 * the result URL, with the current user id appended, into the embedded web view. One click
 * listener serves both buttons. Close just finishes the screen. Share first opens the share route
 * with the result's share URL and then finishes. Because finish is overridden, both exits skip the
 * activity transition animation.
 */
package com.eltalix.yanxishe.modules.course.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.ScreenUtils;

import account.AccountManager;

import router.Router;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.local.ChooseResult;
import com.eltalix.yanxishe.web.WebViewHost;

public class LiveNPSResultActivity extends AbsBaseActivity {
    private ChooseResult result;
    private CallBackListener listener;
    private LinearLayout layoutResult;
    private ImageView closeButton;
    private TextView shareButton;
    private WebViewHost webView;
    private String courseId;

    @Override
    protected void bindData() {
        // The card is the screen width minus a 50dp margin. For example, a 1080 px wide screen at
        // density 3 gives 1080 - 150 = 930 px.
        int width = ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dpToPx(50.0F);
        // The height is three quarters of the screen, truncated to int. For example, 1920 px gives
        // 1440 px.
        int height = (int) (ScreenUtils.getInstance().getScreenHeight(mContext) * 0.75);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutResult.setLayoutParams(layoutParams);
        // Nothing is loaded when the extra is missing or has no result URL, so the card stays
        // blank.
        if (null != result && !TextUtils.isEmpty(result.getVote_result_url())) {
            // The user id is joined with '&'. This forms a valid query only when the stored result
            // URL already carries a query string.
            String url = result.getVote_result_url() + "&user_id=" + AccountManager.getInstance().getUserId();
            webView.loadOrignUrl(url);
        }
    }

    @Override
    protected void bindListener() {
        closeButton.setOnClickListener(listener);
        shareButton.setOnClickListener(listener);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations removes the exit transition. Both the close and the
        // share paths go through this override.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void initData() {
        // bindListener attaches this same instance to both buttons, so it has to exist before
        // listeners are bound.
        listener = new CallBackListener();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            result = (ChooseResult) extras.getSerializable("result");
            courseId = extras.getString("course_id");
        }

    }

    @Override
    protected void initView() {
        layoutResult = findViewById(R.id.layout_live_nps_result);
        closeButton = findViewById(R.id.image_live_nps_result_close);
        webView = findViewById(R.id.web_nps);
        shareButton = findViewById(R.id.text_live_nps_share);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_live_nps_result);
    }

    @Override
    protected int getSceneTag() {
        return 185733;
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.image_live_nps_result_close) { // 关闭
                LiveNPSResultActivity.this.finish();
            } else if (id == R.id.text_live_nps_share) { // 分享
                // Sharing needs the result's share URL. Without the extra, the share button does
                // nothing.
                if (null == result) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", result.getVote_share_url());
                bundle.putInt("type", 3);
                bundle.putInt("share_source", 3);
                bundle.putString("page_id", getRouterPath());
                bundle.putString("course_id",courseId);
                Router.getInstance().build("/web/share").with(bundle).navigation(mContext);
                // Finishing after navigation keeps the result card from staying behind the share
                // page.
                LiveNPSResultActivity.this.finish();
            }
        }
    }
}
