/*
 * Shows a window pinned to the top of the screen for rewarding a course's teacher: the teacher's
 * avatar and name, a text tab that switches between an amount-entry fragment and a prize-list
 * fragment, and WeChat and Alipay buttons. Tapping a pay button stores payType, shows loading and
 * calls check on the RewardFragment, and this activity's listener is registered there through
 * setOnPayClicked. onPayClicked builds a RewardCourse and posts it to PayApiService. The returned
 * pingxx info opens the chosen channel. A "success" result in onActivityResult saves the phone,
 * broadcasts the reward and closes the window one second later through MyHandler.
 */
package com.eltalix.yanxishe.modules.course.reward;

import android.content.Intent;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;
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
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.course.reward.entity.Reward;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardCourse;
import com.eltalix.yanxishe.modules.pay.api.PayApiService;
import com.eltalix.yanxishe.modules.pay.bean.PayOrderInfoBean;
import com.eltalix.yanxishe.tools.BroadcastUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.widget.CircleImageView;
import com.pingplusplus.android.Pingpp;

public class RewardActivity extends AbsBaseActivity {

    /**
     * Message code that MyHandler handles by finishing the activity; it is sent with a 1000 ms
     * delay after a successful payment.
     */
    public static final int FINISH = 2;

    private RelativeLayout layoutMain;
    private Button buttonBack;
    private CircleImageView imageAvatar;
    private TextView textTeacher;
    private TextView textPrize;
    private ImageView imageWX;
    private ImageView imageZFB;
    private LinearLayout layoutPay;

    private RewardFragment mRewardFragment;
    private RewardPrizeFragment mRewardPrizeFragment;

    private Reward mReward;
    private CourseDetail mCourseDetail;
    /**
     * Amount options from the "money" extra, passed unchanged to the RewardFragment constructor.
     */
    private int[] money;

    private CallBackListener mListener;
    private MyHandler mHandler;
    // 0: 微信, 1: 支付宝
    private int payType = 0;

    private PayApiService mApiService;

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
        mApiService = HttpRestManager.getInstance().create(PayApiService.class);
        // Requires the launching intent to carry extras "course", "reward" and "money"; without
        // extras getExtras() returns null and these lines throw.
        mCourseDetail = (CourseDetail) getIntent().getExtras().getSerializable("course");
        mReward = (Reward) getIntent().getExtras().getSerializable("reward");
        money = getIntent().getExtras().getIntArray("money");

