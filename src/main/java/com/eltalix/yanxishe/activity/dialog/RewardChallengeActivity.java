/*
 * Shows a top-anchored dialog where the user pays to take a ranking position, starting from the
 * minimum amount in RewardCheck and stepping it by 100. The course, reward, check and rank objects
 * come from intent extras and fill the labels in bindData; the plus and minus buttons edit
 * textMoney, whose text is the only record of the chosen amount. Tapping a pay icon sets payType,
 * builds a RewardCourse from the stored phone and that text, and posts it. onSuccess passes a
 * charge containing "order_no" to PayUtils or Pingpp, and onActivityResult broadcasts a successful
 * result and finishes one second later through MyHandler.
 */
package com.eltalix.yanxishe.activity.dialog;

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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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
    private Button buttonBack, buttonSub, buttonAdd;
    private TextView textRank, textPrize, textMoney;
    private TextView textWord1, textWord2, textWord3;
    private ImageView imageWX, imageZFB;

    /**
     * Read from the extras "course", "reward", "check" and "rank" in initData and used without
     * null checks, so the launching intent must carry all four.
     */
    private CourseDetail mCourseDetail;
    private Reward mReward;
    private RewardCheck mRewardCheck;
    private RewardUser mRewardUser;

    private CallBackListener mListener;

    private MyHandler mHandler;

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
        mCourseDetail = (CourseDetail) getIntent().getExtras().getSerializable("course");
        mReward = (Reward) getIntent().getExtras().getSerializable("reward");
        mRewardCheck = (RewardCheck) getIntent().getExtras().getSerializable("check");
        mRewardUser = (RewardUser) getIntent().getExtras().getSerializable("rank");

        mListener = new CallBackListener();

        mHandler = new MyHandler(this);
    }

    @Override
    protected void bindData() {
        // Anchors the window to the top and ignores outside touches, so it closes only through the
        // back button or after a successful payment.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.TOP;
        getWindow().setAttributes(lp);
        setFinishOnTouchOutside(false);

        // The rank line is built from three styled pieces, black title-size text around the
        // position number, which gets the theme colour and a larger size.
        List<RichText> temp = new ArrayList<>();

        RichText mRichText = new RichText();
        mRichText.setStr("第");
        mRichText.setTextColorId(R.color.black);
        mRichText.setTextSizeId(R.dimen.text_title);
        temp.add(mRichText);

        mRichText = new RichText();
        // Bundle.getInt gives 0 when "position" is missing.
        mRichText.setStr(String.valueOf(getIntent().getExtras().getInt("position")));
        mRichText.setTextColorId(R.color.c18_themes_color);
        mRichText.setTextSizeId(R.dimen.text_xxl_25);
        temp.add(mRichText);

        mRichText = new RichText();
        mRichText.setStr("名");
        mRichText.setTextColorId(R.color.black);
        mRichText.setTextSizeId(R.dimen.text_title);
        temp.add(mRichText);

        SpannableStringBuilder mSb = StringUtils.richText2String(temp, mContext);
        // If StringUtils.richText2String returns null, textRank keeps the text from its layout.
        if (mSb != null) {
            textRank.setText(mSb);
        }

        textPrize.setText(mRewardUser.getPrize_content());
        // textMoney starts at need_money; the click handlers parse it back with Integer.parseInt,
        // so it must stay a plain integer string.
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
        // Removes the exit animation.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for every result because showLoading was raised when a pay icon was tapped.
        hideLoadingProgress();

        // Only "success" records the event, broadcasts and schedules the close; any other result
        // leaves the dialog open for another try.
        String result = PayUtils.parsePayResult(requestCode, resultCode, data);
        if (result != null && !TextUtils.isEmpty(result) && result.equals("success")) {
            UAUtils.liveOccupyRanklistSuccess();

            AppBroadcasts.onRewardChallenge();

            mHandler.sendEmptyMessageDelayed(FINISH, 1000);
        }
    }

    /**
     * Request id passed to postRewardCourse and matched in onSuccess.
     */
    public static final int ACTION_GET_CHARGE = 1;

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_GET_CHARGE:
                // A body containing "order_no" is a charge: payType 0 goes to
                // PayUtils.createPayment with channel "wx", payType 1 to Pingpp.createPayment, and
                // the outcome is read in onActivityResult. Other non-empty bodies are error text.
                if (null != response && !TextUtils.isEmpty(response)) {
                    if (response.contains("order_no")) {
                        if (payType == 0) {
                            PayUtils.createPayment(this, "wx", response);
                        } else if (payType == 1) {
                            Pingpp.createPayment(this, response);
                        }
                    } else {
                        // The exact R.string.error_pay text is replaced by
                        // R.string.error_pay_show; any other text is shown as is.
                        if (TextUtils.equals(getResources().getString(R.string.error_pay), response)) {
                            ToastUtils.toastShort(getResources().getString(R.string.error_pay_show));
                        } else {
                            ToastUtils.toastShort(response);
                        }
                        hideLoadingProgress();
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
        // Any failed request clears the loading indicator.
        hideLoadingProgress();
        switch (actionId) {
            default:
                break;
        }
    }

    /**
     * 0 selects channel "wx" and 1 selects "alipay"; set just before buildCourse and read again in
     * onSuccess.
     */
    private int payType = 0;

    /**
     * amount is textMoney's text parsed as a double, multiplied by 100 and cast to int, which
     * drops any fraction: "300" becomes 30000. A non-numeric text makes Double.parseDouble throw.
     */
    private RewardCourse buildCourse(String phone, String amount) {
        RewardCourse mRewardCourse = new RewardCourse();

        HttpUtils.addToPost(mRewardCourse, mContext);

        if (payType == 0)
            mRewardCourse.setChannel("wx");
        else if (payType == 1)
            mRewardCourse.setChannel("alipay");

        // amount is sent in cents
        mRewardCourse.setAmount((int) (Double.parseDouble(amount) * 100));

        mRewardCourse.setUid(mSp.getUserid(mContext));

        mRewardCourse.setCourse_id(mCourseDetail.getCourse_meta().getCourse_id());
        mRewardCourse.setCourse_title(mCourseDetail.getCourse_meta().getTitle());
        mRewardCourse.setReward_id(mReward.getReward_id());
        mRewardCourse.setUser_phone(phone);

        return mRewardCourse;
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.button_reward_challenge_back:
                    finish();
                    break;
                case R.id.button_reward_challenge_sub:
                    UAUtils.liveOccupyRanklistDecrease();
                    // Decreases by 100 only while the result stays at or above need_money: with
                    // need_money 300, 400 drops to 300, but at 300 the R.string.reward_sub_limit
                    // toast is shown instead.
                    int money = Integer.parseInt(textMoney.getText().toString());
                    if (money >= (mRewardCheck.getNeed_money() + 100))
                        textMoney.setText(String.valueOf(money - 100));
                    else
                        ToastUtils.toastShort(getResources().getString(R.string.reward_sub_limit));
                    break;
                case R.id.button_reward_challenge_add:
                    UAUtils.liveOccupyRanklistIncrease();
                    // No upper bound; each tap adds 100 to the shown amount.
                    textMoney.setText(String.valueOf(Integer.parseInt(textMoney.getText().toString()) + 100));
                    break;
                case R.id.image_reward_challenge_wei_xin:
                    UAUtils.liveOccupyRanklist();
                    // Loading is raised here and cleared by onError, by a non-charge response in
                    // onSuccess, or by onActivityResult.
                    showLoading(true);
                    payType = 0;
                    // No input check runs first: the phone stored in mSp and the current textMoney
                    // text go straight into the request.
                    RewardCourse mRewardCourse = buildCourse(mSp.getPhone(mContext), textMoney.getText().toString());
                    mRequestFactory.postRewardCourse(RewardChallengeActivity.this, mRewardCourse, ACTION_GET_CHARGE);
                    break;
                case R.id.image_reward_challenge_zhi_fu_bao:
                    UAUtils.liveOccupyRanklist();
                    showLoading(true);
                    payType = 1;
                    RewardCourse mRewardCourse2 = buildCourse(mSp.getPhone(mContext), textMoney.getText().toString());
                    mRequestFactory.postRewardCourse(RewardChallengeActivity.this, mRewardCourse2, ACTION_GET_CHARGE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * what code for MyHandler; FINISH closes the activity.
     */
    public static final int FINISH = 1;

    /**
     * Runs the delayed FINISH message against the activity given to the AbsBaseActivityHandler
     * constructor.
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
