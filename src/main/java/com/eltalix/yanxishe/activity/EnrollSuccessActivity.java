/*
 * Shows the result of one course enrollment, identified by the "id" extra: a state picture and
 * headline, course name, venue, time, notice and a check-in QR code. bindData and the refresh area
 * both request the same enrollment info with ACTION_ENROLL_MESSAGE, so every reply, first or
 * refreshed, goes through one onSuccess branch. The refresh icon spins while a request is pending,
 * and both onSuccess and onError post a delayed STOP_ANIMATION message to MyHandler, which clears
 * that animation. mEnrollSuccess keeps the last loaded info so the guidance link can open its
 * strategy URL.
 */
package com.eltalix.yanxishe.activity;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.yanxishe.entity.EnrollSuccess;
import com.eltalix.yanxishe.entity.content.EnrollResultContent;
import com.eltalix.yanxishe.model.StatusBarHelper;
import com.eltalix.yanxishe.modules.degree.helper.DegreeCreditHelper;
import com.eltalix.yanxishe.tools.ZxingUtils;
import com.eltalix.yanxishe.widget.BackButton;

import java.util.Map;

public class EnrollSuccessActivity extends AbsBaseActivity {
    /**
     * Both constants equal 1 without clashing: the first is a network action id and the second is
     * a Handler message code.
     */
    public static final int ACTION_ENROLL_MESSAGE = 1;
    public static final int STOP_ANIMATION = 1;

    private BackButton mBackButton;
    private TextView textTitle;

    private RelativeLayout layoutUpdate;//控制按钮组
    private ImageView imageMain;//主图
    private TextView textMain;//内容
    private ImageView imageUpdate;//更新按钮图标
    private TextView textName;//面授名称
    private TextView textAddress;//地点
    private TextView textTime;//时间
    private TextView textCheck;//查看就业指导
    private ImageView imageCode;//二维码
    private TextView textRude;//说明

    private CallBackListener mListener;
    private Animation mAnimation;//刷新动画
    private MyHandler mHandler;

    private EnrollSuccess mEnrollSuccess;

    /**
     * Enrollment id from the "id" extra; it stays null when the extra is absent and is still sent
     * with each request.
     */
    private String id;

    @Override
    protected void setContentView() {
        StatusBarHelper.statusBarDarkMode(this, mStatusType);
        setContentView(R.layout.activity_enroll_success);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_enroll_success);
        textTitle = (TextView) findViewById(R.id.text_enroll_success_title);

