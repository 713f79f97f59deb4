/*
 * Phone-number entry screen for logging in or registering with an SMS code. bindData fills the
 * phone and country-code fields from intent extras or from values saved in AppPrefs. It then
 * reformats the phone text to suit the shown code and passes that code to setDeFaultCountryCode.
 * Text watchers keep the spacing, the clear icon and the button's enabled state in step with
 * input, and they save each valid phone and code to AppPrefs. Pressing the button asks the base
 * class for an SMS code; on success, onReqAuthCodeSuccess bundles the phone details and country
 * code and routes to "/login/author".
 */
package com.eltalix.yanxishe.modules.account2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account.IAuthCodeCate;
import com.eltalix.yanxishe.modules.account.entity.ContryCodeModle;
import com.eltalix.yanxishe.modules.account2.entity.net.AuthCodeResult;
import analytics.LoginTrack;
import app.config.LoginConfig;
import app.format.EditTextFormatter;
import app.settings2.AppPrefs;
import router.Router;

/**
 * 登录主界面
 */
@Route(path = LoginActivity.ROUTER_PATH)
public class LoginActivity extends AbsLoginPhoneActivity {

    /**
     * Route that LoginPasswordActivity uses to navigate back to this screen.
     */
    public static final String ROUTER_PATH = "/login/phone";

    /**
     * Extra key for the phone; its value "phone" is the same literal key used by buildAuthBundle
     * and by LoginPasswordActivity.
     */
    public static final String PHONE = "phone";

    public static final String COUNTRY_CODE = "country_code";

    EditText phoneInput;
    protected Button loginButton;
    TextView warningText;

    TextView titleText;
    TextView subtitleText;

    ImageView clearImage;
    TextView countryCodeText;


    /**
     * Picks the starting country code and phone. A non-empty extra wins; otherwise the value saved
     * in AppPrefs is used, and an empty saved value leaves the field as the layout set it. The
     * button's enabled state is set here only when extras exist. With no extras, neither field is
     * prefilled, but the clear icon and phone format are still updated.
     */
    private void initInputFromIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        if (null != bundle) {
            if (bundle.containsKey(COUNTRY_CODE)) {
                String countryCode = bundle.getString(COUNTRY_CODE, "");
                if (TextUtils.isEmpty(countryCode)) {
                    countryCode = AppPrefs.getInstance().getUserCountryCode(mContext);
                    if (!TextUtils.isEmpty(countryCode)) {
                        countryCodeText.setText(countryCode);
                    }
                } else {
                    countryCodeText.setText(countryCode);
                }
            } else {
                String countryCode = AppPrefs.getInstance().getUserCountryCode(mContext);
                if (!TextUtils.isEmpty(countryCode)) {
                    countryCodeText.setText(countryCode);
                }
            }

            // Phone text from either source goes through formatWithSpaces before display, and the
            // cursor moves to its end so typing continues after the last character.
            if (bundle.containsKey(PHONE)) {
                String phone = bundle.getString(PHONE, "");
                if (!TextUtils.isEmpty(phone)) {
                    phone = EditTextFormatter.formatWithSpaces(phone).toString();

                    phoneInput.setText(phone);
                    phoneInput.setSelection(phone.length());
                } else {
                    //如果没有，读取本地保存的数据
                    phone = EditTextFormatter.formatWithSpaces(AppPrefs.getInstance().getUserPhone(mContext)).toString();

                    if (!TextUtils.isEmpty(phone)) {
                        phoneInput.setText(phone);
                        phoneInput.setSelection(phone.length());
                    }
                }
            } else {
                //如果没有，读取本地保存的数据
                String phone = EditTextFormatter.formatWithSpaces(AppPrefs.getInstance().getUserPhone(mContext)).toString();

                if (!TextUtils.isEmpty(phone)) {
                    phoneInput.setText(phone);
                    phoneInput.setSelection(phone.length());
                }
            }

            //检查输入
            String phoneString = phoneInput.getText().toString().trim().replace(" ", "");
            String countryCodeString = countryCodeText.getText().toString();
            if (isForeignPhone() || !TextUtils.equals(LoginConfig.countryCode, countryCodeString)) {
                if (!TextUtils.isEmpty(phoneString) && phoneString.length() > 4) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            } else {
                if (!TextUtils.isEmpty(phoneString) && phoneString.length() == 11) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        }

        if (TextUtils.isEmpty(phoneInput.getText())) {
            clearImage.setVisibility(View.GONE);
        } else {
            clearImage.setVisibility(View.VISIBLE);
        }

        // Runs last so the length filter and spacing match whichever code ended up shown.
        formatPhoneByCountry(countryCodeText.getText().toString());
    }

