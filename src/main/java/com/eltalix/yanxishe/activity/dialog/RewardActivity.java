/*
 * Shows a top-anchored dialog where the user tips a course teacher, switching between an
 * amount-entry fragment and a prize-list fragment, then pays through Pingpp. The course and reward
 * come from intent extras. Tapping a pay icon records payType and asks RewardFragment to check its
 * input, which calls back onPayClicked; that builds a RewardCourse and posts it with
 * ACTION_GET_CHARGE. onSuccess hands a charge containing "order_no" to the payment path chosen by
 * payType, and onActivityResult reads the result, broadcasts on success and finishes one second
 * later through MyHandler. payType is set on click and read again both when building the request
 * and when the charge returns.
 */
package com.eltalix.yanxishe.activity.dialog;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.Reward;
import com.eltalix.yanxishe.entity.post.RewardCourse;
import com.eltalix.yanxishe.fragment.RewardFragment;
import com.eltalix.yanxishe.fragment.RewardPrizeFragment;
import com.eltalix.yanxishe.tools.BroadcastUtils;
import com.eltalix.yanxishe.tools.HttpUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.widget.CircleImageView;
import com.pingplusplus.android.Pingpp;

import java.util.Map;

public class RewardActivity extends AbsBaseActivity {
    private RelativeLayout layoutMain;
    private Button buttonBack;
    private CircleImageView imageAvatar;
    private TextView textTeacher, textPrize;
    private LinearLayout layoutPay;
    private ImageView imageWX, imageZFB;

    /**
     * Created once by setSelect(0) during bindData and afterwards only hidden or shown;
     * mRewardPrizeFragment stays null until the prize tab is first opened.
     */
    private RewardFragment mRewardFragment;
    private RewardPrizeFragment mRewardPrizeFragment;

    /**
     * Both come from the intent extras "course" and "reward"; bindData, setSelect and buildCourse
     * dereference them without checks, so the launching intent must supply both.
     */
    private CourseDetail mCourseDetail;
    private Reward mReward;

    private CallBackListener mListener;

