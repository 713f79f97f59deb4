/*
 * Drives the screen where the user types a four-digit SMS code sent to a phone number that arrives
 * in the routing extras. Every edit of the code input is split into digits for four display boxes.
 * Once all four boxes are filled, the caller's business type picks which request goes out:
 * register, bind phone, change phone, code login, or a plain code check. Results land in one of
 * two inner callbacks that save the user, navigate and close the screen. An AuthCodePanel
 * presenter runs the resend countdown, and onStatusChange writes the panel status back so the
 * resend and audio-code clicks read the latest state.
 */
package com.eltalix.yanxishe.modules.account2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account.AuthCodePanel;
import com.eltalix.yanxishe.modules.account.IAuthCodeCate;
import com.eltalix.yanxishe.modules.account.entity.post.BindVIP;
import com.eltalix.yanxishe.modules.account2.entity.net.AuthCodeResult;
import com.eltalix.yanxishe.modules.account2.entity.post.IdentifyCode;
import com.eltalix.yanxishe.modules.account2.entity.post.LoginCode;
import com.eltalix.yanxishe.modules.account2.entity.post.ModifyPhone;
import com.eltalix.yanxishe.modules.account2.entity.post.Register;

import app.account.UserApi;
import app.settings2.AppPrefs;
import app.common.AppInfo;
import app.format.EditTextFormatter;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import callback.NetCallback;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * 短信验证码
 */
@Route(path = AuthCodeActivity.ROUTER_PATH)
public class AuthCodeActivity extends AbsLoginPhoneResultActivity implements View.OnClickListener {
    public static final String ROUTER_PATH = "/login/author";

    /**
     * These are the extra keys. The injector looks up the same literal strings, so changing a
     * value here without changing it there stops injection.
     */
    public static final String PHONE = "phone";
    public static final String PHONE_WITH_COUNTRY = "phone_with_country";
    public static final String BIZ_TYPE = "biz_type";
    /**
     * These are the box outlines behind the four digits. Only boxes two to four change border,
     * each driven by whether the digit before it is present.
     */
    View rectOne;
    View rectTwo;
    View rectThree;
    View rectFour;
    TextView sendInfoText;
    TextView codeDigitOne;
    TextView codeDigitTwo;
    TextView codeDigitThree;
    TextView codeDigitFour;
    EditText codeInput;
    TextView repeatButton;
    TextView audioCodeButton;

    /**
     * Requests send phoneNumberWithCountryCode instead. This plain number is what gets saved to
     * AppPrefs after a successful change or bind.
     */
    @Autowired(name = PHONE)
    public String phoneNumber;
    @Autowired(name = PHONE_WITH_COUNTRY)
    public String phoneNumberWithCountryCode;

    private long lastLoginTime;

    /**
     * Chooses which request runs once four digits are present and how the callbacks react. The
     * values matched in this class are regist, bind_phone_login, bind_phone, change_phone, login,
     * change_phone_verify and set_passwd.
     */
    @Autowired(name = BIZ_TYPE)
    public String bizType;

    /**
     * Holds the last value passed to onCountDownUpdating. onClick shows it when the audio-code
     * button is pressed during a wait.
     */
    int countdownSeconds;

    /**
     * Read from the country_code extra in bindData rather than injected. It is written to prefs
     * after a change or bind only when non-empty.
     */
    private String countryCode;

    /**
     * Assigned in initData. Every request method dereferences it without a check, so it must exist
     * before four digits can be entered.
     */
    UserApi apiService;

    @Override
    protected void bindData() {
        countryCode = getIntent().getStringExtra("country_code");
    }