        layoutUpdate = (RelativeLayout) findViewById(R.id.layout_enroll_success_update);
        imageMain = (ImageView) findViewById(R.id.image_enroll_success_main);
        textMain = (TextView) findViewById(R.id.text_enroll_success_main);
        imageUpdate = (ImageView) findViewById(R.id.image_enroll_success_update);
        textName = (TextView) findViewById(R.id.text_enroll_success_name);
        textAddress = (TextView) findViewById(R.id.text_enroll_success_address);
        textTime = (TextView) findViewById(R.id.text_enroll_success_time);
        textCheck = (TextView) findViewById(R.id.text_enroll_success_link);
        imageCode = (ImageView) findViewById(R.id.image_enroll_success_code);
        textRude = (TextView) findViewById(R.id.text_enroll_success_rude);
    }

    @Override
    protected void initData() {
        if (getIntent() != null && getIntent().getExtras() != null &&
                getIntent().getExtras().getString("id") != null) {
            id = getIntent().getExtras().getString("id");
        }

        mListener = new CallBackListener();
        mHandler = new MyHandler(EnrollSuccessActivity.this);

        // Loaded once here and reused for every refresh tap.
        mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.reward_refresh);
    }

    @Override
    protected void bindData() {
        mBackButton.buildWhite();

        // Underlines the guidance text so it reads as a link.
        textCheck.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        mRequestFactory.getEnrollInfo(this, new String[]{id}, ACTION_ENROLL_MESSAGE);
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        layoutUpdate.setOnClickListener(mListener);
        textCheck.setOnClickListener(mListener);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers,
                          String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_ENROLL_MESSAGE:

                // Posted before any parsing and before the early return below, so the refresh icon
                // stops about 2000 ms later even when the reply is unusable.
                mHandler.sendEmptyMessageDelayed(STOP_ANIMATION, 2000);

                EnrollResultContent mEnrollResult =
                        mGsonUtils.handleResult(response, EnrollResultContent.class, true);

                // A missing result, data or enroll_info leaves every view as it was.
                if (mEnrollResult == null || mEnrollResult.getData() == null ||
                        mEnrollResult.getData().getEnroll_info() == null) {
                    return;
                }

                // The state picks the main picture and headline; an unlisted state changes
                // neither, but the course details below are still filled.
                switch (mEnrollResult.getData().getEnroll_state()) {
                    case "enroll_ok":
                        imageMain.setImageResource(R.mipmap.enroll_success);
                        textTitle.setText(getResources().getString(R.string.enroll_success));
                        textMain.setText(getResources().getString(R.string.enroll_success));
                        break;
                    case "no_sign":
                        imageMain.setImageResource(R.mipmap.ic_enroll_sign_no);
                        textTitle.setText(getResources().getString(R.string.enroll_sign_no));
                        textMain.setText(getResources().getString(R.string.enroll_sign_no));
                        break;
                    case "sign_ok":
                        imageMain.setImageResource(R.mipmap.ic_enroll_sign_success);
                        textTitle.setText(getResources().getString(R.string.enroll_sign_success));
                        // For a completed check-in the main text shows the seat number instead of
                        // a fixed string.
                        textMain.setText(mEnrollResult.getData().getSign_seat_no());

                        // 面授签到学分相关
                        DegreeCreditHelper degreeCreditHelper = new DegreeCreditHelper();
                        degreeCreditHelper.initDialog(this);

                        break;
                    default:
                        break;
                }

                // Kept in a field so a later tap on the guidance link can read its strategy URL.
                mEnrollSuccess = mEnrollResult.getData().getEnroll_info();

                textName.setText(mEnrollSuccess.getCourse_title());
                textAddress.setText(mEnrollSuccess.getVenue_address());
                textTime.setText(mEnrollSuccess.getSchool_time());
                textRude.setText(mEnrollSuccess.getEnroll_notice());


                // The QR side is three fifths of the display width, with the division done first
                // in integer arithmetic: a 1080 px display gives 1080 / 5 = 216, then 216 * 3 =
                // 648 px square.
                int width = getWindowManager().getDefaultDisplay().getWidth();

                width = width / 5 * 3;
                Bitmap bitmap = ZxingUtils.createQrBitmap(mEnrollSuccess.getSign_in_url(),
                        width, width, 0x00FFFFFF, 0xFF000000);

                // When no bitmap is produced, the image view keeps whatever it showed before.
                if (bitmap != null)
                    imageCode.setImageBitmap(bitmap);

                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId) {
            case ACTION_ENROLL_MESSAGE:
                // Stops the spinner after a failed request too, using the same 2000 ms delay.
                mHandler.sendEmptyMessageDelayed(STOP_ANIMATION, 2000);
                break;

            default:
                break;
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.back_enroll_success:
                    finish();
                    break;
                case R.id.layout_enroll_success_update:
                    //更新状态
                    imageUpdate.startAnimation(mAnimation);
                    mRequestFactory.getEnrollInfo(EnrollSuccessActivity.this,
                            new String[]{id}, ACTION_ENROLL_MESSAGE);
                    break;
                case R.id.text_enroll_success_link:
                    //查看就业攻略

                    if (mEnrollSuccess != null) {

                        Bundle mBundle = new Bundle();

                        String url = mEnrollSuccess.getStrategy_url();

                        mBundle.putString("url", url);
                        startNewActivity(SimpleWebViewActivity.class, false, mBundle);
                    }


                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Declared as a static nested class, so it holds no implicit reference to the activity; the
     * activity instance arrives as a parameter of onMessageExecute.
     */
    private static class MyHandler extends AbsBaseActivityHandler<EnrollSuccessActivity> {

        public MyHandler(EnrollSuccessActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(EnrollSuccessActivity mActivity, Message msg) {
            switch (msg.what) {
                case STOP_ANIMATION:
                    // Ends the spin started by a refresh tap; when no refresh is running, nothing
                    // visible changes.
                    mActivity.imageUpdate.clearAnimation();
                    break;
                default:
                    break;
            }
        }
    }

}
