/*
 * Redeems a code typed by the user. The button sends the user's stored phone number and the code
 * through mRequestFactory, and the reply comes back to onSuccess tagged ACTION_CHECK. A reply with
 * status 0 marks success, broadcasts a user change and finishes the screen, while status 1 shows
 * an error icon; the reply's two prompt texts are shown in both cases. Once isSuccess is set, the
 * same button opens PersonalBuyActivity instead of sending another request.
 */
package com.eltalix.yanxishe.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.content.RedeemChargeContent;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.template.widget.BackButton;

import java.util.Map;

public class InvitationActivity extends AbsBaseActivity {

    /**
     * This action id links the redeem request to its reply in onSuccess.
     */
    public static final int ACTION_CHECK = 1;
    private EditText mEditText;
    private BackButton mBackButton;
    private CallBackListener mListener;
    private LinearLayout mLayout;
    private ImageView mImageView;
    private TextView textResult;
    private TextView textContent;
    private Button mButton;
    /**
     * Only a status-0 reply sets this flag, which switches the button from redeeming to opening
     * PersonalBuyActivity.
     */
    private boolean isSuccess = false;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_invitation);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_invitation);
        mEditText = (EditText) findViewById(R.id.edit_invitation);
        mLayout = (LinearLayout) findViewById(R.id.layout_invitation);
        mImageView = (ImageView) findViewById(R.id.image_invitation);
        textResult = (TextView) findViewById(R.id.text_invitation_result);
        textContent = (TextView) findViewById(R.id.text_invitation_content);
        mButton = (Button) findViewById(R.id.button_invitation);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mBackButton.build();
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
                case R.id.back_invitation:
                    finish();
                    break;
                case R.id.button_invitation:
                    // With empty input, checkInput shows a toast and no request is sent.
                    if(!isSuccess){
                        if (checkInput())
                            mRequestFactory.getChargeRedeem(InvitationActivity.this,
                                    new String[]{mSp.getPhone(mContext), mEditText.getText().toString()}, ACTION_CHECK);
                    }else{
                        // The base class's startNewActivity receives the target class, true and no
                        // extras.
                        startNewActivity(PersonalBuyActivity.class,true,null);
                    }
                default:
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_CHECK:
                // If handleResult returns null or the reply has no res_info, the screen is left
                // unchanged.
                RedeemChargeContent mRedeemChargeContent = mGsonUtils.handleResult(response, RedeemChargeContent.class);
                if (mRedeemChargeContent != null && mRedeemChargeContent.getRes_info() != null) {
                    mLayout.setVisibility(View.VISIBLE);
                    // A status other than 0 or 1 keeps the current icon, but the prompts below are
                    // still shown.
                    if (mRedeemChargeContent.getRes_info().getStatus() == 0) {
                        isSuccess = true;
                        mImageView.setBackgroundResource(R.mipmap.invitation_ok);
                        AppBroadcasts.onUserChanged();
                        // finish() only schedules the close, so the prompt texts below are still
                        // set.
                        finish();
                    } else if (mRedeemChargeContent.getRes_info().getStatus() == 1)
                        mImageView.setBackgroundResource(R.mipmap.invitation_wrong);
                    textResult.setText(mRedeemChargeContent.getRes_info().getPrompt_up());
                    textContent.setText(mRedeemChargeContent.getRes_info().getPrompt_down());
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        // This method adds nothing to the base class's error handling.
        super.onError(errorMsg, url, actionId);
    }

    private boolean checkInput() {
        // Only an empty field is rejected; any other text, even whitespace, is sent to the server.
        if (TextUtils.isEmpty(mEditText.getText().toString())) {
            ToastUtils.toastShort("\u8bf7\u8f93\u5165\u9080\u8bf7\u7801");
            return false;
        } else
            return true;
    }
}
