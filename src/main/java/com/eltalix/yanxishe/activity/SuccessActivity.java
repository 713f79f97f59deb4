/*
 * Shows a confirmation screen after a payment and, in that case, fetches admission-letter wording
 * and shows it in a dialog. The kind of screen comes from the "type" extra. Only TYPE_JOIN is
 * handled: it reads a PayInfo from "data", fills the title, user name and message, and requests
 * the letter wording. The dialog is created on the first successful reply, shown, and dismissed in
 * onDestroy, while the button opens a feedback web page.
 */
package com.eltalix.yanxishe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.dialog.AdmissionLetterDialog;
import com.eltalix.yanxishe.entity.PayInfo;
import com.eltalix.yanxishe.http.RequestUrl;
import com.eltalix.yanxishe.modules.degree.api.CreditApiService;
import com.eltalix.yanxishe.modules.degree.entity.net.LetterWording;
import com.eltalix.yanxishe.resthttpclient.HttpRestManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.resthttpclient.HttpRxCom;
import com.eltalix.yanxishe.resthttpclient.uicallback.CallBackBinder;
import com.eltalix.template.widget.BackButton;

import io.reactivex.Flowable;

public class SuccessActivity extends AbsBaseActivity {
    public static final int TYPE_JOIN = 0;
    private BackButton mBackButton;
    private TextView textTitle;
    private TextView textName;
    private TextView textContent;
    private Button button;

    private CallBackListener mListener;

    private int type = -1;
    private CreditApiService mCreditApiService;
    private AdmissionLetterDialog mAdmissionLetterDialog;
    private PayInfo mPayInfo;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_success_old);
    }

    @Override
    protected void initView() {
        mBackButton = ((BackButton) findViewById(R.id.back_success));
        textTitle = ((TextView) findViewById(R.id.text_success_title));
        textName = ((TextView) findViewById(R.id.text_success_name));
        textContent = ((TextView) findViewById(R.id.text_success_content));
        button = ((Button) findViewById(R.id.button_success));
    }

    @Override
    protected void initData() {
        this.mListener = new SuccessActivity.CallBackListener();
        this.mCreditApiService = HttpRestManager.getInstance().create(CreditApiService.class);
        // getExtras must be non-null here; a missing "type" key reads as 0, which selects
        // TYPE_JOIN.
        type = getIntent().getExtras().getInt("type");

        switch (type) {
            case TYPE_JOIN:
                mPayInfo = ((PayInfo) getIntent().getExtras().getSerializable("data"));
                break;
        }
    }

    @Override
    protected void bindData() {
        this.mBackButton.build();
        this.textName.setText(mSp.getName(this.mContext));
        switch (type) {
            case TYPE_JOIN:
                textTitle.setText("支付成功");
                String str = "您已经成功支付";
                // Pay title and success text are added on their own lines only when the PayInfo
                // has a title; otherwise only the base message shows.
                if ((mPayInfo != null) && (mPayInfo.getPay_title() != null)) {
                    str = str + "\r\n" + mPayInfo.getPay_title() + "\r\n" + mPayInfo.getSuccess_text();
                }
                textContent.setText(str);
                button.setText("查看学生权益");

                Flowable<HttpResult<LetterWording>> mFlowable = mCreditApiService.getLetterWording(null);
                // The callback is passed this activity through bindLifeCycle before the request
                // starts.
                HttpRxCom.doApi(mFlowable, new LetterCallBack().bindLifeCycle(this));
                break;
        }
    }

    @Override
    protected void bindListener() {
        this.mBackButton.setOnClickListener(this.mListener);
        this.button.setOnClickListener(this.mListener);

    }

    @Override
    protected void onDestroy() {
        // The dialog exists only after a successful letter request, hence the null check before
        // dismissing it.
        if (mAdmissionLetterDialog != null) {
            mAdmissionLetterDialog.disMiss();
        }
        super.onDestroy();
    }

    private void clicked() {
        switch (type) {
            case TYPE_JOIN:
                Bundle mBundle = new Bundle();
                mBundle.putString("title", mContext.getResources().getString(R.string.set_feedback_help));
                // The page address is built from RequestUrl's site base plus a fixed path, so it
                // follows whatever host that returns.
                String url = RequestUrl.getWebSite() + "/feedback/index.html";
                mBundle.putString("url", url);
                startNewActivity(SimpleWebViewActivity.class, true, mBundle);
                break;
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.back_success:
                    finish();
                    break;
                case R.id.button_success:
                    clicked();
                    break;
            }
        }
    }

    private class LetterCallBack extends CallBackBinder<LetterWording> {
        @Override
        public void onSuccess(int requestCode, LetterWording data) {
            // One dialog is reused if the reply arrives more than once, so only a single instance
            // needs dismissing in onDestroy.
            if (mAdmissionLetterDialog == null) {
                mAdmissionLetterDialog = new AdmissionLetterDialog(SuccessActivity.this, data);
            }
            mAdmissionLetterDialog.show();
        }

        /**
         * A failed request leaves the screen as it is, without the dialog.
         */
        @Override
        public void onFail(int requestCode, Throwable throwable) {

        }
    }
}