        mListener = new CallBackListener();
        mHandler = new MyHandler(this);
    }

    @Override
    protected void bindData() {
        ImageLoaderUtils.loadImageNoAn(mContext, mReward.getTeacher_info().getTeacher_head_image(), imageAvatar, R.mipmap.ic_avatar_light);
        textTeacher.setText(mReward.getTeacher_info().getTeacher_name());

        // 窗口置顶显示
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Anchors the window to the top edge instead of the default placement.
        lp.gravity = Gravity.TOP;
        getWindow().setAttributes(lp);

        // Touches outside the window do not close it; only the back button or a finished payment
        // does.
        setFinishOnTouchOutside(false);

        // Creates and adds the amount fragment at startup, so the pay buttons have a fragment to
        // call check on.
        setSelect(0);
    }

    @Override
    protected void bindListener() {
        buttonBack.setOnClickListener(mListener);
        imageWX.setOnClickListener(mListener);
        imageZFB.setOnClickListener(mListener);
        textPrize.setOnClickListener(mListener);
        // Tapping the background only dismisses the amount fragment's keyboard.
        layoutMain.setOnClickListener(mListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pay bar is made visible again on every resume unless the prize tab is selected.
        layoutPay.setVisibility(mRewardPrizeFragment != null && !mRewardPrizeFragment.isHidden()
                ? View.GONE : View.VISIBLE);
    }

    @Override
    public void finish() {
        if (mRewardFragment != null) {
            // Hides the soft keyboard before closing so it does not stay up over the next screen.
            mRewardFragment.hideKeyboard();
        }
        super.finish();
        // Passing 0, 0 turns off the closing animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hideLoadingProgress();
        // Any result other than "success", such as a cancel or failure, only clears the loading
        // indicator shown above.
        String result = ToolUtils.getPayResult(requestCode, resultCode, data);
        /** 根据返回值进行后续业务逻辑处理 */
        if (result != null && !TextUtils.isEmpty(result) && result.equals("success")) {
            if (mRewardFragment != null) {
                mRewardFragment.savePhone();
            }
            UAUtils.livePaySuccess();
            ToastUtils.toastShort(getResources().getString(R.string.auction_success));
            BroadcastUtils.onReward();
            // The window closes one second later through MyHandler's FINISH case rather than at
            // once.
            mHandler.sendEmptyMessageDelayed(FINISH, 1000);
        }
    }

    /**
     * 隐藏所有的Fragment
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Both fragments are created lazily by setSelect, so either may still be null here.
        if (mRewardFragment != null) {
            transaction.hide(mRewardFragment);
        }
        if (mRewardPrizeFragment != null) {
            transaction.hide(mRewardPrizeFragment);
        }
    }

    /**
     * 设置选中的Tab
     */
    private void setSelect(int i) {
        // Tab 0 shows the amount fragment and the pay bar; tab 1 shows the prize list and hides
        // the pay bar. Each fragment is added once and afterwards only shown or hidden, so
        // existing instances and their views are reused.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (i) {
            case 0:
                if (mRewardFragment == null) {
                    mRewardFragment = new RewardFragment(money);
                    mRewardFragment.setOnPayClicked(mListener);
                    transaction.add(R.id.layout_reward_content, mRewardFragment);
                } else {
                    transaction.show(mRewardFragment);
                }
                // The pay bar's visibility doubles as the record of the current tab: onClick reads
                // it to decide which tab to switch to.
                layoutPay.setVisibility(View.VISIBLE);
                textPrize.setTextColor(getResources().getColor(R.color.c07_themes_color));
                textPrize.setText(getResources().getString(R.string.auction_prize));
                break;
            case 1:
                if (mRewardFragment != null) {
                    // Dismisses the keyboard before the amount fragment is hidden behind the prize
                    // list.
                    mRewardFragment.hideKeyboard();
                }
                if (mRewardPrizeFragment == null) {
                    mRewardPrizeFragment = new RewardPrizeFragment(mReward.getPrize_list());
                    transaction.add(R.id.layout_reward_content, mRewardPrizeFragment);
                } else {
                    transaction.show(mRewardPrizeFragment);
                }
                layoutPay.setVisibility(View.GONE);
                textPrize.setTextColor(getResources().getColor(R.color.c18_themes_color));
                textPrize.setText(getResources().getString(R.string.auction_back));
                break;
            default:
                break;
        }
        // Allows the commit even after instance state has been saved, at the cost of losing this
        // change if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 构造数据对象
     */
    private RewardCourse buildCourse(String phone, String amount) {
        RewardCourse mRewardCourse = new RewardCourse();

        // payType 0 maps to channel "wx" and 1 to "alipay"; any other value leaves the channel
        // unset.
        if (payType == 0) {
            mRewardCourse.setChannel("wx");
        } else if (payType == 1) {
            mRewardCourse.setChannel("alipay");
        }
        // Converts a yuan string to integer cents, e.g. "12.5" gives 1250.0, then "1250". Rounding
        // absorbs floating-point error: "0.29" times 100 is 28.999999999999996, which rounds to
        // 29. A non-numeric amount throws NumberFormatException.
        mRewardCourse.setAmount(String.valueOf((int) Math.round(Double.parseDouble(amount) * 100)));
        mRewardCourse.setUid(mSp.getUserId(mContext));
        mRewardCourse.setCourse_id(mCourseDetail.getCourse_meta().getCourse_id());
        mRewardCourse.setCourse_title(mCourseDetail.getCourse_meta().getTitle());
        mRewardCourse.setReward_id(mReward.getReward_id());
        mRewardCourse.setUser_phone(phone);

        return mRewardCourse;
    }

    /**
     * Listener
     */
    private class CallBackListener implements View.OnClickListener, RewardFragment.OnPayClicked {

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent before the click is handled.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.layout_reward:
                    if (mRewardFragment != null) {
                        mRewardFragment.hideKeyboard();
                    }
                    break;
                case R.id.button_reward_back:
                    finish();
                    break;
                case R.id.text_reward_prize:
                    // A visible pay bar means tab 0 is showing, so the tap switches to the prize
                    // list, and the other way round.
                    if (layoutPay.getVisibility() == View.VISIBLE) {
                        setSelect(1);
                    } else {
                        setSelect(0);
                    }
                    break;
                case R.id.image_reward_wei_xin:
                    UAUtils.liveRewardPay();
                    // Loading is shown before check; it is cleared in onPayClicked when payment is
                    // refused, or by the order callback.
                    if (mRewardFragment != null) {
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
            // When payment is refused, only the loading indicator shown by the pay-button tap is
            // cleared.
            if (isAllowPay) {
                RewardCourse mRewardCourse = buildCourse(phone, amount);
                // The callback is bound to this activity's lifecycle through bindLifeCycle.
                HttpRxCom.doApi(
                        mApiService.postRewardCourse(mRewardCourse),
                        new PayOrderInfoCallBack().bindLifeCycle(RewardActivity.this), true);
            } else {
                hideLoadingProgress();
            }
        }
    }

    /**
     * 请求数据回调
     */
    private class PayOrderInfoCallBack extends CallBackBinder<PayOrderInfoBean> {
        @Override
        public void onSuccess(int requestCode, PayOrderInfoBean data) {
            hideLoadingProgress();
            // A null response or empty pingxx info launches nothing; loading is already cleared.
            if (null != data && !TextUtils.isEmpty(data.getPingxx_info())) {
                if (payType == 0) {
                    // WeChat is launched for a result under Pingpp.REQUEST_CODE_PAYMENT, and
                    // onActivityResult reads that result through ToolUtils.getPayResult. Alipay is
                    // handed to Pingpp.createPayment directly.
                    startActivityForResult(ToolUtils.buildWeiXinPay(data.getPingxx_info(), mContext), Pingpp.REQUEST_CODE_PAYMENT);
                } else if (payType == 1) {
                    Pingpp.createPayment(RewardActivity.this, data.getPingxx_info());
                }
            }
        }

        @Override
        public void onFail(int requestCode, Throwable error) {
            // A failed order request only clears loading; no message is shown.
            hideLoadingProgress();
        }
    }

    /**
     * Handler
     */
    private static class MyHandler extends AbsBaseActivityHandler<RewardActivity> {

        /**
         * Static nested class, so it holds no implicit reference to the outer activity; the
         * activity is passed to the base handler instead.
         */
        public MyHandler(RewardActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(RewardActivity mActivity, Message msg) {
            // Only FINISH is acted on; other message codes are ignored.
            switch (msg.what) {
                case FINISH:
                    mActivity.finish();
                    break;
                default:
                    break;
            }
        }
    }
}
