/*
 * Confirms a coin-shop purchase. It greets the stored user name, names the bought goods from the
 * "good" extra, and in the background fetches the redeem code for the "id" pay id. Once that code
 * has arrived, the charge button spends it on the user's own account. The detail button hands the
 * pay id on to ConversionDetailActivity. A successful charge broadcasts user and coin-shop changes
 * and shows a notice dialog, and dismissing that dialog closes this screen.
 */
package com.eltalix.yanxishe.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.dialog.SimpleNoticeDialog;
import com.eltalix.yanxishe.modules.coin.bean.CoinGood;
import com.eltalix.yanxishe.entity.RedeemCode;
import com.eltalix.yanxishe.entity.content.RedeemChargeContent;
import com.eltalix.yanxishe.entity.content.RedeemCodeContent;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.template.widget.BackButton;

import java.util.Map;

public class ConversionGotActivity extends AbsBaseActivity {

    /**
     * Request ids that come back into onSuccess and onError to pick the branch.
     */
    public static final int ACTION_GET_CODE = 1;
    public static final int CHARGE = 2;

    /**
     * Set only by a successful ACTION_GET_CODE reply; until then the charge button does nothing.
     */
    private RedeemCode mRedeemCode;
    private CoinGood mCoinGood;

    private String payId;

    private BackButton mBackButton;
    private Button buttonCharge;
    private Button buttonDetail;
    private TextView textName;
    private TextView textContent;

    private SimpleNoticeDialog mSimpleNoticeDialog;

    private CallBackListener mListener;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_conversion_got);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton)findViewById(R.id.back_conversion);
        textName = (TextView)findViewById(R.id.text_conversion_name);
        textContent = (TextView)findViewById(R.id.text_conversion_content);
        buttonCharge = (Button)findViewById(R.id.button_conversion_charge);
        buttonDetail = (Button)findViewById(R.id.button_conversion_detail);
    }

    @Override
    protected void initData() {
        // The caller must pass extras holding a serializable "good" and a string "id". getExtras
        // is read here with no null check, and the good is dereferenced in bindData.
        mCoinGood= (CoinGood) getIntent().getExtras().getSerializable("good");
        payId = getIntent().getExtras().getString("id");
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        textName.setText(mSp.getName(mContext));
        // The CRLF breaks put the goods name on its own middle line, between the congratulation
        // and the success word.
        textContent.setText("恭喜您购买\r\n" + mCoinGood.getJoin_goods().getGoods_name() + "\r\n成功");
        // The code is fetched quietly, with no loading indicator and no UI update; it only gives
        // the charge button something to send.
        if (payId!=null && !TextUtils.isEmpty(payId)){
            mRequestFactory.getRedeemCode(this,new String[]{payId},ACTION_GET_CODE);
        }
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        buttonDetail.setOnClickListener(mListener);
        buttonCharge.setOnClickListener(mListener);
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so a still-open notice does not outlive the activity.
        if (mSimpleNoticeDialog!=null){
            mSimpleNoticeDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onSuccess(String result, Map<String, String> header, String flag, int id) {
        super.onSuccess(result, header, flag, id);
        hideLoadingProgress();
        switch (id){
            case ACTION_GET_CODE:
                // The code is only stored here, never shown on this screen.
                RedeemCodeContent mRedeemCodeContent = mGsonUtils.handleResult(result,RedeemCodeContent.class);
                if (mRedeemCodeContent!=null && mRedeemCodeContent.getRedeem_info()!=null){
                    mRedeemCode = mRedeemCodeContent.getRedeem_info();
                }
                break;
            case CHARGE:
                RedeemChargeContent mRedeemChargeContent = mGsonUtils.handleResult(result,RedeemChargeContent.class);
                if (mRedeemChargeContent!=null && mRedeemChargeContent.getRes_info()!=null){
                    // Status 0 fires both broadcasts and shows the notice. Status 1 toasts the
                    // server prompt. Other statuses are ignored.
                    if (mRedeemChargeContent.getRes_info().getStatus()==0){
                        AppBroadcasts.onUserChanged();
                        AppBroadcasts.onCoinShop();

                        // An earlier dialog is dismissed first, so only one notice is open at a
                        // time.
                        if (mSimpleNoticeDialog!=null){
                            mSimpleNoticeDialog.dismiss();
                            mSimpleNoticeDialog = null;
                        }

                        mSimpleNoticeDialog = new SimpleNoticeDialog(mContext);
                        RichText mRichText = new RichText();
                        mRichText.setStr(getString(R.string.pay_charge));
                        mRichText.setTextColorId(R.color.c18_themes_color);
                        mRichText.setTextSizeId(R.dimen.text_xxl_25);
                        mSimpleNoticeDialog.setTitle(mRichText);
                        mSimpleNoticeDialog.setContent(mRedeemChargeContent.getRes_info().getPrompt_down());
                        mSimpleNoticeDialog.setButton(getString(R.string.close));
                        // Dismissing the dialog finishes this activity through onDismiss.
                        mSimpleNoticeDialog.setOnDismissListener(mListener);
                        mSimpleNoticeDialog.show();
                    }else if (mRedeemChargeContent.getRes_info().getStatus()==1){
                        ToastUtils.toastShort(mRedeemChargeContent.getRes_info().getPrompt_down());
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String error, String flag, int id) {
        super.onError(error, flag, id);
        hideLoadingProgress();
        // Errors only hide the loading indicator.
        switch (id){
            case ACTION_GET_CODE:
                break;
        }
    }

    private class CallBackListener implements View.OnClickListener,
            DialogInterface.OnDismissListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()){
                case R.id.back_conversion:
                    finish();
                    break;
                case R.id.button_conversion_charge:
                    if (mRedeemCode!=null){
                        showLoading(true);
                        // Sends the stored phone number and the redeem code. Loading stays up
                        // until a reply or an error hides it.
                        mRequestFactory.getChargeRedeem(ConversionGotActivity.this,new String[]{mSp.getPhone(mContext),mRedeemCode.getRedeem_code()},CHARGE);
                    }
                    break;
                case R.id.button_conversion_detail:
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id",payId);
                    // Passes the pay id under the same "id" key that ConversionDetailActivity
                    // reads in its initData.
                    startNewActivity(ConversionDetailActivity.class,true,mBundle);
                    break;
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            finish();
        }
    }
}
