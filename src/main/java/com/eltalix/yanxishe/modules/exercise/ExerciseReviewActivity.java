/*
 * Shows the practice web page in a web view, with a back button and a link to the review task
 * screen. Of the AbsBaseActivity hooks, only setContentView and initData do work. The initData
 * method builds the page URL from the common HTTP parameters and loads it.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalix.connect.old.ApiConfig;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.modules.exercise.widget.RedTipForReviewTastTextView;
import com.eltalix.yanxishe.web.EltalixWebView;

import java.util.Iterator;
import java.util.Map;

import app.http.HttpRequestUtils;

public class ExerciseReviewActivity extends AbsBaseActivity {
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_review)
    RedTipForReviewTastTextView tvReview;
    @BindView(R.id.web_review)
    EltalixWebView webReview;


    @Override
    protected void setContentView() {
        setContentView(R.layout.exercise_activity_review);


    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        Map<String, String> params = HttpRequestUtils.getCommonParams();
        // The URL is the web host plus a fixed path, followed by each common parameter as
        // key=value& after the '?'. For {a=1, b=null} it ends in ?a=1&b=, and for an empty map the
        // trim below removes the '?' itself.
        StringBuilder url = new StringBuilder(ApiConfig.getWebHost() + "/practicePage/index.html?");

        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            url.append((String) entry.getKey()).append("=");
            String value = (String) entry.getValue();
            // A null value becomes an empty string, so the key is still sent with an empty value
            // instead of the text "null".
            value = value == null ? "" : value;
            url.append(value).append("&");
        }
        // drop the trailing separator
        String internalUrl = url.substring(0, url.length() - 1);
        webReview.loadOrignUrl(internalUrl);


    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {

    }

    @OnClick({R.id.ib_back, R.id.tv_review})
    public void onViewClicked(View view) {
        // Ids other than the two bound by @OnClick are ignored.
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_review:
                // Navigation goes through the app router by route constant rather than through a
                // direct Intent.
                RouteRequest request = new RouteRequest(mContext, RouteConstants.EXERCISE_REVIEW_TASK);
                Router.getInstance().navigate(request);
                break;
        }
    }
}
