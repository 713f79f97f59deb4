/*
 * Shows a full-width, non-cancelable dialog that collects a name, a phone number and an SMS auth
 * code, then posts them with third-party login data to bind the phone. An AuthCodePanel supplies
 * the code-request view, the country-code picker and the full phone number, and it calls back into
 * the dialog for the business type and the raw phone text. A submit starts from the verify button
 * or the keyboard Done action, passes checkInput, and is guarded by the submitting flag.
 * BindCallback ends the request: on success it logs the user in, refreshes the listener and
 * dismisses; on failure it only resets the progress state.
 */
package com.eltalix.yanxishe.modules.account.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import account.AccountManager;
import app.account.UserApi;
import callback.HttpCallback;
import app.common.AppInfo;
import app.event.RxBus;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.settings2.AppPrefs;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.CustomDialog.DialogBuilder;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account.AuthCodePanel;
import com.eltalix.yanxishe.modules.account.IAuthCodeCate;
import com.eltalix.yanxishe.modules.account.entity.ContryCodeModle;
import com.eltalix.yanxishe.modules.account.entity.post.BindVIP;
import com.eltalix.yanxishe.modules.account2.entity.net.AuthCodeResult;
import ui.popup.ChineseLengthFilter;
import welcome.Refreshable;

public class BindPhoneDialog extends BaseDialog implements IAuthCodeCate{
    /**
     * Set when a bind request starts and cleared in both BindCallback outcomes, so repeated taps
     * or Done presses send no second request while one is pending.
     */
    private boolean submitting = false;
    private EditText phoneEdit;
    private EditText authCodeEdit;
    private View payedLayout;
    private Button verifyButton;
    private EditText nameEdit;
    private View progressView;

    /**
     * Optional; null unless setListener is called, and then only notified after a successful bind.
     */
    private Refreshable listener;

    private boolean payed;

    private UserApi accountService;

    private CallBackListener clickListener;
    private BindCallback bindCallback;
    private TextView backText;
    private AuthCodePanel authPresenter;

    /**
     * The order matters: clickListener must exist before initViews attaches it to the buttons, and
     * dialog must already be built because initViews reads views from it. The panel is created
     * after initViews and before initPresenter, addAuthCodeView and bindCountryCodeClick, which
     * all call it.
     */
    public BindPhoneDialog(Activity context, boolean payed) {
        super(context);
        this.payed = payed;
        clickListener = new CallBackListener();
        bindCallback = new BindCallback();
        accountService = HttpRestManager.getInstance().createService(UserApi.class);
        initViews();
        // The anonymous panel forwards getBizType, getPhoneNumber and onReqAuthCodeSuccess to this
        // dialog, so the panel reads the phone from phoneEdit and sends "bind_phone" as its
        // business type.
        authPresenter = new AuthCodePanel((AbsBaseActivity)context){

            @Override
            public String getBizType() {
                return BindPhoneDialog.this.getBizType();
            }

            @Override
            public String getPhoneNumber() {
                return BindPhoneDialog.this.getPhoneNumber();
            }

            @Override
            public void onReqAuthCodeSuccess(AuthCodeResult item) {
                BindPhoneDialog.this.onReqAuthCodeSuccess(item);
            }
        };
        initPresenter();
        addAuthCodeView();
        bindCountryCodeClick();
    }

    /**
     * Checks name, then phone, then code, and shows a toast only for the first empty field.
     * TextUtils.isEmpty checks length only, so a field holding just spaces passes.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(nameEdit.getText()
                                      .toString())) {
            ToastUtils.showShort(activity.getResources()
                                         .getString(R.string.reward_hint1));
            return false;
        }
        if (TextUtils.isEmpty(phoneEdit.getText()
                                      .toString())) {
            ToastUtils.showShort(activity.getResources()
                                         .getString(R.string.reward_hint2));
            return false;
        }
        if (TextUtils.isEmpty(authCodeEdit.getText()
                                      .toString())) {
            ToastUtils.showShort(activity.getResources()
                                         .getString(R.string.login_hint_code));
            return false;
        }
        return true;
    }

    /**
     * checkInput runs before the submitting test, so an empty field still raises its toast while a
     * request is pending.
     */
    private void submitBind() {
        if (checkInput()&&!submitting) {
            submitting = true;
            progressView.setVisibility(View.VISIBLE);

            BindVIP bindVIP = new BindVIP();
            bindVIP.setChannel(AppInfo.getChannel());
            // The phone comes from the panel's getFullPhoneNumber, not straight from phoneEdit, so
            // the request carries the panel's version of the number.
            bindVIP.setPhone(getFullPhone());
            bindVIP.setIdentify_code(authCodeEdit.getText()
                                                 .toString());
            bindVIP.setUser_name(nameEdit.getText()
                                         .toString());
            // The type and openid come from the third-party login values stored in AppPrefs.
            bindVIP.setType(AppPrefs.getInstance().getThirdType(activity));
            bindVIP.setOpenid(AppPrefs.getInstance().getThirdId(activity));

            // The callback is tied to the host activity's lifecycle, and BindCallback hides the
            // progress view again on either outcome.
            HttpResultMerger.subscribeWithFlagAndCallback(accountService.bindPhone(bindVIP), bindCallback.bindLifeCycle((AbsBaseActivity)activity), true);
        }
    }

