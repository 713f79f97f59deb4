/*
 * Runs the screen for paying to take a place on a course reward ranking. The course, reward, check
 * and rank objects arrive as intent extras, the rank and wording are shown, and the user steps the
 * amount up or down by 100. Tapping the WeChat or Alipay image sets payType, builds a RewardCourse
 * order and posts it under ACTION_GET_CHARGE. onSuccess passes a response holding order_no to the
 * payment SDK, and onActivityResult reads the outcome, broadcasting and closing the screen one
 * second after a success result. payType is the state that ties the click, the order channel and
 * the SDK call together.
 */
package com.eltalix.yanxishe.activity;

import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.Reward;
import com.eltalix.yanxishe.entity.RewardCheck;
import com.eltalix.yanxishe.entity.RewardUser;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.entity.post.RewardCourse;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.StringUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.pingplusplus.android.Pingpp;

import app.pay.PayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardChallengeActivity extends AbsBaseActivity {

    /**
     * Action id sent with the order request so that onSuccess can pick out its response.
     */
    public static final int ACTION_GET_CHARGE = 0x01;

    // 课程数据
    private CourseDetail mCourseDetail;
    // 打赏数据
    private Reward mReward;
    // 检查数据
    private RewardCheck mRewardCheck;
    // 排名信息
    private RewardUser mRewardUser;

    private MyHandler mHandler;
    private CallBackListener mListener;

    private Button buttonBack;
    private TextView textRank;
    private TextView textPrize;
    private TextView textMoney;
    private TextView textWord1;
    private TextView textWord2;
    private TextView textWord3;
    private Button buttonSub;
    private Button buttonAdd;
    private ImageView imageWX;
    private ImageView imageZFB;

    /**
     * 0 selects WeChat and 1 selects Alipay. The payment clicks write it, and buildCourse and
     * onSuccess read it.
     */
    private int payType = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_reward_challenge);
    }

    @Override
    protected void initView() {
        buttonBack = (Button) findViewById(R.id.button_reward_challenge_back);
        textRank = (TextView) findViewById(R.id.text_reward_challenge_rank);
        textPrize = (TextView) findViewById(R.id.text_reward_challenge_prize);
        textMoney = (TextView) findViewById(R.id.text_reward_challenge_money);
        buttonSub = (Button) findViewById(R.id.button_reward_challenge_sub);
        buttonAdd = (Button) findViewById(R.id.button_reward_challenge_add);
        textWord1 = (TextView) findViewById(R.id.text_reward_challenge_word1);
        textWord2 = (TextView) findViewById(R.id.text_reward_challenge_word2);
        textWord3 = (TextView) findViewById(R.id.text_reward_challenge_word3);
        imageWX = (ImageView) findViewById(R.id.image_reward_challenge_wei_xin);
        imageZFB = (ImageView) findViewById(R.id.image_reward_challenge_zhi_fu_bao);
    }

    @Override
    protected void initData() {
        // The caller must supply all four extras under these keys, because bindData and
        // buildCourse call methods on them directly.
        mCourseDetail = (CourseDetail) getIntent().getExtras().getSerializable("course");
        mReward = (Reward) getIntent().getExtras().getSerializable("reward");
        mRewardCheck = (RewardCheck) getIntent().getExtras().getSerializable("check");
        mRewardUser = (RewardUser) getIntent().getExtras().getSerializable("rank");
        mListener = new CallBackListener();
        mHandler = new MyHandler(this);
    }

    @Override
    protected void bindData() {
        // Pins the window to the top of the screen, and setFinishOnTouchOutside(false) keeps taps
        // outside it from closing it.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.TOP;
        this.getWindow().setAttributes(lp);
        setFinishOnTouchOutside(false);
        // Builds the rank line from three styled pieces. With position 3 it reads 第3名, with the 3
        // in orange at the larger size.
        List<RichText> temp = new ArrayList<>();
        RichText mRichText = new RichText();
        mRichText.setStr("第");
        mRichText.setTextColorId(R.color.black);
        mRichText.setTextSizeId(R.dimen.text_title);
        temp.add(mRichText);

        mRichText = new RichText();
        // Bundle.getInt gives 0 when the position extra is missing.
        mRichText.setStr(String.valueOf(getIntent().getExtras().getInt("position")));
        mRichText.setTextColorId(R.color.orange);
        mRichText.setTextSizeId(R.dimen.text_xxl_25);
        temp.add(mRichText);

        mRichText = new RichText();
        mRichText.setStr("名");
        mRichText.setTextColorId(R.color.black);
        mRichText.setTextSizeId(R.dimen.text_title);
        temp.add(mRichText);
        SpannableStringBuilder mSb = StringUtils.richText2String(temp, mContext);
        // richText2String may return null, in which case the rank view keeps the text from the
        // layout.
        if (mSb != null)
            textRank.setText(mSb);

        textPrize.setText(mRewardUser.getPrize_content());
        // The starting amount is the required minimum, which is also the floor the minus button
        // enforces.
        textMoney.setText(String.valueOf(mRewardCheck.getNeed_money()));
        textWord1.setText(mRewardCheck.getCompete_wording());
        textWord2.setText(mRewardCheck.getRank_wording());
        textWord3.setText(mRewardCheck.getAssist_wording());

    }

    @Override
    protected void bindListener() {
        buttonBack.setOnClickListener(mListener);
        buttonSub.setOnClickListener(mListener);
        buttonAdd.setOnClickListener(mListener);
        imageWX.setOnClickListener(mListener);
        imageZFB.setOnClickListener(mListener);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the exit animation for this screen.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loading dialog shown on the payment click stays up through the SDK round trip and is
        // dismissed here whatever the result.
        disMissLoadingDialog();
        String result = PayUtils.parsePayResult(requestCode, resultCode, data);
        if (result != null && !TextUtils.isEmpty(result)) {
            // Only the exact string success counts. Any other outcome leaves the screen open so
            // the user can pick a channel again.
            if (result.equals("success")) {
                UAUtils.liveOccupyRanklistSuccess();
                AppBroadcasts.onRewardChallenge();
                // The close is delayed one second and delivered through MyHandler, whose
                // onMessageExecute calls finish on FINISH.
                mHandler.sendEmptyMessageDelayed(FINISH, 1000);
            }
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_GET_CHARGE:
                if (response != null && !TextUtils.isEmpty(response)) {
                    // A response containing order_no is handed to the SDK as a charge. Any other
                    // non-empty response is shown to the user as a toast.
                    if (response.contains("order_no")) {
                        if (payType == 0) {
                            // WeChat goes to Ping++ on the "wx" channel. Both channels report back
                            // through onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
                            PayUtils.createPayment(RewardChallengeActivity.this, "wx", response);
                        } else if (payType == 1) {
                            Pingpp.createPayment(RewardChallengeActivity.this, response);
                        }

                        // Breaking here keeps the loading dialog up. onActivityResult dismisses it
                        // when the SDK returns.
                        break;
                    }
                    ToastUtils.toastShort(response);
                    disMissLoadingDialog();
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        // Any request failure hides the loading dialog shown by the payment click.
        disMissLoadingDialog();
        switch (actionId) {
        }
    }

    // 构建支付订单
    private RewardCourse buildCourse(String phone, String amount) {
        RewardCourse mRewardCourse = new RewardCourse();
        HttpUtils.addToPost(mRewardCourse, mContext);
        if (payType == 0) {
            mRewardCourse.setChannel("wx");
        } else if (payType == 1) {
            mRewardCourse.setChannel("alipay");
        }
        // The amount is the text shown in textMoney, multiplied by 100 and truncated to int, so
        // 300 becomes 30000.
        mRewardCourse.setAmount((int) (Double.parseDouble(amount) * 100));
        mRewardCourse.setUid(mSp.getUserid(mContext));
        // The course extra must carry course_meta, since both the id and the title are read from
        // it.
        mRewardCourse.setCourse_id(mCourseDetail.getCourse_meta().getCourse_id());
        mRewardCourse.setCourse_title(mCourseDetail.getCourse_meta().getTitle());
        mRewardCourse.setReward_id(mReward.getReward_id());
        mRewardCourse.setUser_phone(phone);
        return mRewardCourse;
    }

    // ================================================ 回调 ================================================ //

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_reward_challenge_back:
                    RewardChallengeActivity.this.finish();
                    break;
                case R.id.button_reward_challenge_sub:
                    UAUtils.liveOccupyRanklistDecrease();
                    // The shown text is the running amount. With need_money 200, the value 300 is
                    // at least 300 and drops to 200. At 200 the check fails and the limit toast
                    // appears, so the amount never goes below need_money.
                    int money = Integer.parseInt(textMoney.getText().toString());
                    if (money >= mRewardCheck.getNeed_money() + 100)
                        textMoney.setText(String.valueOf(money - 100));
                    else
                        ToastUtils.toastShort(getResources().getString(R.string.reward_sub_limit));
                    break;
                case R.id.button_reward_challenge_add:
                    UAUtils.liveOccupyRanklistIncrease();
                    // No upper bound is applied, so each tap adds 100 to the displayed value.
                    textMoney.setText(String.valueOf(Integer.parseInt(textMoney.getText().toString()) + 100));
                    break;
                case R.id.image_reward_challenge_wei_xin:
                    UAUtils.liveOccupyRanklist();
                    mLoadingDialog.show(true);
                    // payType is set before buildCourse because it picks the order channel here
                    // and, later, the SDK call in onSuccess.
                    payType = 0;
                    RewardCourse mRewardCourse = buildCourse(mSp.getPhone(mContext), textMoney.getText().toString());
                    mRequestFactory.postRewardCourse(RewardChallengeActivity.this, mRewardCourse, ACTION_GET_CHARGE);
                    break;
                case R.id.image_reward_challenge_zhi_fu_bao:
                    UAUtils.liveOccupyRanklist();
                    mLoadingDialog.show(true);
                    payType = 1;
                    RewardCourse mRewardCourse2 = buildCourse(mSp.getPhone(mContext), textMoney.getText().toString());
                    mRequestFactory.postRewardCourse(RewardChallengeActivity.this, mRewardCourse2, ACTION_GET_CHARGE);
                    break;
            }
        }
    }

    // ================================================ Handler ================================================ //

    public static final int FINISH = 0x01;

    /**
     * Turns delayed messages into actions on the activity passed to the base handler. Only FINISH
     * is handled, and other codes are ignored.
     */
    private static class MyHandler extends AbsBaseActivityHandler<RewardChallengeActivity> {

        public MyHandler(RewardChallengeActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(RewardChallengeActivity mActivity, Message msg) {
            switch (msg.what) {
                case FINISH:
                    mActivity.finish();
                    break;
            }
        }
    }

}