    @Override
    protected void bindListener() {
        audioCodeButton.setOnClickListener(this);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty input leaves len and right at 0, so the arrays below end up all -1 and
                // every box clears. Parsing the whole string drops leading zeros, and the loop
                // below restores them by using the string length rather than the number.
                final String codeInputText = s.toString();
                int len = 0;
                int right = 0;
                if (!TextUtils.isEmpty(codeInputText)) {
                    len = codeInputText.length();
                    try {
                        right = Integer.parseInt(codeInputText);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        right = 0;
                    }
                }

                // 将输入拆分为各位数字
                final int[] num = new int[len];

                // Peels digits from the left by dividing by 10^(len-i-1). Example: "0123" parses
                // to 123 with len 4. At i=0, 123/1000 gives 0 with 123 left; at i=1, /100 gives 1
                // with 23 left; then 2, then 3. The result is num = {0,1,2,3}.
                for (int i = 0; i < len; i++) {
                    final double pow = Math.pow(10, len - i - 1);
                    num[i] = (int) (right / pow);
                    right %= pow;
                }

                // Fixes the result to four slots. Slots beyond the input length get -1, the marker
                // updateCodeDigits treats as an empty box, and digits past the fourth are dropped.
                final int[] arrays = new int[4];

                for (int j=0 ;j<4;j++){
                        if (len>j){
                            arrays[j]=num[j];
                        }else{
                            arrays[j]=-1;
                        }
                }

                updateCodeDigits(arrays[0], arrays[1], arrays[2], arrays[3]);
            }
        });
        repeatButton.setOnClickListener(this::onAuthCodeRepeatClick);
    }

    /**
     * Shows each digit, or a blank for -1. The next box's border reflects the previous digit:
     * rectTwo is grey03 once digit one exists and grey06 before, and so on up to rectFour. rectOne
     * keeps its layout border.
     */
    private void updateCodeDigits(int digitOne, int digitTwo, int digitThree, int digitFour) {
        codeDigitOne.setText((-1 == digitOne) ? "" : String.valueOf(digitOne));
        codeDigitTwo.setText((-1 == digitTwo) ? "" : String.valueOf(digitTwo));
        codeDigitThree.setText((-1 == digitThree) ? "" : String.valueOf(digitThree));
        codeDigitFour.setText((-1 == digitFour) ? "" : String.valueOf(digitFour));

        rectTwo.setBackgroundResource((-1 == digitOne) ? R.drawable.shape_gt_transparent_r4_border_grey06 : R.drawable.shape_gt_transparent_r4_border_grey03);
        rectThree.setBackgroundResource((-1 == digitTwo) ? R.drawable.shape_gt_transparent_r4_border_grey06 : R.drawable.shape_gt_transparent_r4_border_grey03);
        rectFour.setBackgroundResource((-1 == digitThree) ? R.drawable.shape_gt_transparent_r4_border_grey06 : R.drawable.shape_gt_transparent_r4_border_grey03);

        // Sends only when all four slots hold a digit. Because this runs on every text change,
        // each edit that still leaves four digits sends the request again.
        if (!(-1 == digitOne || -1 == digitTwo || -1 == digitThree || -1 == digitFour)) {
                //验证码输入完毕,自动发送接口
            if (TextUtils.equals(bizType,"regist")){
                continueRegistAccount();
            }else if (TextUtils.equals(bizType,"bind_phone_login")||TextUtils.equals(bizType,"bind_phone")){
                bindPhone();
            } else if(TextUtils.equals(bizType,"change_phone")){
                changePhone();
            } else if (TextUtils.equals(bizType,"login")) {
                loginAccount();
                lastLoginTime=0;
                lastLoginTime = System.currentTimeMillis();
                EltaLixLog.recordSimple("login", "验证码输入完毕 ---> ");

            } else {

                // Any other type, including change_phone_verify and set_passwd, only verifies the
                // code. IdentifyCodeObserver then decides where those two go.
                EltaLixLog.recordSimple("login", "验证码输入完毕 ---> ");
                checkIdentifyCode();
            }

        }


    }


    /**
     * Binds the entered phone and code to the third-party account whose type and openid were
     * stored in AppPrefs. VerifyResultObserver then treats bind_phone_login as a login and
     * bind_phone as a settings update.
     */
    private void bindPhone() {
        BindVIP bindVIP = new BindVIP();
        bindVIP.setChannel(AppInfo.getChannel());
        bindVIP.setPhone(getPhoneNumberWithCountryCode());
        bindVIP.setIdentify_code(getAuthCode());
        bindVIP.setType(AppPrefs.getInstance().getThirdType(mContext));
        bindVIP.setOpenid(AppPrefs.getInstance().getThirdId(mContext));

        final Flowable observable = apiService.bindPhone(bindVIP);
        XHDPageLoadingView loadingView = (XHDPageLoadingView) getXProgressBar();
        // The user cannot dismiss the loading view while the request runs; every request method in
        // this class does the same.
        loadingView.setCancelByUser(false);
        HttpResultMerger.subscribeWithFlagAndCallback(observable,
                new VerifyResultObserver().bindContext(this)
                        .bindLoadingView(loadingView), true);
    }


    /**
     * This trimmed input text, not the digit array, is what every request sends as the code.
     */
    private String getAuthCode() {
        return codeInput.getText().toString().trim();
    }


    /**
     * Moves the account to the country-coded number this screen was opened with. On success
     * VerifyResultObserver saves the returned user and the new phone.
     */
    private void changePhone() {
        ModifyPhone changePhone = new ModifyPhone();
        changePhone.setDst_phone(getPhoneNumberWithCountryCode());
        changePhone.setIdentify_code(getAuthCode());
        changePhone.setSource("app");

        final Flowable observable = apiService.modifyPhone(changePhone);
        XHDPageLoadingView loadingView = (XHDPageLoadingView) getXProgressBar();
        loadingView.setCancelByUser(false);
        HttpResultMerger.subscribeWithFlagAndCallback(observable,
                new VerifyResultObserver().bindContext(this)
                        .bindLoadingView(loadingView), true);    }

    @Override
    protected void initData() {

        apiService = HttpRestManager.getInstance().createService(UserApi.class);
        sendInfoText.setVisibility(View.VISIBLE);

        // Builds the display number. A leading 00 is dropped and the rest is shown as given. A
        // leading 86 is split off and the remainder spaced by EditTextFormatter, and anything else
        // gets "86 " prefixed. For example, "8613800000000" becomes "86 " plus the formatted
        // "13800000000". A null phoneNumberWithCountryCode throws here, so that extra is required.
        String realPhone = phoneNumberWithCountryCode;
        if (realPhone.startsWith("00")) {
            realPhone = realPhone.substring(2);
        } else if (realPhone.startsWith("86")) {
            realPhone = "86 " + EditTextFormatter.formatWithSpaces(phoneNumberWithCountryCode.substring(2));
        } else {
            realPhone = "86 " + EditTextFormatter.formatWithSpaces(realPhone);
        }
        sendInfoText.setText("短信已发送至 +" + realPhone);

        // Starts in a waiting state so the resend button stays disabled until the panel reports
        // completion through onCountdownFinished.
        presenter.changePanelStatus(IAuthCodeCate.PanelStatus.WAITING_SMS_CODE_SENDING);
        presenter.startPhoneCountdown(audioCodeButton);
    }


    @Override
    protected void initView() {
        // Binds every view field used later. bindListener, initData and onStatusChange dereference
        // them without null checks.
        super.initView();

        rectOne = findViewById(R.id.rect_one);
        rectTwo = findViewById(R.id.rect_two);
        rectThree = findViewById(R.id.rect_three);
        rectFour = findViewById(R.id.rect_four);

        sendInfoText = findViewById(R.id.tv_authcode_sendinfo);
        codeDigitOne = findViewById(R.id.item_code_iv1);
        codeDigitTwo = findViewById(R.id.item_code_iv2);
        codeDigitThree = findViewById(R.id.item_code_iv3);
        codeDigitFour = findViewById(R.id.item_code_iv4);
        codeInput = findViewById(R.id.item_edittext);
        repeatButton = findViewById(R.id.tv_authcode_staus);
        audioCodeButton = findViewById(R.id.tv_audio_code);


    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_login_authcode);
    }

    @Override
    protected IAuthCodeCate createPresenter() {
        // This anonymous panel reads the phone and business type from this activity and forwards
        // its callbacks here. Status it applies therefore passes through onStatusChange, and
        // countdown ticks through onCountDownUpdating.
        return new AuthCodePanel(this) {

            @Override
            public String getBizType() {
                return AuthCodeActivity.this.getBizType();
            }

            @Override
            public String getPhoneNumber() {
                return AuthCodeActivity.this.getPhoneNumber();
            }

            @Override
            public void onReqAuthCodeSuccess(AuthCodeResult data) {
                AuthCodeActivity.this.onReqAuthCodeSuccess(data);
            }

            @Override
            public void onCountdownFinished(boolean isCountDown) {
                AuthCodeActivity.this.onCountDownComplete(isCountDown);
            }

            @Override
            public void updateCountdownText(int timeType, int seconds) {
                AuthCodeActivity.this.onCountDownUpdating(timeType,seconds);
            }

            @Override
            public void applyPanelStatus(IAuthCodeCate.PanelStatus status) {

                AuthCodeActivity.this.onStatusChange(status);
            }

        };
    }



    @Override
    public void reqCountryCodeData() {

    }

    @Override
    String getMenuTitle() {
        return "";
    }

    @Override
    void onToolbarMenuAction() {

    }

    @Override
    String getTitleText() {
        return "短信验证码";
    }

    /**
     * Resends according to the panel state, which onStatusChange keeps current.
     */
    public void onAuthCodeRepeatClick(View view) {
        onStatusClick(presenter.panelStatus);
    }

    /**
     * Only verifies the code for the current business type without signing in. It sends the phone,
     * code and type together.
     */
    public void checkIdentifyCode() {
        final IdentifyCode checkBody = new IdentifyCode();
        checkBody.setPhone(getPhoneNumberWithCountryCode());
        checkBody.setIdentify_code(getAuthCode());
        checkBody.setType(getBizType());

        final Flowable observable = apiService.checkIdentifyCode(checkBody);

        XHDPageLoadingView pageLoadingView = (XHDPageLoadingView) getXProgressBar();
        pageLoadingView.setCancelByUser(false);
        HttpResultMerger.subscribeWithFlagAndCallback(observable,
                new IdentifyCodeObserver().bindContext(this)
                        .bindLoadingView(pageLoadingView), true);
    }

    /**
     * Creates an account from the phone and code. On success VerifyResultObserver passes the new
     * user to onLoginSucceed.
     */
    public void continueRegistAccount() {
        final Register registerBody = new Register();
        registerBody.setPhone(getPhoneNumberWithCountryCode());
        registerBody.setIdentify_code(getAuthCode());
        registerBody.setChannel(AppInfo.getChannel());

        final Flowable registerObservable = apiService.register(registerBody);

        XHDPageLoadingView loadingView = (XHDPageLoadingView) getXProgressBar();
        loadingView.setCancelByUser(false);
        HttpResultMerger.subscribeWithFlagAndCallback(registerObservable,
                new VerifyResultObserver().bindContext(this)
                        .bindLoadingView(loadingView), true);


    }


    /**
     * Signs in with the phone and SMS code instead of a password. Success goes to onLoginSucceed.
     */
    public void loginAccount() {
        LoginCode loginCode = new LoginCode();
        loginCode.setChannel(AppInfo.getChannel());
        loginCode.setPhone(getPhoneNumberWithCountryCode());
        loginCode.setIdentify_code(getAuthCode());

        final Flowable observable = apiService.loginByIdentifyCode(loginCode);

        XHDPageLoadingView loadingView = (XHDPageLoadingView) getXProgressBar();
        loadingView.setCancelByUser(false);
        HttpResultMerger.subscribeWithFlagAndCallback(observable,
                new VerifyResultObserver().bindContext(this)
                        .bindLoadingView(loadingView), true);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id==R.id.tv_audio_code){
            // During either of these waits, pressing the audio-code button only reports the
            // seconds left, taken from countdownSeconds. In any other state it shows the
            // voice-code prompt.
            if (presenter.panelStatus == IAuthCodeCate.PanelStatus.WAITING_PHONE_CODE_SENDING
                    || presenter.panelStatus == IAuthCodeCate.PanelStatus.WAITING_SMS_CODE_SENDING_WITHOUT_PHONE_OPTION) {
                AuthCodeActivity.this.showMsg(countdownSeconds + "秒后可以获取语音验证码");
            } else {
                showVoiceAuthCodeWarnning();
            }

        }
    }

    /**
     * Handles checkIdentifyCode results. Only change_phone_verify and set_passwd lead anywhere,
     * and a failure changes nothing on screen here.
     */
    class IdentifyCodeObserver extends NetCallback<EmptNetData> {

        @Override
        public void onFail(int status, Throwable t) {
            if (TextUtils.equals("change_phone_verify", getBizType())) {
            } else if (TextUtils.equals("set_passwd", getBizType())) {
            }
        }

        @Override
        public void onSuccess(int status, EmptNetData t) {
            // The current phone is verified, so this opens the modify-phone screen with code_type
            // change_phone and closes this one.
            if (TextUtils.equals("change_phone_verify", getBizType())) {
                Bundle bundle = new Bundle();
                bundle.putString("code_type", "change_phone");

                ARouter.getInstance().build("/setting/modify/phone").with(bundle).navigation(mContext);
                finish();
            }else if (TextUtils.equals("set_passwd", getBizType())) {
                // Hands the phone and the verified code to the reset screen so both can be sent
                // with the new password. This screen stays open behind it.
                Bundle bundle = new Bundle();
                bundle.putString(PHONE_WITH_COUNTRY, phoneNumberWithCountryCode);
                bundle.putString("auth_code", getAuthCode());
                startNewActivity(ResetPasswordActivity.class, false, bundle);

            }
        }
    }

    /**
     * Shared callback for the register, login, bind and change requests, branching on the business
     * type.
     */
    class VerifyResultObserver extends NetCallback<User> {
        @Override
        public void onSuccess(int status, User data) {
            HashMap<String, String> loginResults = new HashMap<>();
            loginResults.put("verify_status", "succeed");
            loginResults.put("verify_type", TextUtils.isEmpty(getBizType()) ? "" : getBizType());
            // These three types all end with a signed-in user, so the returned user goes to
            // onLoginSucceed.
            if (TextUtils.equals("bind_phone_login", getBizType()) || TextUtils.equals("login", getBizType()) || TextUtils.equals("regist", getBizType())) {
                onLoginSucceed(data);
            } else if (TextUtils.equals("change_phone", getBizType())) {
                ToastUtils.showLong("修改成功");
                // Saves the returned user, then the country code only if one came with the intent,
                // then the phone without country code. It then opens account settings and closes
                // this screen. bind_phone below does the same without the toast.
                saveUser(data);
                if (!TextUtils.isEmpty(countryCode)) {
                    AppPrefs.getInstance().setUserCountryCode(countryCode, mContext);
                }
                AppPrefs.getInstance().setUserPhone(getPhoneNumber(),mContext);
                ARouter.getInstance().build("/accout/setting").navigation(mContext);

                finish();
            }else if (TextUtils.equals("bind_phone", getBizType())) {
                saveUser(data);
                if (!TextUtils.isEmpty(countryCode)) {
                    AppPrefs.getInstance().setUserCountryCode(countryCode, mContext);
                }
                AppPrefs.getInstance().setUserPhone(getPhoneNumber(),mContext);

                ARouter.getInstance().build("/accout/setting").navigation(mContext);
                finish();
            }
        }

        @Override
        public void onFail(int status, Throwable t) {
            HashMap<String, String> loginResults = new HashMap<>();
            loginResults.put("verify_status", "failed");
            loginResults.put("verify_type", TextUtils.isEmpty(getBizType()) ? "" : getBizType());
            if (TextUtils.equals("login", getBizType())) {
            } else if (TextUtils.equals("regist", getBizType())) {

            }

        }
    }

    @Override
    public void onStatusChange(IAuthCodeCate.PanelStatus panelStatus) {
        // Enables the resend button in the request states and disables it in the waiting ones. The
        // 60s text is only a starting label that onCountDownUpdating overwrites as seconds are
        // reported.
        switch (panelStatus) {
            case GET_SMS_AUTH_CODE:
            case GET_SMS_AUTH_CODE_ONLY:
            case REPEAT_SMS_AUTH_CODE:
            case REPEAT_PHONE_AUTH_CODE:
                repeatButton.setEnabled(true);
                repeatButton.setClickable(true);
                repeatButton.setText("重新发送");
                repeatButton.setTextColor(getResources().getColor(R.color.orange01));
                break;
            case WAITING_SMS_CODE_SENDING:
            case WAITING_PHONE_CODE_SENDING:
            case WAITING_SMS_CODE_SENDING_WITHOUT_PHONE_OPTION:
                repeatButton.setEnabled(false);
                repeatButton.setClickable(false);
                repeatButton.setText("重新发送(60s)");
                repeatButton.setTextColor(getResources().getColor(R.color.grey03));
                break;
        }
        // Stored in this screen's panel, so the click and countdown handlers read the last status
        // set here.
        presenter.panelStatus=panelStatus;
    }

    @Override
    public void onCountDownComplete(boolean isPhoneOptionEnabled) {

        // Leaves the waiting state when the countdown ends. An SMS wait becomes
        // REPEAT_SMS_AUTH_CODE and every other state becomes GET_SMS_AUTH_CODE_ONLY, with a
        // non-waiting state also logged. Going through onStatusChange updates the button and
        // panelStatus together.
        if (presenter.panelStatus == IAuthCodeCate.PanelStatus.WAITING_SMS_CODE_SENDING) {
            onStatusChange(IAuthCodeCate.PanelStatus.REPEAT_SMS_AUTH_CODE);
        } else if (presenter.panelStatus == IAuthCodeCate.PanelStatus.WAITING_SMS_CODE_SENDING_WITHOUT_PHONE_OPTION) {
            onStatusChange(IAuthCodeCate.PanelStatus.GET_SMS_AUTH_CODE_ONLY);
        } else if (presenter.panelStatus == IAuthCodeCate.PanelStatus.WAITING_PHONE_CODE_SENDING) {
            onStatusChange(IAuthCodeCate.PanelStatus.GET_SMS_AUTH_CODE_ONLY);
        } else {
            onStatusChange(IAuthCodeCate.PanelStatus.GET_SMS_AUTH_CODE_ONLY);
            EltaLixLog.logVerbose("panelStatus is error");
        }
    }

    @Override
    public void onCountDownUpdating(int timeType, int seconds) {
        countdownSeconds = seconds;
        // This replaces the text but not the enabled state, which onStatusChange alone controls.
        repeatButton.setText("重新发送(" + seconds + "s)");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against a resume before the input is bound. Focusing it lets typing go straight
        // into the code.
        if (null != codeInput) {
            codeInput.requestFocus();
        }
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String getPhoneNumberWithCountryCode() {
        return phoneNumberWithCountryCode;
    }

    @Override
    public String getBizType() {
        return bizType;
    }
}
