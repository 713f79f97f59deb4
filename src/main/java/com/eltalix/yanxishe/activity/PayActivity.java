/*
 * Runs the checkout screen for either a course purchase or a VIP membership, chosen by the "type"
 * extra, which decides whether initData reads a CourseDetail or a PayInfo and how bindData fills
 * the labels. The inner CallBackListener handles every tap: the two channel rows switch payType
 * and their check images, and the pay button posts a PayCourse or PayJoin request under
 * ACTION_GET_CHARGE. onSuccess passes a returned charge to PayUtils or Pingpp depending on
 * payType. onActivityResult then reads the outcome, posts ACTION_PLAY_DATA_RESULT on RxBus on
 * success and closes the screen.
 */
package com.eltalix.yanxishe.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseBuyButtonItem;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.PayInfo;
import com.eltalix.yanxishe.modules.pay.bean.post.PayCourse;
import com.eltalix.yanxishe.modules.pay.bean.post.PayJoin;
import com.eltalix.yanxishe.http.RequestUrl;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.template.widget.BackButton;
import com.pingplusplus.android.Pingpp;

import java.util.Map;

import app.pay.PayUtils;

/**
 * @desc 支付
 */
public class PayActivity extends AbsBaseActivity {

    private BackButton mBackButton;

    private TextView textItem, textPrice, textDec, textJoin;

    private LinearLayout layoutWeiXin, layoutZhiFuBao;

    private ImageView imageWeiXin, imageZhiFuBao;

    private Button buttonSure;

    // 课程详情信息
    private CourseDetail mCourseDetail;
    // 点击事件回调接口
    private CallBackListener mListener;

    // 支付类型 0:课程, 1:vip
    public static final int TYPE_COURSE = 0;
    public static final int TYPE_VIP_PAY = 1;
    /**
     * Stays -1 when the intent has no extras or no "type" key; then no type-specific branch in
     * bindData, onActivityResult or the pay button runs.
     */
    private int type = -1;

    // 获取支付凭据请求的ActionId
    public static final int ACTION_GET_CHARGE = 1;

    // 支付渠道 0:微信, 1:支付宝
    private int payType = 0;

    // 给播放发送的刷新的Action
    public static final String ACTION_PLAY_DATA_RESULT = "action_play_data_result";

    // 支付成功，刷新
    public static final int RESULT_SUCCESS = 1;

    // 支付未成功
    public static final int RESULT_ABANDON = 0;

