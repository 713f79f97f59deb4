/*
 * Confirms a yanzhi payment for a course playback or a live session, described by the "type" and
 * "data" extras. initData takes the price and description from the matching buy button of the
 * CourseDetail, and bindData displays them. The pay button posts a CoinCourse request with the
 * course id under ACTION_BUY_COIN_COURSE. onSuccess parses the reply for that action id. On "yes"
 * it reloads the user, then sets RESULT_BUY_SUCCESS for a course, or posts ACTION_COIN_PAY_SUCCESS
 * on RxBus and closes for a live session.
 */
package com.eltalix.yanxishe.modules.coin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.content.CoinCourseContent;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.modules.pay.model.post.CoinCourse;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.StringUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.template.widget.BackButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CoinPayActivity extends AbsBaseActivity {

    /**
     * Action id that links the pay request to its branch in onSuccess.
     */
    public static final int ACTION_BUY_COIN_COURSE = 1;

    /**
     * Values of the "type" extra; the type decides which CourseDetail buy button supplies the
     * price and how success is reported.
     */
    public static final int TYPE_BUY_COURSE = 1;
    public static final int TYPE_BUY_LIVE = 2;

    public static final int RESULT_BUY_SUCCESS = 1;

    /**
     * Posted on RxBus after a live purchase succeeds.
     */
    public static final String ACTION_COIN_PAY_SUCCESS = "ACTION_COIN_PAY_SUCCESS";

    private BackButton mBackButton;
    private TextView textContent;
    private TextView textPrice;
    private Button mButton;

    private int type;
    private CourseDetail mCourseDetail;
    private CallBackListener mListener;
    /**
     * Stays 0 when the extras lack a known type or data, in which case bindData shows 0.
     */
    private int price;
    private String dec;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_coin_pay);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_coin_pay);
        textContent = (TextView) findViewById(R.id.text_coin_pay_content);
        textPrice = (TextView) findViewById(R.id.text_coin_pay_price);
        mButton = (Button) findViewById(R.id.button_coin_pay);
    }

    @Override
    protected void initData() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
        }

        Bundle mBundle = getIntent().getExtras();
        // With no bundle, or with a type other than 1 or 2, type, price and dec keep their default
        // values.
        if (mBundle != null) {
            type = mBundle.getInt("type");
            if (type == TYPE_BUY_COURSE || type == TYPE_BUY_LIVE) {
                mCourseDetail = (CourseDetail) mBundle.getSerializable("data");
                if (mCourseDetail != null) {
                    // Course playback and live buying read the same two fields, each from a
                    // different button of the CourseDetail.
                    if (type == TYPE_BUY_COURSE) {
                        price = mCourseDetail.getPlayback_button().getBuy_item().getYanzhi_price();
                        dec = mCourseDetail.getPlayback_button().getBuy_item().getYanzhi_buy_desc();
                    } else if (type == TYPE_BUY_LIVE) {
                        price = mCourseDetail.getLive_buy_button().getBuy_item().getYanzhi_price();
                        dec = mCourseDetail.getLive_buy_button().getBuy_item().getYanzhi_buy_desc();
                    }
                }
            }
        }

        mListener = new CallBackListener();

    }

    @Override
    protected void bindData() {
        mBackButton.build();
        // The price text is built from two segments: the number at the sp_40 size followed by the
        // unit label at the text_title size. For example, price 30 shows a large "30" followed by
        // the smaller label.
        List<RichText> temp = new ArrayList<>();
        RichText mRichText = new RichText();
        mRichText.setTextSizeId(R.dimen.sp_40);
        mRichText.setStr(String.valueOf(price));
        temp.add(mRichText);
        RichText mRichText1 = new RichText();
        mRichText1.setTextSizeId(R.dimen.text_title);
        mRichText1.setStr("研值");
        temp.add(mRichText1);

        textPrice.setText(StringUtils.richText2String(temp, mContext));

        // With no description, the content view keeps whatever text the layout set.
        if (!TextUtils.isEmpty(dec)) {
            textContent.setText(dec);
        }

    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        mButton.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.back_coin_pay:
                    finish();
                    break;
                case R.id.button_coin_pay:
                    // Same condition as in initData: without a known type and course data, the tap
                    // does nothing.
                    if ((type == TYPE_BUY_COURSE || type == TYPE_BUY_LIVE) && mCourseDetail != null) {
                        UAUtils.courseBackplayStudyValuePayButton();
                        CoinCourse mCoinCourse = new CoinCourse();
                        // addToPost is applied to the request body before the course id is set.
                        // The result arrives in onSuccess or onError under this action id.
                        HttpUtils.addToPost(mCoinCourse, mContext);
                        mCoinCourse.setCourse_id(mCourseDetail.getCourse_meta().getCourse_id());
                        mRequestFactory.postCoinCourse(CoinPayActivity.this, mCoinCourse, ACTION_BUY_COIN_COURSE);
                        // The spinner shown here is hidden again in both onSuccess and onError.
                        showLoading(true);
                    }
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        hideLoadingProgress();
        switch (actionId) {
            case ACTION_BUY_COIN_COURSE:
                CoinCourseContent mContent = mGsonUtils.handleResult(response, CoinCourseContent.class, true);
                if (mContent != null && mContent.getData() != null) {
                    // Any value other than "yes" shows the server's fail toast instead.
                    if (mContent.getData().getBuy_ok().equals("yes")) {
                        AppBroadcasts.loadUserOnly();
                        if (type == TYPE_BUY_COURSE) {
                            UAUtils.courseBackplayStudyValuePaySuccess();
                            // A course purchase reports RESULT_BUY_SUCCESS through the base class
                            // setResult, while a live purchase notifies RxBus subscribers and
                            // closes.
                            setResult(RESULT_BUY_SUCCESS, true, null);
                        } else if (type == TYPE_BUY_LIVE) {
                            RxBus.getDefault().post(new Intent(ACTION_COIN_PAY_SUCCESS));
                            finish();
                        }
                    } else {
                        ToastUtils.toastShort(mContent.getData().getFail_toast());
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        // Only hides the spinner shown by the pay tap; nothing else is reported here beyond what
        // the base class does.
        hideLoadingProgress();
    }
}