    /**
     * Fills the rl_authcode_container layout with the view the panel builds, matching the
     * container in both dimensions.
     */
    private void addAuthCodeView() {
        RelativeLayout authLayout = dialog.findViewById(R.id.rl_authcode_container);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        authLayout.addView(getAuthCodeView(), layoutParams);
    }

    /**
     * A tap opens the panel's country-code picker, and the chosen model's country_code is then
     * written into this same TextView.
     */
    private void bindCountryCodeClick() {
        TextView countryCodeText = dialog.findViewById(R.id.tv_country_code);
        countryCodeText.setOnClickListener(v->onCountryCodeClick(countryCodeText, v));
    }

    private void initViews() {
        nameEdit = dialog.findViewById(R.id.et_name);
        // The name field is limited by ChineseLengthFilter with a value of 12.
        InputFilter[] filters = {new ChineseLengthFilter(12)};
        nameEdit.setFilters(filters);
        phoneEdit = dialog.findViewById(R.id.et_phone);
        payedLayout = dialog.findViewById(R.id.ll_bind_phone_payed);
        authCodeEdit = dialog.findViewById(R.id.et_auth_code);
        verifyButton = dialog.findViewById(R.id.button_verify);
        backText=dialog.findViewById(R.id.text_bind_phone_back);
        progressView = dialog.findViewById(R.id.v_bind_null);
        verifyButton.setOnClickListener(clickListener);
        backText.setOnClickListener(clickListener);
        // The payed flag passed to the constructor decides whether the ll_bind_phone_payed section
        // shows; nothing later changes it.
        if (payed) {
            payedLayout.setVisibility(View.VISIBLE);
        } else {
            payedLayout.setVisibility(View.GONE);
        }
        authCodeEdit.setOnEditorActionListener(this::onEditorAction);
    }

    private static void setCountryCode(TextView tv, ContryCodeModle modle) {
        tv.setText(modle.getCountry_code());
    }

    private void onCountryCodeClick(TextView countryCodeText, View v) {
        selectCountryCode(code -> setCountryCode(countryCodeText, code));
    }

    /**
     * Consumes only the Done action, which submits like the verify button; it returns false for
     * any other action so the default editor handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitBind();
            return true;
        }
        return false;
    }

    public void setListener(Refreshable listener) {
        this.listener = listener;
    }

    public void selectCountryCode(IAuthCodeCate.CountryCodeCallback listener) {
        authPresenter.showCountryCodePicker(listener);
    }

    /**
     * The dialog cannot be cancelled with back or by touching outside it, so this class closes it
     * only through dismiss after a successful bind.
     */
    @Override
    protected void setupDialog() {
        dialog = new DialogBuilder(activity, R.style.HDialogTransparent).setLayout(R.layout.dialog_bind_phone)
                                                                        .setGravity(2)
                                                                        .setCancelable2(false)
                                                                        .setCanceledOnTouchOutside2(false)
                                                                        .setWidthFromParent(true)
                                                                        .setWindowAnimations2(R.style.HDDialogRight)
                                                                        .build();
    }

    /**
     * Posts the bind-phone-shown intent on RxBus before showing the dialog.
     */
    @Override
    public void show() {
        RxBus.getInstance().post(new Intent("RECEIVER_ACTION_BIND_PHONE_HAS_SHOWN"));
        super.show();
    }

    @Override
    public String getPhoneNumber() {
        return phoneEdit.getText().toString();
    }

    public View getAuthCodeView() {
        return authPresenter.createPanelView();
    }

    public String getFullPhone() {
        return authPresenter.getFullPhoneNumber();
    }

    public void initPresenter() {
        authPresenter.fetchCountryCodes();
    }

    /**
     * The panel sends this fixed value as the business type when it requests an auth code.
     */
    @Override
    public String getBizType() {
        return "bind_phone";
    }

    @Override
    public void onReqAuthCodeSuccess(AuthCodeResult item) {

    }

    /**
     * Routes clicks by view id: verify submits, and the back text opens the account page without
     * dismissing the dialog.
     */
    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.button_verify) {
                submitBind();
            } else if (id == R.id.text_bind_phone_back) {
                AccountManager.getInstance().openAccountPage(activity);
            }
        }
    }

    private class BindCallback extends HttpCallback<User> {

        /**
         * Logs in with the returned User, then calls refresh2 on the listener if one is set, and
         * only then hides the progress view and dismisses.
         */
        @Override
        public void onSuccess(int code, User model) {
            submitting = false;
            AccountManager.getInstance().login(model);

            if (listener != null) {
                listener.refresh2();
            }
            progressView.setVisibility(View.GONE);
            dismiss();
        }

        /**
         * No message is shown here; it only hides the progress view and clears submitting so the
         * user can try again.
         */
        @Override
        public void onFail(int code, Throwable error) {
            progressView.setVisibility(View.GONE);
            submitting = false;
        }
    }
}