    /**
     * Shared by the default-code setup and the code picker dialog; writing the text fires the
     * country-code watcher, which reformats the phone.
     */
    private IAuthCodeCate.CountryCodeCallback countryCodeListener = new IAuthCodeCate.CountryCodeCallback() {
        @Override
        public void onCountryCodeSelected(ContryCodeModle contryCodeModle) {
            if (countryCodeText!=null){
                countryCodeText.setText(contryCodeModle.getCountry_code());
            }

        }
    };

    private void applyDefaultCountryCode(ContryCodeModle value) {
        setDeFaultCountryCode(value, countryCodeListener);
    }

    /**
     * The domestic code gets spaced text capped at 13 characters, spaces included, since the
     * filter counts the displayed text. Any other code gets the spaces stripped and a cap of 100.
     * Once bindListener has run, the setText here also re-runs the phone watcher, which rechecks
     * the button and clear icon.
     */
    private void formatPhoneByCountry(String code) {
        if (TextUtils.equals(code, LoginConfig.countryCode)) {
            phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});

            phoneInput.setText(EditTextFormatter.formatWithSpaces(phoneInput.getText().toString()));
        } else {
            phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

            phoneInput.setText(EditTextFormatter.stripSpaces(phoneInput.getText().toString()));
        }
    }

    /**
     * Fields are filled first so the code handed to setDeFaultCountryCode is the one just shown;
     * the country name is left empty.
     */
    @Override
    protected void bindData() {
        initInputFromIntent();
        ContryCodeModle contryCodeModle = new ContryCodeModle();
        contryCodeModle.setCountry_code(countryCodeText.getText().toString());
        contryCodeModle.setCountry_name("");
        applyDefaultCountryCode(contryCodeModle);
    }

    @Override
    protected void bindListener() {
        // Any change to the country code, from the picker or from setText, reapplies the phone's
        // spacing and length cap.
        countryCodeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                formatPhoneByCountry(s.toString());
            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Live spacing applies only while the domestic code is selected and the text is
                // non-empty; applyFormatting receives the edit's start offset and removed length.
                if (null != s && s.length() != 0 &&
                        TextUtils.equals(countryCodeText.getText().toString(), LoginConfig.countryCode)) {
                    EditTextFormatter.applyFormatting(phoneInput, s.toString(), start, before);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // getPhoneNumber strips spaces, so the checks below count digits only.
                String content = getPhoneNumber();
                if (content.length() == 0) {
                    clearImage.setVisibility(View.GONE);
                } else {
                    clearImage.setVisibility(View.VISIBLE);
                }

                String countryCode = countryCodeText.getText().toString();

                // Same enable rule as at start-up. In addition, each time the button becomes
                // enabled, the digits and country code are saved to AppPrefs, and
                // initInputFromIntent reads them back on a later visit.
                if (isForeignPhone() || !TextUtils.equals(LoginConfig.countryCode, countryCode)) {
                    if (!TextUtils.isEmpty(content)) {
                        if (content.length() > 4) {
                            loginButton.setEnabled(true);

                            String phone = content;
                            AppPrefs.getInstance().setUserPhone(phone, mContext);
                            AppPrefs.getInstance().setUserCountryCode(countryCode, mContext);
                        } else {
                            loginButton.setEnabled(false);
                        }
                    } else {
                        loginButton.setEnabled(false);
                    }
                } else {
                    if (!TextUtils.isEmpty(content) && content.length() == 11) {
                        loginButton.setEnabled(true);

                        String phone = content;
                        AppPrefs.getInstance().setUserPhone(phone, mContext);
                        AppPrefs.getInstance().setUserCountryCode(countryCode, mContext);
                    } else {
                        loginButton.setEnabled(false);
                    }
                }
            }
        });
        countryCodeText.setOnClickListener(this::onTvCountryCodeClicked);
        clearImage.setOnClickListener(this::onImgClearClicked);
        loginButton.setOnClickListener(this::onButtonLoginClicked);
        warningText.setOnClickListener(this::onViewClicked);
    }

    @Override
    public String getPhoneNumber() {
        // Digits-only form of the field, used by the checks and for the "phone" extra.
        return EditTextFormatter.stripSpaces(phoneInput.getText().toString());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();

        titleText.setText(getResources().getString(R.string.login_title));
        subtitleText.setText(getResources().getString(R.string.login_sub_title));
    }

    /**
     * 初始化各控件
     */
    @Override
    protected void initView() {
        super.initView();

        phoneInput = (EditText) findViewById(R.id.et_phone);
        loginButton = (Button) findViewById(R.id.button_login);
        warningText = (TextView) findViewById(R.id.tv_warning);

        titleText = (TextView) findViewById(R.id.tv_login_title);
        subtitleText = (TextView) findViewById(R.id.tv_login_sub_title);

        clearImage = (ImageView) findViewById(R.id.img_clear);
        countryCodeText = (TextView) findViewById(R.id.tv_country_code);
    }

    /**
     * Registration tracking fires only when getBizType returns "regist", whereas this class
     * returns "login". The result of the SMS request comes back through onReqAuthCodeSuccess or
     * onReqAuthCodeFail.
     */
    public void onButtonLoginClicked(View view) {
        if ("regist".equals(getBizType())) {
            LoginTrack.trackRegistClick();
        }

        reqSMSAuthCode();
        DebugLog.recordSimple("login", "点击获取验证码 ---> ");

    }

    public void onImgClearClicked(View view) {
        phoneInput.setText("");
    }

    @Override
    public void onReqAuthCodeSuccess(AuthCodeResult data) {
        // buildAuthBundle supplies the phone, the number with country code and the biz type. The
        // shown country code is added when non-empty so the next screen can restore it.
        Bundle bundle = buildAuthBundle(data);

        String countryCode = countryCodeText.getText().toString();
        if (!TextUtils.isEmpty(countryCode)) {
            bundle.putString(COUNTRY_CODE, countryCode);
        }
        Router.getInstance().build("/login/author").with(bundle).navigation(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if ("login".equals(getBizType())) {
        }

        if (phoneInput != null) {
            phoneInput.requestFocus();
        }
    }

    public void onTvCountryCodeClicked(View view) {
        showCountryCodeListDialog(countryCodeListener);
    }

    /**
     * Opens password login without passing the phone and without finishing this screen.
     */
    public void onViewClicked(View view) {
        // 密码登录
        Router.getInstance().build(LoginPasswordActivity.ROUTER_PATH).navigation();
    }

    /**
     * The toolbar menu hands the displayed phone, inner spaces kept, to the password screen under
     * PHONE and closes this one. That screen reformats the phone, and it falls back to saved
     * values if the phone is empty.
     */
    @Override
    void onToolbarMenuAction() {
        if ("login".equals(getBizType())) {
        }

        String phoneNumber = phoneInput.getText().toString().trim();

        Bundle bundle = new Bundle();
        bundle.putString(LoginActivity.PHONE, phoneNumber);

        Router.getInstance().build(LoginPasswordActivity.ROUTER_PATH).with(bundle).navigation(mContext);
        finish();
    }

    @Override
    public void onReqAuthCodeFail(Throwable throwable) {

    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_loginphone);
    }

    @Override
    public String getBizType() {
        return "login";
    }

    @Override
    String getMenuTitle() {
        return "";
    }

    @Override
    String getTitleText() {
        return "";
    }

    /**
     * 构建跳转之前的bundle
     */
    protected Bundle buildAuthBundle(AuthCodeResult data) {
        String phoneWithCountryCode = getPhoneNumberWithCountryCode();
        String phone = getPhoneNumber();
        // A null result counts as an existing user. A new user forces biz_type "regist"; otherwise
        // the screen's biz type is used, with "login" when that is empty. For example, isNewUser
        // true gives "regist" even though getBizType returns "login".
        boolean newUser = data != null ? data.isNewUser() : false;

        Bundle bundle = new Bundle();
        String bizType = getBizType();
        bundle.putString("phone", phone);
        bundle.putString("phone_with_country", phoneWithCountryCode);

        if (newUser) {
            bundle.putString("biz_type", "regist");
        } else {
            if (!TextUtils.isEmpty(bizType)) {
                bundle.putString("biz_type", bizType);
            } else {
                bundle.putString("biz_type", "login");
            }
        }

        return bundle;
    }

}
