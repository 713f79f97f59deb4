/*
 * Collects a phone number and a country code, then asks for an SMS auth code for the business type
 * passed in as "code_type". On success it routes to "/login/author" with a bundle holding the bare
 * number, the number with its country code, and the business type. A text watcher adds spaces to
 * the number only for the default country code. It enables the button once the number, with spaces
 * removed, has the right length for a domestic or a foreign phone. Country code picks arrive
 * through countryCodeListener, which writes the code into tvCountryCode; the watcher then reads
 * that view on each keystroke.
 */
package com.eltalix.yanxishe.modules.account2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account.IAuthCodeCate;
import com.eltalix.yanxishe.modules.account.entity.ContryCodeModle;
import com.eltalix.yanxishe.modules.account2.entity.net.AuthCodeResult;
import com.eltalix.yanxishe.modules.account2.event.WelcomeEndEvent;
import app.event.RxBus;
import app.config.LoginConfig;
import app.format.EditTextFormatter;
import router.Router;

@Route(path = ModifyPhoneActivity.ROUTER_PATH)
public class ModifyPhoneActivity extends AbsLoginPhoneActivity{
    public static final String ROUTER_PATH = "/setting/modify/phone";
    public static final String CODE_TYPE = "code_type";

    TextView tvCountryCode;
    private ImageView imgClear;
    EditText etPhone;
    @Autowired(name = CODE_TYPE)
    public String bizType;
    protected Button loginButton;
    TextView loginTitle;
    TextView loginSubTitle;
    /**
     * Shared by the default-country setup in bindData and by the picker dialog. It writes the
     * chosen code into the visible country code view, which the formatter later compares with
     * LoginConfig.countryCode.
     */
    private IAuthCodeCate.CountryCodeCallback countryCodeListener = new IAuthCodeCate.CountryCodeCallback() {
        @Override
        public void onCountryCodeSelected(ContryCodeModle codeModle) {
            if(tvCountryCode!=null){
                tvCountryCode.setText(codeModle.getCountry_code());
            }
        }
    };

    private void applyDefaultCountryCode(ContryCodeModle codeModle) {
        setDeFaultCountryCode(codeModle,countryCodeListener);
    }

    @Override
    protected void bindData() {
        // Seeds the default from whatever text the country code view shows at this point, with an
        // empty country name. This needs initView to have already found tvCountryCode.
        ContryCodeModle modle = new ContryCodeModle();
        modle.setCountry_code(tvCountryCode.getText().toString());
        modle.setCountry_name("");
        applyDefaultCountryCode(modle);
    }

    @Override
    protected void bindListener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the default country code gets the spaced number format
                if ((s == null || s.length() == 0) || !TextUtils.equals(tvCountryCode.getText().toString(), LoginConfig.countryCode)) {
                    return;
                }
                // The formatter gets the edit offsets (start, before) so it can re-space the text
                // around the change.
                EditTextFormatter.applyFormatting(etPhone, s.toString(), start, before);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length checks count digits only, so "138 0013 8000" counts as 11.
                String stripSpaceStr = EditTextFormatter.stripSpaces(s.toString());
                if (isForeignPhone()) {
                    // Foreign numbers need at least 5 digits; 4 digits disables the button.
                    if (!TextUtils.isEmpty(stripSpaceStr) && stripSpaceStr.length() > 4) {
                        loginButton.setEnabled(true);
                    } else {
                        loginButton.setEnabled(false);
                    }
                } else {
                    // Domestic numbers need exactly 11 digits; 10 or 12 both disable the button.
                    if (!TextUtils.isEmpty(stripSpaceStr) && stripSpaceStr.length() == 11) {
                        loginButton.setEnabled(true);
                    } else {
                        loginButton.setEnabled(false);
                    }
                }
            }
        });
        tvCountryCode.setOnClickListener(this::onTvCountryCodeClicked);
        imgClear.setOnClickListener(this::onImgClearClicked);
        loginButton.setOnClickListener(this::onButtonLoginClicked);
    }

    @Override
    public String getBizType() {
        return bizType;
    }

    @Override
    public String getPhoneNumber() {
        // Spaces from the formatter are removed, so "138 0013 8000" is returned as "13800138000";
        // buildLoginBundle uses this value.
        String strPhoneNumber = etPhone.getText().toString();
        strPhoneNumber = EditTextFormatter.stripSpaces(strPhoneNumber);
        return strPhoneNumber;
    }

    @Override
    protected void initData() {
        // Without a business type the screen cannot request a code, so it warns and closes. The
        // return skips the title setup on the finishing activity.
        if (TextUtils.isEmpty(bizType)) {
            ToastUtils.showShortStatus("bizType 类型不可为空", ToastUtils.ToastStatus.WARNING);
            finish();
            return;
        }
        // Only the "bind_phone_login" flow broadcasts WelcomeEndEvent on RxBus; other business
        // types skip it.
        if (TextUtils.equals(bizType, "bind_phone_login")) {
            RxBus.getInstance().post(new WelcomeEndEvent());
        }
        loginTitle.setText(getResources().getString(R.string.phone_verification));
        loginSubTitle.setText(getResources().getString(R.string.phone_verification_tips));
    }

    @Override
    protected void initView() {
        super.initView();
        tvCountryCode = (TextView) findViewById(R.id.tv_country_code);
        imgClear = (ImageView) findViewById(R.id.img_clear);
        etPhone = (EditText) findViewById(R.id.et_phone);
        loginButton = findViewById(R.id.button_login);
        loginTitle = findViewById(R.id.tv_login_title);
        loginSubTitle = findViewById(R.id.tv_login_sub_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because etPhone is only assigned in initView.
        if (etPhone != null)
            etPhone.requestFocus();
    }

    public void onTvCountryCodeClicked(View view) {
        showCountryCodeListDialog(countryCodeListener);
    }

    public void onImgClearClicked(View view) {
        etPhone.setText("");
    }

    public void onButtonLoginClicked(View view) {
        // The outcome comes back through onReqAuthCodeSuccess or onReqAuthCodeFail.
        reqSMSAuthCode();
        EltaLixLog.recordSimple("login", "点击获取验证码 ---> ");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    public void onReqAuthCodeSuccess(AuthCodeResult msg) {
        // Navigates without calling finish, so this screen stays on the back stack under the auth
        // code screen.
        Bundle bundle = buildLoginBundle();
        Router.getInstance().build("/login/author").with(bundle).navigation(mContext);
    }

    /**
     * Failures are not handled on this screen; the button stays as it was.
     */
    @Override
    public void onReqAuthCodeFail(Throwable throwable) {

    }

    /**
     * The local bizType shadows the field but holds the same value through getBizType.
     */
    protected Bundle buildLoginBundle() {
        String strPhoneWithCountry = getPhoneNumberWithCountryCode();
        String strPhone = getPhoneNumber();
        String bizType = getBizType();
        Bundle bundle = new Bundle();
        bundle.putString("phone", strPhone);
        bundle.putString("phone_with_country", strPhoneWithCountry);
        bundle.putString("biz_type", bizType);
        return bundle;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only delegates; the screen's own setup lives in the no-argument initData.
        super.initData(savedInstanceState);
    }

    @Override
    void onToolbarMenuAction() {

    }

    /**
     * No toolbar menu title is shown here.
     */
    @Override
    String getMenuTitle() {
        return "";
    }

    /**
     * The header text comes from loginTitle and loginSubTitle in initData, not from this title.
     */
    @Override
    String getTitleText() {
        return "";
    }

}