    private MyHandler mHandler;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_reward);
    }

    @Override
    protected void initView() {
        layoutMain = (RelativeLayout) findViewById(R.id.layout_reward);
        buttonBack = (Button) findViewById(R.id.button_reward_back);
        imageAvatar = (CircleImageView) findViewById(R.id.image_reward_avatar);
        textTeacher = (TextView) findViewById(R.id.text_reward_teacher);
        textPrize = (TextView) findViewById(R.id.text_reward_prize);
        layoutPay = (LinearLayout) findViewById(R.id.layout_reward_pay);
        imageWX = (ImageView) findViewById(R.id.image_reward_wei_xin);
        imageZFB = (ImageView) findViewById(R.id.image_reward_zhi_fu_bao);
    }

    @Override
    protected void initData() {
        // getExtras() is dereferenced directly, so launching this activity without any extras
        // throws here.
        mCourseDetail = (CourseDetail) getIntent().getExtras().getSerializable("course");
        mReward = (Reward) getIntent().getExtras().getSerializable("reward");

        mListener = new CallBackListener();

        mHandler = new MyHandler(this);
    }

    @Override
    protected void bindData() {
        ImageLoaderUtils.loadImageNoAn(mContext, mReward.getTeacher_info().getTeacher_head_image(), imageAvatar, R.mipmap.ic_avatar_light);
        textTeacher.setText(mReward.getTeacher_info().getTeacher_name());

        // Anchors the window to the top of the screen and keeps it open on outside touches, so
        // only the back button or a finished payment closes it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.TOP;
        getWindow().setAttributes(lp);
        setFinishOnTouchOutside(false);
        // Opens the entry tab first; this also creates RewardFragment, which both pay icons need
        // before they do anything.
        setSelect(0);
    }

    @Override
    protected void bindListener() {
        buttonBack.setOnClickListener(mListener);
        imageWX.setOnClickListener(mListener);
        imageZFB.setOnClickListener(mListener);
        textPrize.setOnClickListener(mListener);
        layoutMain.setOnClickListener(mListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a payment screen. The pay row's
        // visibility also serves as the tab state read in onClick, so it is shown again only
        // while the prize list is not showing.
        if (mRewardPrizeFragment == null || mRewardPrizeFragment.isHidden())
            layoutPay.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        // Hides the soft keyboard while the fragment is still attached;
        // overridePendingTransition(0, 0) after super.finish() removes the exit animation.
        if (mRewardFragment != null)
            mRewardFragment.hideKeyboard();

        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for every result, including cancel or failure, because showLoading was raised
        // when a pay icon was tapped.
        hideLoadingProgress();

        // Only the string "success" leads to the steps below; any other result leaves the dialog
        // open so the user can pay again.
        String result = ToolUtils.getPayResult(requestCode, resultCode, data);
        if (result != null && !TextUtils.isEmpty(result) && result.equals("success")) {
            if (mRewardFragment != null)
                mRewardFragment.savePhone();

            UAUtils.livePaySuccess();

            ToastUtils.toastShort("赞赏成功，感谢您的支持！");

            BroadcastUtils.onReward();

            // Closes after 1000 ms so the toast is seen first; MyHandler's FINISH case calls
            // finish().
            mHandler.sendEmptyMessageDelayed(FINISH, 1000);
        }
    }

    /**
     * Request id passed to postRewardCourse and matched in onSuccess to recognize the charge
     * response.
     */
    public static final int ACTION_GET_CHARGE = 1;

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_GET_CHARGE:
                // A body containing "order_no" is treated as a charge to pay with; any other
                // non-empty body is an error text to show, and a null or empty body is ignored.
                if (null != response && !TextUtils.isEmpty(response)) {
                    if (response.contains("order_no")) {
                        // payType 0 (channel "wx") starts the intent built by
                        // ToolUtils.buildWeiXinPay with Pingpp.REQUEST_CODE_PAYMENT, and payType 1
                        // (channel "alipay") lets Pingpp.createPayment open its own screen; the
                        // outcome is read in onActivityResult.
                        if (payType == 0) {
                            startActivityForResult(ToolUtils.buildWeiXinPay(response, mContext), Pingpp.REQUEST_CODE_PAYMENT);
                        } else if (payType == 1) {
                            Pingpp.createPayment(this, response);
                        }
                    } else {
                        // When the server returns exactly the R.string.error_pay text, the
                        // R.string.error_pay_show message is shown instead; otherwise the raw
                        // response becomes the toast.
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
        // Any failed request clears the loading indicator; no action id needs further handling.
        hideLoadingProgress();
        switch (actionId) {
            default:
                break;
        }
    }

    /**
     * Adds a hide for each fragment already created, so setSelect can show just the chosen one in
     * the same transaction.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mRewardFragment != null) {
            transaction.hide(mRewardFragment);
        }
        if (mRewardPrizeFragment != null) {
            transaction.hide(mRewardPrizeFragment);
        }
    }

    /**
     * Tab 0 shows the entry fragment with the pay row visible; tab 1 shows the prize list with the
     * pay row gone. textPrize is relabelled and recoloured as the toggle back. Fragments are added
     * to R.id.layout_reward_content the first time and only shown afterwards. Other values just
     * hide both fragments.
     */
    private void setSelect(int i) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (i) {
            case 0:
                if (mRewardFragment == null) {
                    mRewardFragment = new RewardFragment(getIntent().getExtras().getString("tip"));
                    mRewardFragment.setOnPayClicked(mListener);
                    transaction.add(R.id.layout_reward_content, mRewardFragment);
                } else
                    transaction.show(mRewardFragment);

                // Focus is requested 300 ms later, after the transaction committed below has had
                // time to run; the FOCUS case checks the fragment is non-null.
                mHandler.sendEmptyMessageDelayed(FOCUS, 300);


                layoutPay.setVisibility(View.VISIBLE);

                textPrize.setTextColor(getResources().getColor(R.color.c07_themes_color));
                textPrize.setText(getResources().getString(R.string.reward_prize));

                break;
            case 1:
                // Closes the keyboard before the entry fragment is hidden.
                if (mRewardFragment != null)
                    mRewardFragment.hideKeyboard();

                if (mRewardPrizeFragment == null) {
                    mRewardPrizeFragment = new RewardPrizeFragment(mReward.getPrize_list());
                    transaction.add(R.id.layout_reward_content, mRewardPrizeFragment);
                } else {
                    transaction.show(mRewardPrizeFragment);
                }

                layoutPay.setVisibility(View.GONE);

                textPrize.setTextColor(getResources().getColor(R.color.c18_themes_color));
                textPrize.setText(getResources().getString(R.string.reward_back));
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, at the cost of that change not being restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 0 selects channel "wx" and 1 selects "alipay"; set in onClick before check() and read in
     * buildCourse and onSuccess.
     */
    private int payType = 0;

    /**
     * amount must parse as a decimal or Double.parseDouble throws; it is rounded to whole cents,
     * so "12.34" becomes 1234 and "0.5" becomes 50. Channel, user id, course id and title, reward
     * id and phone complete the request.
     */
    private RewardCourse buildCourse(String phone, String amount) {
        RewardCourse mRewardCourse = new RewardCourse();

        HttpUtils.addToPost(mRewardCourse, mContext);

        if (payType == 0)
            mRewardCourse.setChannel("wx");
        else if (payType == 1)
            mRewardCourse.setChannel("alipay");

        // amount is sent in cents
        mRewardCourse.setAmount((int) Math.round(Double.parseDouble(amount) * 100));

        mRewardCourse.setUid(mSp.getUserid(mContext));

        mRewardCourse.setCourse_id(mCourseDetail.getCourse_meta().getCourse_id());
        mRewardCourse.setCourse_title(mCourseDetail.getCourse_meta().getTitle());
        mRewardCourse.setReward_id(mReward.getReward_id());
        mRewardCourse.setUser_phone(phone);

        return mRewardCourse;
    }

    /**
     * One listener serves every click in the dialog and RewardFragment's pay callback, keeping the
     * two-step pay flow (icon tap, then onPayClicked) in one place.
     */
    private class CallBackListener implements View.OnClickListener, RewardFragment.OnPayClicked {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                // Tapping the background only dismisses the keyboard, since outside touches do not
                // close the dialog.
                case R.id.layout_reward:
                    if (mRewardFragment != null)
                        mRewardFragment.hideKeyboard();
                    break;
                case R.id.button_reward_back:
                    finish();
                    break;
                case R.id.text_reward_prize:
                    // A visible pay row means the entry tab is showing, so the toggle opens the
                    // prize list; otherwise it returns to entry.
                    if (layoutPay.getVisibility() == View.VISIBLE)
                        setSelect(1);
                    else
                        setSelect(0);
                    break;
                case R.id.image_reward_wei_xin:
                    UAUtils.liveRewardPay();
                    if (mRewardFragment != null) {
                        // Loading is shown before check(), which answers through onPayClicked;
                        // that callback, onError, onSuccess or onActivityResult hides it again.
                        showLoading(true);

                        payType = 0;
                        mRewardFragment.check();
                    }
                    break;
                case R.id.image_reward_zhi_fu_bao:
                    UAUtils.liveRewardPay();
                    if (mRewardFragment != null) {
                        showLoading(true);

                        payType = 1;
                        mRewardFragment.check();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPayClicked(boolean isAllowPay, String phone, String amount) {
            if (isAllowPay) {
                RewardCourse mRewardCourse = buildCourse(phone, amount);
                mRequestFactory.postRewardCourse(RewardActivity.this, mRewardCourse, ACTION_GET_CHARGE);
            } else
                hideLoadingProgress();
        }
    }

    /**
     * what codes for MyHandler: FOCUS focuses the entry fragment and FINISH closes the activity.
     */
    public static final int FOCUS = 1;

    public static final int FINISH = 2;

    /**
     * Runs delayed FOCUS and FINISH messages against the activity given to the
     * AbsBaseActivityHandler constructor.
     */
    private static class MyHandler extends AbsBaseActivityHandler<RewardActivity> {
        public MyHandler(RewardActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(RewardActivity mActivity, Message msg) {
            switch (msg.what) {
                case FOCUS:
                    if (mActivity.mRewardFragment != null)
                        mActivity.mRewardFragment.focus();
                    break;
                case FINISH:
                    mActivity.finish();
                    break;
            }
        }
    }
}
