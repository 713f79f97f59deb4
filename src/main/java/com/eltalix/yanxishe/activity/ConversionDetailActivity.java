/*
 * Shows one redeem code, looked up by the pay id passed in the intent extras under "id". The user
 * can charge it to their own account, share it to WeChat, or open the activity rules in a web
 * page. Each network call carries one of the ACTION_GET_CODE, CHARGE or SHARE ids, and onSuccess
 * switches on that id to parse the reply. Every click handler except back needs mRedeemCode, which
 * is set only once the code lookup has succeeded. A successful charge shows a notice dialog, and
 * dismissing it calls setResult with RESULT_CHARGE_SUCCESS.
 */
package com.eltalix.yanxishe.activity;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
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
import com.eltalix.yanxishe.entity.RedeemCode;
import com.eltalix.yanxishe.modules.share.entity.BaseShareContent;
import com.eltalix.yanxishe.entity.content.RedeemChargeContent;
import com.eltalix.yanxishe.entity.content.RedeemCodeContent;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.template.widget.BackButton;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

public class ConversionDetailActivity extends AbsBaseActivity {

    /**
     * These are request ids: the value given to a request is the id that onSuccess and onError
     * switch on.
     */
    public static final int ACTION_GET_CODE = 1;
    public static final int CHARGE = 2;
    public static final int SHARE = 3;

    /**
     * Result code passed to setResult when the charge notice dialog is dismissed.
     */
    public static final int RESULT_CHARGE_SUCCESS = 1;

    /**
     * Filled from the ACTION_GET_CODE reply. It stays null if that reply is missing or cannot be
     * parsed, and the charge, share and rules clicks then do nothing.
     */
    private RedeemCode mRedeemCode;

    private String payId;

    private BackButton mBackButton;
    private Button buttonSelf;

    private TextView textCode;
    private TextView textPrompt;
    private TextView textExpire;
    private TextView textSale;
    private TextView textShare;
    private TextView textRude;

    /**
     * At most one notice dialog is kept. It is dismissed on destroy so it does not outlive the
     * activity's window.
     */
    private SimpleNoticeDialog mSimpleNoticeDialog;

