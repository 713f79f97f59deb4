/*
 * Abstract activity base that hands all auth-code work to an AuthCodePanel presenter built in
 * onCreate. createPresenter returns an anonymous panel whose callbacks route back into this
 * activity, so subclasses supply the business type and phone number and override the success and
 * failure hooks. Every public method here dereferences the presenter, so none may run before
 * onCreate has assigned it.
 */
package com.eltalix.yanxishe.modules.account;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.account.entity.ContryCodeModle;
import com.eltalix.yanxishe.modules.account2.entity.net.AuthCodeResult;

public abstract class BaseAuthCodeActivity extends AbsBaseActivity implements IAuthCodeCate {
    protected AuthCodePanel presenter = null;

    public View getAuthCodeFunPannel() {
        return presenter.createPanelView();
    }

    public String getPhoneNumberWithCountryCode(){
        return presenter.getFullPhoneNumber();
    }

    public boolean isForeignPhone() {
        return presenter.isOverseasNumber();
    }

    protected IAuthCodeCate createPresenter() {
        // The panel delegates back to the activity, so subclass overrides of the abstract getters
        // and the two hooks take effect inside the presenter.
        return new AuthCodePanel(this) {
            @Override
            public String getBizType() {
                return BaseAuthCodeActivity.this.getBizType();
            }

            @Override
            public String getPhoneNumber() {
                return BaseAuthCodeActivity.this.getPhoneNumber();
            }

            @Override
            public void onReqAuthCodeSuccess(AuthCodeResult result) {
                BaseAuthCodeActivity.this.onReqAuthCodeSuccess(result);
            }

            @Override
            public void onRequestFailed(Throwable e) {
                // The panel's onRequestFailed is mapped to onReqAuthCodeFail, which is declared
                // here and is not part of IAuthCodeCate.
                BaseAuthCodeActivity.this.onReqAuthCodeFail(e);
            }
        };
    }

    public void onCountDownComplete(boolean forceShow) {
        presenter.onCountdownFinished(forceShow);
    }

    public void onCountDownUpdating(int oldval, int newval) {
        presenter.updateCountdownText(oldval, newval);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The cast means any override of createPresenter must return an AuthCodePanel, or a
        // ClassCastException is thrown here.
        presenter = (AuthCodePanel) createPresenter();
        // Country codes are requested before super.onCreate runs, so the fetch starts as soon as
        // the presenter exists.
        reqCountryCodeData();
        super.onCreate(savedInstanceState);
    }

    /**
     * Empty by default; subclasses override this to react to a successful request.
     */
    @Override
    public void onReqAuthCodeSuccess(AuthCodeResult result) {

    }

    public void onReqAuthCodeFail(Throwable e) {

    }

    public void onStatusChange(PanelStatus newstatus) {
        presenter.applyPanelStatus(newstatus);
    }

    @Override
    public abstract String getBizType();

    public void onStatusClick(PanelStatus action) {
        presenter.onStatusAction(action);
    }

    @Override
    public abstract String getPhoneNumber();

    public void reqCountryCodeData() {
        presenter.fetchCountryCodes();
    }

    public boolean reqPhoneAuthCode() {
        return presenter.requestPhoneCode();
    }

    public boolean reqSMSAuthCode() {
        return presenter.requestSmsCode();
    }

    public void setDeFaultCountryCode(ContryCodeModle deFaultCountryCode, CountryCodeCallback countryCodeCallback) {
        presenter.setCountryCode(deFaultCountryCode, countryCodeCallback);
    }

    public void showCountryCodeListDialog(CountryCodeCallback countryCodeCallback) {
        presenter.showCountryCodePicker(countryCodeCallback);
    }

    public void showVoiceAuthCodeWarnning() {
        presenter.requestPhoneAuthCode();
    }

    public void startUpCountDonw() {
        presenter.startSmsCountdown();
    }
}
