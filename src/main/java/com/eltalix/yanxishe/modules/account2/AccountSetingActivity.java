/*
 * Account settings page, registered under ROUTER_PATH. It shows the bound phone and third-party
 * bind status, and lets the user bind a third-party account, change the phone or password through
 * an SMS code, or request account cancellation. Phone and password actions set bizType and then
 * call reqSMSAuthCode. The presenter from createPresenter reads bizType and the phone back from
 * this activity and reports to onReqAuthCodeSuccess, which forwards them to "/login/author".
 * Binding runs from startThirdLogin through ThirdLoginManager and ThirdLoginCallback to
 * bindThirdAccount, and BindUserCallback then reloads bindStatus.
 */
package com.eltalix.yanxishe.modules.account2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.login.databinding.ActivityLoginAccountBinding;
import com.eltalix.yanxishe.modules.account.AuthCodePanel;
import com.eltalix.yanxishe.modules.account.IAuthCodeCate;
import com.eltalix.yanxishe.modules.account2.entity.ThirdBindInfo;
import com.eltalix.yanxishe.modules.account2.entity.net.AuthCodeResult;
import com.eltalix.yanxishe.modules.account2.entity.net.BindStatus;
import com.eltalix.yanxishe.modules.account2.entity.net.CancelAccountNet;
import com.eltalix.yanxishe.thirdlogin.THIRD_LOGIN;

import account.AccountManager;

import app.account.UserApi;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import router.Router;

import io.reactivex.Flowable;

import java.util.Map;

import login.third.ThirdLoginListener;
import login.third.ThirdLoginManager;

import callback.HttpCallback;
import callback.NetCallback;

/**
 * 登录后的设置页
 */
@Route(path = AccountSetingActivity.ROUTER_PATH)
public class AccountSetingActivity extends AbsLoginPhoneActivity {

    public static final String ROUTER_PATH = "/accout/setting";
    /**
     * Inflated in setContentView; all view access in this class goes through it.
     */
    ActivityLoginAccountBinding binding;
    private ThirdLoginManager thirdLoginManager;
    private ThirdLoginCallback thirdLoginCallback;

    /**
     * Null until BindStatusCallback succeeds; startThirdLogin treats null as "not loaded yet".
     */
    private BindStatus bindStatus;
    /**
     * Null until a phone or password action sets it, just before reqSMSAuthCode; it then holds
     * "change_phone_verify" or "set_passwd".
     */
    private String bizType;