    private CallBackListener mListener;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_conversion_detail);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton)findViewById(R.id.back_redeem);
        textCode = (TextView)findViewById(R.id.text_redeem_code);
        textPrompt = (TextView)findViewById(R.id.text_redeem_prompt);
        textExpire = (TextView)findViewById(R.id.text_redeem_expire);
        buttonSelf = (Button)findViewById(R.id.button_redeem_self);
        textSale = (TextView)findViewById(R.id.text_redeem_sale);
        textShare = (TextView)findViewById(R.id.text_redeem_share);
        textRude = (TextView)findViewById(R.id.text_redeem_rude);
    }

    @Override
    protected void initData() {
        // Without extras there is no pay id to look up, so the screen closes at once and mListener
        // is never created.
        if (getIntent()==null||getIntent().getExtras()==null){
            finish();
            return;
        }
        payId= getIntent().getExtras().getString("id");
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        // setFlags replaces the paint's flags with the underline flag alone, which underlines the
        // rules link text.
        textRude.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The code is requested only for a non-empty pay id; otherwise the text fields keep what
        // the layout gave them.
        if (payId!=null && !TextUtils.isEmpty(payId)){
            mRequestFactory.getRedeemCode(this,new String[]{payId},ACTION_GET_CODE);
        }
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        buttonSelf.setOnClickListener(mListener);
        textShare.setOnClickListener(mListener);
        textRude.setOnClickListener(mListener);
    }

    @Override
    protected void onDestroy() {
        if (mSimpleNoticeDialog!=null){
            mSimpleNoticeDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onSuccess(String result, Map<String, String> header, String flag, int id) {
        super.onSuccess(result, header, flag, id);
        // The loading indicator is hidden for every reply, whichever request it answers.
        hideLoadingProgress();
        switch (id){
            case ACTION_GET_CODE:
                RedeemCodeContent mRedeemCodeContent = mGsonUtils.handleResult(result,RedeemCodeContent.class);
                // A null parse result or a reply without redeem_info leaves the screen unchanged.
                if (mRedeemCodeContent!=null && mRedeemCodeContent.getRedeem_info()!=null){
                    mRedeemCode = mRedeemCodeContent.getRedeem_info();
                    initUI();
                }
                break;
            case CHARGE:
                RedeemChargeContent mRedeemChargeContent = mGsonUtils.handleResult(result,RedeemChargeContent.class);
                if (mRedeemChargeContent!=null && mRedeemChargeContent.getRes_info()!=null){
                    // Status 0 broadcasts a user change and shows the notice dialog. Status 1
                    // shows the server's prompt as a toast. Any other status is ignored.
                    if (mRedeemChargeContent.getRes_info().getStatus()==0){
                        AppBroadcasts.onUserChanged();

                        // Any earlier dialog is dismissed and dropped first, so two notices never
                        // stack.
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
                        // Dismissing the dialog by any means triggers onDismiss, which sets the
                        // result code.
                        mSimpleNoticeDialog.setOnDismissListener(mListener);
                        mSimpleNoticeDialog.show();
                    }else if (mRedeemChargeContent.getRes_info().getStatus()==1){
                        ToastUtils.toastShort(mRedeemChargeContent.getRes_info().getPrompt_down());
                    }
                }
                break;
            case SHARE:
                BaseShareContent mShareNoteContent = GsonUtils.getInstance().handleResult(result,BaseShareContent.class);
                if (mShareNoteContent != null && mShareNoteContent.getShare_info() != null) {
                    // A non-empty thumbnail URL is shared as a remote image; otherwise the bundled
                    // default icon is decoded and shared instead. The target platform is always
                    // WeChat.
                    if (mShareNoteContent.getShare_info().getThumbnail()!=null
                            &&!TextUtils.isEmpty(mShareNoteContent.getShare_info().getThumbnail())){
                        share(SHARE_MEDIA.WEIXIN,mShareNoteContent.getShare_info().getTitle(),mShareNoteContent.getShare_info().getContent(),mShareNoteContent.getShare_info().getUrl(),buildShareImageUrl(mShareNoteContent.getShare_info().getThumbnail()));
                    }else {
                        share(SHARE_MEDIA.WEIXIN,mShareNoteContent.getShare_info().getTitle(),mShareNoteContent.getShare_info().getContent(),mShareNoteContent.getShare_info().getUrl(),buildShareImage(R.mipmap.ic_share_default));
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String error, String flag, int id) {
        super.onError(error, flag, id);
        hideLoadingProgress();
        // Errors only hide the loading indicator; no request id gets extra error handling here.
        switch (id){
            case ACTION_GET_CODE:
                break;
        }
    }

    /**
     * One object serves as the click listener for all four views, the share callback for
     * ShareAction, and the dismiss listener for the charge dialog.
     */
    private class CallBackListener implements View.OnClickListener,
            UMShareListener, DialogInterface.OnDismissListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()){
                case R.id.back_redeem:
                    finish();
                    break;
                case R.id.button_redeem_self:
                    if (mRedeemCode!=null){
                        showLoading(true);
                        // The charge request sends the stored phone number and the redeem code.
                        // The loading indicator stays up until onSuccess or onError hides it.
                        mRequestFactory.getChargeRedeem(ConversionDetailActivity.this,new String[]{mSp.getPhone(mContext),mRedeemCode.getRedeem_code()},CHARGE);
                    }
                    break;
                case R.id.text_redeem_share:
                    if (mRedeemCode!=null){
                        // The share request uses the code's pay id. Its reply arrives in the SHARE
                        // branch of onSuccess, which starts the actual share.
                        mRequestFactory.getRedeemShare(ConversionDetailActivity.this,new String[]{mRedeemCode.getPay_id()},SHARE);
                    }
                    break;
                case R.id.text_redeem_rude:
                    if (mRedeemCode!=null){
                        Bundle mBundle = new Bundle();
                        mBundle.putString("title",getString(R.string.gift_rude));
                        mBundle.putString("url",mRedeemCode.getActivity_rule());
                        // Opens the redeem code's rules URL in a simple web view, titled with the
                        // gift rules string.
                        startNewActivity(SimpleWebViewActivity.class,false,mBundle);
                    }
                    break;
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Shown once the share SDK reports success; errors and cancels stay silent.
            ToastUtils.toastShort("您已经赠送了示例学堂学员资格给好友");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            setResult(RESULT_CHARGE_SUCCESS,true,null);
        }
    }

    /**
     * Called only after mRedeemCode has been set from a successful lookup.
     */
    private void initUI() {
        textCode.setText(mRedeemCode.getRedeem_code());
        textPrompt.setText(mRedeemCode.getPrompt_desc());
        textExpire.setText(mRedeemCode.getExpire_desc());
        textSale.setText(mRedeemCode.getSales_desc());
    }

    /**
     * Builds a share from whichever parts are non-empty. A null platform shares nothing, and Sina
     * gets no title even when one is given. For example, a null url and a blank title on WEIXIN
     * send only the text and the image.
     */
    private void share(final SHARE_MEDIA share_media, String title, String detail, String url, UMImage image){
        if (share_media!=null){
            ShareAction mShareAction = new ShareAction(this);
            mShareAction.setPlatform(share_media);
            mShareAction.setCallback(mListener);
            if (share_media!=SHARE_MEDIA.SINA){
                if (title!=null&&!TextUtils.isEmpty(title)){
                    mShareAction.withTitle(title);
                }
            }
            if (detail!=null&&!TextUtils.isEmpty(detail)){
                mShareAction.withText(detail);
            }
            if (url!=null&&!TextUtils.isEmpty(url)){
                mShareAction.withTargetUrl(url);
            }
            if (image!=null){
                mShareAction.withMedia(image);
            }
            mShareAction.share();
        }
    }

    private UMImage buildShareImage(int id){
        return new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(),id));
    }

    /**
     * Returns null for a null or empty URL, and share then adds no image.
     */
    private UMImage buildShareImageUrl(String url){
        UMImage image = null;
        if (url!=null&&!TextUtils.isEmpty(url)){
            return new UMImage(mContext, url);
        }
        return image;
    }
}
