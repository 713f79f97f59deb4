/*
 * Shows a dialog-styled screen where the user picks a reward amount for an article and a payment
 * channel, then pays through the Pingpp SDK. Amounts are held in hundredths of the unit on the
 * button labels: the three preset buttons set money to 500, 1000 or 2000, and touching the text
 * field resets money to 0 so the typed value is used. Tapping a channel validates the input, sets
 * payType, builds a RewardArt and posts it. onSuccess turns the returned charge into a payment
 * call, and onActivityResult reads the payment outcome and either reports success or closes. The
 * cancel area and the back key report REWARD_RESULT_CANCEL.
 */
package com.eltalix.yanxishe.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.yanxishe.entity.Art;
import com.eltalix.yanxishe.entity.post.RewardArt;
import com.eltalix.yanxishe.tools.HttpUtils;
import com.eltalix.yanxishe.tools.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.ToolUtils;
import com.pingplusplus.android.Pingpp;

import java.util.Map;

/**
 * 打赏弹框
 */
public class RewardDialogActivity extends AbsBaseActivity {

        // View
        private LinearLayout mLayout;
        private RelativeLayout layoutCancal;
        private Button button50;
        private Button button100;
        private Button button200;
        private EditText editOther;
        private LinearLayout layoutWeiXin;
        private LinearLayout layoutZhiFuBao;
        // Data
        private Art mArt;
        // Listener
        private CallBackListener mListener;
        // Parameter
        private static final double DIALOG_W = 0.7013;
        /**
         * Dialog height in dp, converted to pixels in bindData. The width is instead a fraction
         * (DIALOG_W) of the screen width.
         */
        private static final int HEIGHT_ART = 196;
        //
        private int money;

        /**
         * Action id for the charge request; onSuccess routes its response by this id.
         */
        public static final int ACTION_GET_CHARGE = 1;
        // Handler
        public static final int SHOW_KEYBOARD = 1;
        /**
         * Delivers the delayed SHOW_KEYBOARD message posted in bindData.
         */
        private MyHandler mHandler;

        /**
         * Result codes handed to the caller through back().
         */
        public static final int REWARD_RESULT_SUCCEED = 1;
        public static final int REWARD_RESULT_CANCEL = 2;

        /**
         * Selected payment channel. 0 and 1 choose the channel string in buildArt and the payment
         * path in onSuccess, so it must be set before buildArt runs.
         */
        private int payType = 0;

        @Override
        protected void setContentView() {
                // Touches outside the dialog window do not close it. Leaving goes through the
                // cancel area, the back key or the payment result.
                setFinishOnTouchOutside(false);
                setContentView(R.layout.activity_dialog_reward);
        }

        @Override
        protected void initView() {
                mLayout = (LinearLayout) findViewById(R.id.layout_dialog_reward_main);
                layoutCancal = (RelativeLayout) findViewById(R.id.layout_dialog_reward_cancel);
                button50 = (Button) findViewById(R.id.button_dialog_reward_50);
                button100 = (Button) findViewById(R.id.button_dialog_reward_100);
                button200 = (Button) findViewById(R.id.button_dialog_reward_200);
                editOther = (EditText) findViewById(R.id.edit_dialog_reward_money);
                layoutWeiXin = (LinearLayout) findViewById(R.id.layout_dialog_reward_weixin);
                layoutZhiFuBao = (LinearLayout) findViewById(R.id.layout_dialog_reward_zhifubao);
        }

        @Override
        protected void initData() {
                // The article must arrive as a serializable "data" extra; its id and title are
                // sent with the reward.
                mArt = (Art) getIntent().getExtras().getSerializable("data");
                mListener = new CallBackListener();
                mHandler = new MyHandler(this);
        }

        @Override
        protected void bindData() {

                // The width is 70.13% of the screen, e.g. 1080 px × 0.7013 = 757.404, truncated to
                // 757. The height is HEIGHT_ART dp converted to pixels.
                FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(
                        (int) (ScreenUtils.getScreenW() * DIALOG_W), ScreenUtils.dpToPx(mContext, HEIGHT_ART));
                mLayout.setLayoutParams(mParams);
                // button
                money = 0;
                // No preset starts selected (money is reset to 0 just above), so the typed amount
                // is used unless a button is tapped.
                button50.setText("5元");
                button100.setText("10元");
                button200.setText("20元");

                // The keyboard is requested 500 ms later through the handler, which gives the
                // dialog window time to appear before the text field asks for input.
                mHandler.sendEmptyMessageDelayed(SHOW_KEYBOARD, 500);
        }