    private void onChangePhoneDialogAction(MaterialDialog dialog, DialogAction dialogAction) {
        // The positive button starts the phone-change SMS request; any other button only
        // dismisses.
        if (dialogAction == DialogAction.POSITIVE) {
            requestChangePhoneAuthCode();
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Runs from bindData, from a bind tap made while the status is still missing, and after a
     * successful bind. Both callback branches hide the loading view.
     */
    private void loadBindStatus(){
        showLoading();
        HttpResultMerger.subscribeWithFlagAndCallback(HttpRestManager.getInstance().createService(UserApi.class).getBindStatus(),
                new BindStatusCallback().bindLifeCycle(this), false);
    }

    private void bindThirdAccount(ThirdBindInfo bindInfo){
        Flowable flowable=HttpRestManager.getInstance().createService(UserApi.class).bindThirdParty(bindInfo);
        XHDPageLoadingView loadingView = (XHDPageLoadingView) getXProgressBar();
        // The loading view cannot be cancelled by the user while the bind request is in flight.
        loadingView.setCancelByUser(false);
        HttpResultMerger.subscribeWithFlagAndCallback(flowable, new BindUserCallback(bindInfo)
                .bindContext(this)
                .bindLoadingView(loadingView), true);
    }

    private void showChangePhoneDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .title("修改绑定的手机号？")
                .content(String.format("%s\n%s", "当前绑定的手机号码为", getPhoneNumber()))
                .positiveText("修改")
                .negativeText("取消")
                .onAny((dialog, which) -> onChangePhoneDialogAction(dialog, which))
               ;
        MaterialDialog dialog = builder.build();
        dialog.show();
    }

    private void showUnbindUnsupportedDialog(String title){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .title(title)
                .content("如需解绑，请点击App首页【咨询】按钮，联系客服解绑")
                .positiveText("确定")
                ;
        MaterialDialog dialog = builder.build();
        dialog.show();
    }

    private void startThirdLogin(THIRD_LOGIN sourceType){
        // A tap made before the status has arrived only reloads it; the user has to tap again to
        // start binding.
        if (bindStatus == null) {
            loadBindStatus();
            return;
        }

        //已有绑定账号，暂不支持解绑
        if(sourceType == THIRD_LOGIN.WEIXIN){
            if(bindStatus.isBindWeiXin()){
                showUnbindUnsupportedDialog("暂不支持解绑微信");
                return;
            }
        }else if(sourceType == THIRD_LOGIN.QQ){
            if(bindStatus.isBindQQ()){
                showUnbindUnsupportedDialog("暂不支持解绑QQ");
                return;
            }
        }

        // When isWxLogin(sourceType) returns false, the page shows a not-installed message for the
        // chosen type and starts no authorization.
        if(!thirdLoginManager.isWxLogin(sourceType)){
            if(sourceType == THIRD_LOGIN.WEIXIN){
                showMsg("微信未安装");
            }else if(sourceType == THIRD_LOGIN.QQ){
                showMsg("QQ未安装");
            }
            return;
        }
        // Every ThirdLoginCallback outcome except onLoginStart hides this loading indicator.
        showLoading(true,"正在请求授权");
        thirdLoginManager.bindLogin(this, sourceType, thirdLoginCallback);
    }

    private void openBindPhonePage() {
        Bundle args = new Bundle();
        // With no phone bound, the modify-phone page opens in "bind_phone" mode.
        args.putString("code_type", "bind_phone");
        Router.getInstance().build("/setting/modify/phone")
                .with(args)
                .navigation(mContext);
    }

    private void requestChangePhoneAuthCode() {
        // 更换手机号
        this.bizType = "change_phone_verify";
        reqSMSAuthCode();
    }

    private void requestCancelAccount() {
        showLoading();
        UserApi userApi = HttpRestManager.getInstance().createService(UserApi.class);
        HttpCallback<CancelAccountNet> callback = new CancelAccountCallback();
        // On success, CancelAccountCallback opens the URL returned by the server in the web page.
        HttpResultMerger.subscribeWithFlagAndCallback(userApi.cancelAccount(), callback.bindLifeCycle(this), true);
    }

    private void refreshPhoneText() {
        String phoneNumber = getPhoneNumber();
        // A null or empty phone shows the bind prompt instead of a number.
        if (!TextUtils.isEmpty(phoneNumber)) {
            binding.tvPhone.setText(phoneNumber);
        } else {
            binding.tvPhone.setText("去绑定");
        }
    }

    @Override
    protected void bindData() {
        // The manager and callback must exist before any bind tap, since startThirdLogin uses both
        // without null checks.
        thirdLoginManager=ThirdLoginManager.getInstance(mContext);
        thirdLoginCallback=new ThirdLoginCallback();

        loadBindStatus();
    }

    @Override
    protected void bindListener() {
        binding.rlWxBind.setOnClickListener(this::onRlWxBindClicked);
        binding.rlQqBind.setOnClickListener(this::onRlQQBindClicked);
        binding.rlChangePassword.setOnClickListener(this::onRlChangePasswordClicked);
        binding.rlPhone.setOnClickListener(this::onRlPhoneClicked);
        binding.rlCancelAccount.setOnClickListener(this::onCancelAccountClicked);
    }

    @Override
    public String getBizType() {
        return bizType;
    }

    @Override
    public String getPhoneNumber() {
        return AccountManager.getInstance().getPhone();
    }

    @Override
    protected void initData() {
        refreshPhoneText();
    }

    @Override
    protected IAuthCodeCate createPresenter() {
        // The anonymous panel delegates back to this activity, so it sees the bizType set at tap
        // time, not a copy.
        return new AuthCodePanel(this) {
            @Override
            public String getBizType() {
                return AccountSetingActivity.this.getBizType();
            }

            @Override
            public String getPhoneNumber() {
                return AccountSetingActivity.this.getPhoneNumber();
            }

            @Override
            public void onReqAuthCodeSuccess(AuthCodeResult result) {
                AccountSetingActivity.this.onReqAuthCodeSuccess(result);
            }

            @Override
            public void onRequestFailed(Throwable throwable) {
                AccountSetingActivity.this.onReqAuthCodeFail(throwable);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards authorization results to the manager so they reach ThirdLoginCallback; the null
        // check covers results that arrive before bindData.
        if(thirdLoginManager!=null){
            thirdLoginManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onCancelAccountClicked(View view) {
        requestCancelAccount();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Refreshing here updates the phone label when the page is brought back after binding or
        // changing the phone.
        refreshPhoneText();
    }

    @Override
    public void onReqAuthCodeFail(Throwable throwable) {
        // The server message from an ApiException is shown as is; any other throwable gets a
        // generic network message.
        if (throwable instanceof ApiException) {
            ApiException exception = (ApiException) throwable;
            showMsg(exception.getMessage());
        } else {
            showMsg("网络异常");
        }
    }

    @Override
    public void onReqAuthCodeSuccess(AuthCodeResult result) {
        String phoneNumberWithCountry = getPhoneNumberWithCountryCode();
        String phoneNumber = getPhoneNumber();
        String bizType = getBizType();

        Bundle args = new Bundle();
        args.putString("phone", phoneNumber);
        args.putString("phone_with_country", phoneNumberWithCountry);
        args.putString("biz_type", bizType);
        Router.getInstance().build("/login/author")
                .with(args)
                .navigation(mContext);
    }

    public void onRlChangePasswordClicked(View view) {
        String phoneNumber = getPhoneNumber();
        // A password change needs a bound phone, because the SMS code is sent to it.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showLong("请先绑定手机号");
            return;
        }

        this.bizType = "set_passwd";
        reqSMSAuthCode();
    }

    public void onRlPhoneClicked(View view) {
        String phoneNumber = getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            openBindPhonePage();
        } else {
            showChangePhoneDialog();
        }
    }

    @Override
    public void reqCountryCodeData() {

    }

    public void onRlQQBindClicked(View view) {
        startThirdLogin(THIRD_LOGIN.QQ);
    }

    public void onRlWxBindClicked(View view) {
        startThirdLogin(THIRD_LOGIN.WEIXIN);
    }

    @Override
    protected void setContentView() {
        binding = ActivityLoginAccountBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
    }

    @Override
    String getMenuTitle() {
        return null;
    }

    @Override
    String getTitleText() {
        return "账号设置";
    }

    @Override
    void onToolbarMenuAction() {

    }

    class CancelAccountCallback extends HttpCallback<CancelAccountNet> {

        @Override
        public void onSuccess(int code, CancelAccountNet result) {
            hideLoadingProgress();
            // A null result or empty URL only hides the loading view.
            if (result == null || TextUtils.isEmpty(result.getUrl())) {
                return;
            }

            Bundle args = new Bundle();
            args.putString("url", result.getUrl());

            Router.getInstance().build("/web/default")
                    .with(args)
                    .navigation(mContext);
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            hideLoadingProgress();
        }
    }

    /**
     * Each terminal outcome hides the loading view shown by startThirdLogin.
     */
    private class ThirdLoginCallback implements ThirdLoginListener {
        @Override
        public void onLoginStart(THIRD_LOGIN sourceType) {

        }

        @Override
        public void onLoginCancel(THIRD_LOGIN sourceType, int platformID) {
            DebugLog.trace("第三方登录第二步","Cancel");
            hideLoadingProgress();

            if(sourceType==THIRD_LOGIN.WEIXIN){
                showMsg("微信信息获取被取消");
            }else if(sourceType==THIRD_LOGIN.QQ){
                showMsg("QQ信息获取被取消");
            }
        }

        @Override
        public void onLoginSuccess(THIRD_LOGIN sourceType, int platformID, Map<String, String> userInfo) {
            hideLoadingProgress();

            if(userInfo!=null){
                // The type string is set from sourceType, and BindUserCallback later compares it
                // to choose which label to update.
                ThirdBindInfo bindInfo=ThirdBindInfo.fromLogin(userInfo);

                if(sourceType==THIRD_LOGIN.WEIXIN){
                    bindInfo.setType("weixin");
                }else if(sourceType==THIRD_LOGIN.QQ){
                    bindInfo.setType("qq");
                }

                bindThirdAccount(bindInfo);
            }
        }

        @Override
        public void onLoginFailed(THIRD_LOGIN sourceType, int platformID, Throwable throwable) {
            DebugLog.d("第三方登录第一步","Error" + sourceType.toString() + ">>" + platformID + ">>>" + throwable.getMessage());

            // Matches this exact message text to detect a missing app; any other failure shows a
            // generic authorization-failure message.
            if ("错误码：2008 错误信息：没有安装应用".equals(throwable.getMessage())) {
                if(sourceType==THIRD_LOGIN.WEIXIN){
                    showMsg("您没有安装微信");
                }else if(sourceType==THIRD_LOGIN.QQ){
                    showMsg("您没有安装QQ");
                }
            } else {
                showMsg("授权失败" + "");
            }
            hideLoadingProgress();
        }
    }

    class BindStatusCallback extends HttpCallback<BindStatus> {
        @Override
        public void onSuccess(int code, BindStatus result) {
            hideLoadingProgress();

            // Cached for startThirdLogin. Unbound WeChat shows "not bound", while unbound QQ shows
            // the bind prompt.
            bindStatus=result;

            if(bindStatus.isBindWeiXin()){
                binding.tvWxStatus.setText(bindStatus.getWx_name());
            }else{
                binding.tvWxStatus.setText("未绑定");
            }
            if(bindStatus.isBindQQ()){
                binding.tvQqStatus.setText(bindStatus.getQq_name());
            }else{
                binding.tvQqStatus.setText("去绑定");
            }
        }


        @Override
        public void onFail(int code, Throwable throwable) {
            hideLoadingProgress();
        }
    }


    /**
     * On success, the label is updated right away with the nickname from the authorization, the
     * returned user is stored, and then the status is reloaded so the labels match the server.
     * Failure does nothing further.
     */
    class BindUserCallback extends NetCallback<User> {

        private ThirdBindInfo bindInfo;

        public BindUserCallback(ThirdBindInfo bindInfo){
            this.bindInfo=bindInfo;
        }

        @Override
        public void onSuccess(int code, User result) {
            if(bindInfo!=null){
                if(bindInfo.getType()=="weixin"){
                    binding.tvWxStatus.setText(bindInfo.getNickname());
                    showMsg("微信绑定成功");
                }else if(bindInfo.getType()=="qq"){
                    binding.tvQqStatus.setText(bindInfo.getNickname());
                    showMsg("QQ绑定成功");
                }
            }

            if (result !=null) {
                AccountManager.getInstance().login(result);
            }
            loadBindStatus();
        }

        @Override
        public void onFail(int code, Throwable throwable) {

        }
    }
}