    /**
     * Set only for TYPE_VIP_PAY; when non-null it is also attached under "data" to the success
     * broadcast.
     */
    private PayInfo mPayInfo;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pay);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_pay);
        textItem = (TextView) findViewById(R.id.text_pay_item);
        textPrice = (TextView) findViewById(R.id.text_pay_price);
        layoutWeiXin = (LinearLayout) findViewById(R.id.layout_pay_weixin);
        layoutZhiFuBao = (LinearLayout) findViewById(R.id.layout_pay_zhifubao);
        imageWeiXin = (ImageView) findViewById(R.id.image_pay_choose_weixin);
        imageZhiFuBao = (ImageView) findViewById(R.id.image_pay_choose_zhifubao);
        buttonSure = (Button) findViewById(R.id.button_pay);
        textJoin = (TextView) findViewById(R.id.text_pay_join);
        textDec = (TextView) findViewById(R.id.text_pay_dec);
    }

    @Override
    protected void initData() {
        // type is read only when extras exist, so the later getExtras() calls in the TYPE_COURSE
        // and TYPE_VIP_PAY cases never meet null extras.
        if (getIntent() != null && getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt("type", -1);
        }
        mListener = new CallBackListener();
        switch (type) {
            case TYPE_COURSE:
                // The course must be present under "course"; bindData and the pay button
                // dereference it and its nested buy item directly.
                mCourseDetail = (CourseDetail) getIntent().getExtras().getSerializable("course");
                break;
            case TYPE_VIP_PAY:
                mPayInfo = (PayInfo) getIntent().getExtras().getSerializable("data");
                break;
            default:
                break;
        }
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        textJoin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        switch (type) {
            case TYPE_COURSE:
                // The buy item supplies both the description and the integer price that is divided
                // by 100 for display.
                CourseBuyButtonItem mCourseLabelButtonBuy = mCourseDetail.getPlayback_button().getBuy_item();
                textItem.setText(mCourseLabelButtonBuy.getBuy_desc());
                textDec.setTextColor(getResources().getColor(R.color.c18_themes_color));
                textDec.setText("课程购买费用");
                // Float division keeps the fraction: a money_price of 1990 is shown as "19.9".
                textPrice.setText(String.valueOf((float) mCourseLabelButtonBuy.getMoney_price() / 100.0));
                break;
            case TYPE_VIP_PAY:
                UAUtils.joinShow();
                // The int cast drops the fraction: a pay_money of 1999 is shown as "19", and 2000
                // as "20".
                textPrice.setText(String.valueOf((int)(mPayInfo.getPay_money() / 100.0)));
                if (mPayInfo.getPay_title() != null) {
                    textItem.setText(mPayInfo.getPay_title());
                }
                if (mPayInfo.getAddition_desc() != null) {
                    // In VIP mode textDec is underlined because the listener opens the feedback
                    // help page when it is tapped.
                    textDec.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    textDec.setText(mPayInfo.getAddition_desc());
                }
                // Each null check keeps the layout's own text when the PayInfo field is absent.
                if (mPayInfo.getPrompt_title() != null) {
                    textJoin.setText(mPayInfo.getPrompt_title());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void bindListener() {
        // All six views share one listener, which dispatches on the view id.
        mBackButton.setOnClickListener(mListener);
        layoutWeiXin.setOnClickListener(mListener);
        layoutZhiFuBao.setOnClickListener(mListener);
        buttonSure.setOnClickListener(mListener);
        textDec.setOnClickListener(mListener);
        textJoin.setOnClickListener(mListener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Loading is cleared whatever the outcome, so a cancelled or failed payment does not leave
        // the indicator showing.
        hideLoadingProgress();
        String result = PayUtils.parsePayResult(requestCode, resultCode, data);
        // Only the exact string "success" counts; any other result keeps the activity open for
        // another attempt.
        if (result != null && !TextUtils.isEmpty(result) && result.equals("success")) {
            switch (type) {
                case TYPE_COURSE:
                    UAUtils.courseBackplayMoneyPaySuccess();
                    break;
                case TYPE_VIP_PAY:
                    UAUtils.joinPaySuccess();
                    break;
                default:
                    break;
            }
            // For course purchases mPayInfo is null, so the posted intent carries only the
            // ACTION_PLAY_DATA_RESULT action and an empty bundle.
            Bundle mBundle = new Bundle();
            if (mPayInfo != null) {
                mBundle.putSerializable("data", mPayInfo);
            }
            Intent mIntent = new Intent(ACTION_PLAY_DATA_RESULT);
            mIntent.putExtras(mBundle);
            RxBus.getDefault().post(mIntent);
            finish();
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        hideLoadingProgress();
        switch (actionId) {
            case ACTION_GET_CHARGE:
                if (response != null && !TextUtils.isEmpty(response)) {
                    // A body containing "order_no" is treated as a charge object; any other
                    // non-empty body is shown to the user as a short toast.
                    if (response.contains("order_no")) {
                        // payType picks the handler: 0 goes through PayUtils with channel "wx", 1
                        // goes straight to Pingpp, whose result comes back to onActivityResult and
                        // is read by PayUtils.parsePayResult.
                        if (payType == 0) {
                            PayUtils.createPayment(this, "wx", response);
                        } else if (payType == 1) {
                            Pingpp.createPayment(this, response);
                        }
                    } else {
                        ToastUtils.toastShort(response);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        // Clears the loading indicator set by the pay button when the charge request fails.
        hideLoadingProgress();
        switch (actionId) {
            default:
                break;
        }
    }

    /**
     * Dispatches every click by view id; payType and the check images change only here.
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.back_pay:
                    // Back passes RESULT_ABANDON (0) to the base class setResult overload.
                    setResult(RESULT_ABANDON, true, null);
                    break;
                case R.id.text_pay_dec:
                    // Only VIP mode opens the feedback help page; in course mode textDec is a
                    // plain label.
                    if (type == TYPE_VIP_PAY) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("title", mContext.getResources().getString(R.string.set_feedback_help));
                        String url = RequestUrl.getWebSite() + "/feedback/index.html";
                        mBundle.putString("url", url);
                        startNewActivity(SimpleWebViewActivity.class, false, mBundle);
                    }
                    break;
                case R.id.layout_pay_weixin:
                    // Each row sets payType and swaps the two check images so exactly one shows as
                    // chosen.
                    payType = 0;
                    imageWeiXin.setBackgroundResource(R.mipmap.selector_choose);
                    imageZhiFuBao.setBackgroundResource(R.mipmap.selector_un_choose);
                    break;
                case R.id.layout_pay_zhifubao:
                    payType = 1;
                    imageWeiXin.setBackgroundResource(R.mipmap.selector_un_choose);
                    imageZhiFuBao.setBackgroundResource(R.mipmap.selector_choose);
                    break;
                case R.id.button_pay:
                    // The indicator stays until onSuccess, onError or onActivityResult hides it.
                    showLoading(true);
                    if (type == TYPE_COURSE) {
                        UAUtils.courseBackplayMoneyPayButton();
                        PayCourse mPayCourse = new PayCourse();
                        HttpUtils.addToPost(mPayCourse, mContext);
                        mPayCourse.setUid(mSp.getUserid(mContext));
                        mPayCourse.setCourse_id(mCourseDetail.getCourse_meta().getCourse_id());
                        mPayCourse.setCourse_title(mCourseDetail.getCourse_meta().getTitle());
                        // Sends the undivided price, for example 1990 rather than the "19.9" shown
                        // on screen.
                        mPayCourse.setAmount(String.valueOf(mCourseDetail.getPlayback_button().getBuy_item().getMoney_price()));
                        // payType only ever holds 0 or 1, so a channel is always set, with WeChat
                        // as the default.
                        if (getPayChannel() != null) {
                            mPayCourse.setChannel(getPayChannel());
                        }
                        mRequestFactory.postPayCourse(PayActivity.this, mPayCourse, ACTION_GET_CHARGE);
                    } else if (type == TYPE_VIP_PAY) {
                        UAUtils.joinUsPayPagePayButton();
                        PayJoin mPayJoin = new PayJoin();
                        HttpUtils.addToPost(mPayJoin, mContext);
                        mPayJoin.setUid(mSp.getUserid(mContext));
                        mPayJoin.setPhone(mSp.getPhone(mContext));
                        // Sends the undivided pay_money, for example 1999 while the screen shows
                        // "19".
                        mPayJoin.setAmount(String.valueOf(mPayInfo.getPay_money()));
                        mPayJoin.setJoin_type(mPayInfo.getJoin_type());
                        mPayJoin.setPay_id(mPayInfo.getPay_id());
                        if (getPayChannel() != null) {
                            mPayJoin.setChannel(getPayChannel());
                        }
                        mRequestFactory.postPayJoin(PayActivity.this, mPayJoin, ACTION_GET_CHARGE);
                    }
                    break;
                case R.id.text_pay_join:
                    // Opens prompt_url only in VIP mode and only when the PayInfo actually carries
                    // one.
                    if (type  == TYPE_VIP_PAY && mPayInfo != null && mPayInfo.getPrompt_url() != null) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("url", mPayInfo.getPrompt_url());
                        startNewActivity(SimpleWebViewActivity.class, false, mBundle);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private String getPayChannel() {
        // Maps 0 to "wx" and 1 to "alipay"; any other value gives null, which leaves the request
        // channel unset.
        return (payType == 0) ? "wx" : ((payType == 1) ? "alipay" : null);
    }
}