        @Override
        protected void bindListener() {
                layoutCancal.setOnClickListener(mListener);
                button50.setOnClickListener(mListener);
                button100.setOnClickListener(mListener);
                button200.setOnClickListener(mListener);
                // The field is watched with a touch listener, so any touch on it switches to the
                // typed amount (see onTouch).
                editOther.setOnTouchListener(mListener);
                layoutWeiXin.setOnClickListener(mListener);
                layoutZhiFuBao.setOnClickListener(mListener);
        }

        @Override
        public void finish() {
                super.finish();
        }

        // onResult
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Any returned result first hides the loading dialog shown while the charge was
                // requested.
                disMissLoadingDialog();
                // ToolUtils.getPayResult maps the payment result to a string. "success" reports
                // REWARD_RESULT_SUCCEED, any other non-empty string just closes the screen, and
                // null or empty leaves the dialog open.
                String result = ToolUtils.getPayResult(requestCode, resultCode, data);

                if (result != null && !TextUtils.isEmpty(result)) {
                        if (result.equals("success")) {
                                back(REWARD_RESULT_SUCCEED);
                        } else {
                                finish();
                        }
                }
        }

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
                super.onSuccess(response, headers, url, actionId);
                switch (actionId) {
                case ACTION_GET_CHARGE:
                        if (response != null && !TextUtils.isEmpty(response)) {
                                // A response containing "order_no" is taken as a charge to pay
                                // with. Anything else is shown to the user as a toast, unchanged.
                                if (response.contains("order_no")) {
                                        // payType 0 launches an intent built by ToolUtils and
                                        // waits for it under Pingpp.REQUEST_CODE_PAYMENT. payType
                                        // 1 lets Pingpp.createPayment start the payment. The
                                        // outcome of either is read in onActivityResult.
                                        if (payType == 0) {
                                                startActivityForResult(ToolUtils.buildWeiXinPay(response, mContext),
                                                        Pingpp.REQUEST_CODE_PAYMENT);
                                        } else if (payType == 1) {
                                                Pingpp.createPayment(this, response);
                                        }
                                } else {
                                        ToastUtils.toastShort(response);
                                        disMissLoadingDialog();
                                }
                        }
                        break;
                }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
                super.onError(errorMsg, url, actionId);
                // Any failed request hides the loading dialog so the user can try again.
                disMissLoadingDialog();
                switch (actionId) {

                }
        }

        /*
         * Method
         */
        private void back(int r) {
                // Reports r to the caller with no data bundle.
                setResult(r, true, null);
        }

        /**
         * Only a typed amount is checked; a preset (money non-zero) passes at once. An empty
         * field, or text rejected by ToolUtils.isRightReward, shows a toast and returns false,
         * which stops the payment request.
         */
        private boolean checkInput() {
                if (money == 0) {
                        if (TextUtils.isEmpty(editOther.getText().toString())) {
                                ToastUtils.toastShort("请输入打赏金额");
                                return false;
                        }
                        if (!ToolUtils.isRightReward(editOther.getText().toString())) {
                                ToastUtils.toastShort(getResources().getString(R.string.please_input_coin));
                                return false;
                        }
                }
                return true;
        }

        private RewardArt buildArt() {
                RewardArt mRewardArt = new RewardArt();
                // Passes the new post object to HttpUtils.addToPost before the reward-specific
                // fields are set.
                HttpUtils.addToPost(mRewardArt, mContext);
                if (payType == 0) {
                        mRewardArt.setChannel("wx");
                } else if (payType == 1) {
                        mRewardArt.setChannel("alipay");
                }
                // The amount is sent in hundredths. A preset sends money as it is, so the button
                // labeled 5 sends 500. A typed "12.5" is parsed and scaled to 1250, and the int
                // cast drops anything finer than hundredths.
                if (money != 0) {
                        mRewardArt.setAmount(money);
                } else {
                        // Relies on checkInput having accepted the text, since parseDouble throws
                        // on text it cannot parse.
                        mRewardArt.setAmount((int) (Double.parseDouble(editOther.getText().toString()) * 100));
                }
                mRewardArt.setUid(mSp.getUserid(mContext));
                mRewardArt.setArticle_id(mArt.getId());
                mRewardArt.setArticle_title(mArt.getTitle());
                return mRewardArt;
        }

        /**
         * set Keyboard
         */
        private void showKeyboard() {
                // Focus comes first, so showSoftInput has a focused view to attach the keyboard
                // to.
                editOther.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) editOther.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editOther, 0);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                boolean flag = true;
                // The back key is consumed and reported as a cancel in place of the default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                        back(REWARD_RESULT_CANCEL);
                        flag = true;
                } else {
                        flag = super.onKeyDown(keyCode, event);
                }
                return flag;
        }

        /**
         * 
         * Call Back Listener
         */
        private class CallBackListener implements View.OnClickListener, View.OnTouchListener {

                /**
                 * A preset button stores its amount, highlights itself and greys the other two. It
                 * also clears the text field so a stale typed amount is not shown beside the
                 * chosen preset.
                 */
                @Override
                public void onClick(View v) {
                        switch (v.getId()) {
                        case R.id.layout_dialog_reward_cancel:
                                back(REWARD_RESULT_CANCEL);
                                break;

                        case R.id.button_dialog_reward_50:
                                money = 500;
                                button50.setBackgroundResource(R.drawable.reward_bg_orange);
                                button50.setTextColor(getResources().getColor(R.color.white));
                                button100.setBackgroundResource(R.drawable.reward_bg_hui);
                                button100.setTextColor(getResources().getColor(R.color.c05_themes_color));
                                button200.setBackgroundResource(R.drawable.reward_bg_hui);
                                button200.setTextColor(getResources().getColor(R.color.c05_themes_color));
                                editOther.setBackgroundResource(R.drawable.reward_bg_hui);
                                editOther.setText("");
                                editOther.setHintTextColor(getResources().getColor(R.color.c07_themes_color));
                                break;
                        case R.id.button_dialog_reward_100:
                                money = 1000;
                                button100.setBackgroundResource(R.drawable.reward_bg_orange);
                                button100.setTextColor(getResources().getColor(R.color.white));
                                button50.setBackgroundResource(R.drawable.reward_bg_hui);
                                button50.setTextColor(getResources().getColor(R.color.c05_themes_color));
                                button200.setBackgroundResource(R.drawable.reward_bg_hui);
                                button200.setTextColor(getResources().getColor(R.color.c05_themes_color));
                                editOther.setBackgroundResource(R.drawable.reward_bg_hui);
                                editOther.setText("");
                                editOther.setHintTextColor(getResources().getColor(R.color.c07_themes_color));
                                break;
                        case R.id.button_dialog_reward_200:
                                money = 2000;
                                button200.setBackgroundResource(R.drawable.reward_bg_orange);
                                button200.setTextColor(getResources().getColor(R.color.white));
                                button100.setBackgroundResource(R.drawable.reward_bg_hui);
                                button100.setTextColor(getResources().getColor(R.color.c05_themes_color));
                                button50.setBackgroundResource(R.drawable.reward_bg_hui);
                                button50.setTextColor(getResources().getColor(R.color.c05_themes_color));
                                editOther.setBackgroundResource(R.drawable.reward_bg_hui);
                                editOther.setText("");
                                editOther.setHintTextColor(getResources().getColor(R.color.c07_themes_color));
                                break;
                        // Both channel areas validate first, and payType is stored before buildArt
                        // reads it.
                        case R.id.layout_dialog_reward_weixin:
                                if (checkInput()) {
                                        mLoadingDialog.show(true);
                                        payType = 0;
                                        RewardArt mArt = buildArt();
                                        mRequestFactory.postRewardArt(RewardDialogActivity.this, mArt, ACTION_GET_CHARGE);
                                }
                                break;
                        case R.id.layout_dialog_reward_zhifubao:
                                if (checkInput()) {
                                        payType = 1;
                                        RewardArt mArt = buildArt();
                                        mRequestFactory.postRewardArt(RewardDialogActivity.this, mArt, ACTION_GET_CHARGE);
                                }
                                break;

                        }
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                        switch (v.getId()) {
                        case R.id.edit_dialog_reward_money:
                                money = 0;
                                button50.setBackgroundResource(R.drawable.reward_bg_hui);
                                button50.setTextColor(getResources().getColor(R.color.c05_themes_color));
                                button100.setBackgroundResource(R.drawable.reward_bg_hui);
                                button100.setTextColor(getResources().getColor(R.color.c05_themes_color));
                                button200.setBackgroundResource(R.drawable.reward_bg_hui);
                                button200.setTextColor(getResources().getColor(R.color.c05_themes_color));
                                editOther.setBackgroundResource(R.drawable.reward_bg_orange);
                                editOther.setHintTextColor(getResources().getColor(R.color.white));
                                break;
                        }
                        return false;
                }

        }

        /**
         * Handler
         */
        private static class MyHandler extends AbsBaseActivityHandler<RewardDialogActivity> {

                /**
                 * Hands the activity to AbsBaseActivityHandler, which passes it back into
                 * onMessageExecute. As a static nested class, MyHandler holds no implicit
                 * reference to the activity.
                 */
                public MyHandler(RewardDialogActivity mActivity) {
                        super(mActivity);
                }

                @Override
                protected void onMessageExecute(RewardDialogActivity mActivity, Message msg) {
                        switch (msg.what) {
                        case SHOW_KEYBOARD:
                                mActivity.showKeyboard();
                                break;
                        }
                }

        }

}
