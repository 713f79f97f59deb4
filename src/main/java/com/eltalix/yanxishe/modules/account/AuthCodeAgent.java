/*
 * Drives a verification-code panel with a status label and a countdown label, inflated by
 * createPanelView, whose taps move one shared PanelStatus through request and waiting states. A
 * tap maps the current status in onStatusAction to an SMS (type 0) or voice-call (type 1) code
 * request through requestAuthCode. switchPanelStatus then redraws the panel and starts a 60-second
 * countdown; its end, or a failed request, calls onCountdownFinished to choose the next resend
 * state. Replies come back through AuthCodeBinder, which shows feedback on success and on certain
 * errors starts a captcha, after which CaptchaCallback resends with the captcha values. Country
 * codes are fetched into countryCodeData, picked in a dialog, held by CountryCodeHolder and used
 * by getFullPhoneNumber to build the number sent to the server.
 */
package com.eltalix.yanxishe.modules.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.connect.uicallback.CallBackBinderAndRefresh;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.context.HDContext;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.application.HkuaiSdkManager;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.model.CaptchaHelper;
import com.eltalix.yanxishe.modules.account.api.IAccountApiService;
import com.eltalix.yanxishe.modules.account.entity.ContryCodeModle;
import com.eltalix.yanxishe.modules.account.entity.CountryCodeData;
import com.eltalix.yanxishe.modules.account2.entity.net.AuthCodeResult;
import com.eltalix.yanxishe.widget.AudioCodeDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public abstract class AuthCodeAgent implements IAuthCodeCate {

    /**
     * Last successful response, stored by AuthCodeBinder.onSuccess before onReqAuthCodeSuccess is
     * called.
     */
    private AuthCodeResult authCodeResult;
    /**
     * Static, so every AuthCodeAgent instance reads and writes one shared status; the constructor
     * resets it to GET_SMS_AUTH_CODE, so creating a new agent also resets the status any older
     * agent sees.
     */
    public static PanelStatus panelStatus = PanelStatus.GET_SMS_AUTH_CODE;
    Context context;
    /**
     * Each start method disposes the previous timer before replacing it, so at most one phone and
     * one SMS countdown run per agent.
     */
    Disposable phoneCountdownTask;
    Disposable smsCountdownTask;
    /**
     * Created lazily by setCountryCode or showCountryCodeDialog; while it or its selection is
     * null, getFullPhoneNumber returns the bare number and isNonChinaNumber returns false.
     */
    CountryCodeHolder countryCodeHolder;
    protected CountryCodeData countryCodeData;
    /**
     * Both views stay null until createPanelView runs; applyPanelStatus, setTextStyle and
     * setCountdownText do nothing before then.
     */
    TextView statusView;
    TextView countdownView;

    public void initSdk() {
        HkuaiSdkManager.getInstance();
    }


    public AuthCodeAgent(Context context) {
        this.context = context;
        panelStatus = PanelStatus.GET_SMS_AUTH_CODE;
        initSdk();
    }

    private IAccountApiService getAccountApi() {
        HttpRestManager httpRestManager = HttpRestManager.getInstance();
        return httpRestManager.createService(IAccountApiService.class);
    }

    private void onStatusClick(View view) {
        onStatusAction(panelStatus);
    }

    /**
     * Handles ticks 0 through 30 on the main thread; only the last one, about 30 seconds after
     * start, makes tvCountdown visible and stops the timer, so the view stays hidden for the first
     * 30 seconds.
     */
    private void onPhoneCountdownTick(TextView tvCountdown, Long tick) throws Exception {
        KLog.printObject(tick);
        if (30 == tick) {
            tvCountdown.setVisibility(View.VISIBLE);
            if (phoneCountdownTask != null && !phoneCountdownTask.isDisposed()) {
                phoneCountdownTask.dispose();
            }
        }
    }

    /**
     * Ticks run 0 through 60; for tick t below 60 the label shows 60 - t, so tick 0 shows 60秒 and
     * tick 59 shows 1秒. Tick 60 stops the timer and calls onCountdownFinished(false), which moves
     * the panel to a resend state.
     */
    private void onSmsCountdownTick(Long tick) throws Exception {
        if (60 == tick) {
            if (smsCountdownTask != null && !smsCountdownTask.isDisposed()) {
                smsCountdownTask.dispose();
            }
            onCountdownFinished(false);
        } else {
            setCountdownText(60, 60 - tick.intValue());
        }
    }

    /**
     * Sets the selection directly without calling the listener. The listener is only taken when
     * the holder is first created; later calls keep the original holder and its listener.
     */
    public void setCountryCode(ContryCodeModle country, IAuthCodeCate.OnCountryCodeSelectListener onCountryCodeSelectListener) {
        if (countryCodeHolder == null) {
            countryCodeHolder = new CountryCodeHolder(onCountryCodeSelectListener);
        }
        countryCodeHolder.selectedCode = country;
    }

    /**
     * Changes only the shared status value and does not redraw the views, unlike applyPanelStatus.
     */
    public void setPanelStatus(PanelStatus status) {
        AuthCodeAgent.panelStatus = status;
    }

    /**
     * Size goes through TextView.setTextSize, so it is in scaled sp units. applyPanelStatus sets
     * its own colors, so the color given here can be replaced at the next status change.
     */
    public void setTextStyle(int countdownSize, int countdownColor) {
        if (statusView != null) {
            statusView.setTextSize(countdownSize);
            statusView.setTextColor(countdownColor);
        }

        if (countdownView != null) {
            countdownView.setTextSize(countdownSize);
            countdownView.setTextColor(countdownColor);
        }
    }

    /**
     * Shows leftSecond with a seconds suffix.
     */
    public void setCountdownText(int totalSecond, int leftSecond) {
        TextView countdownView = this.countdownView;
        if (countdownView == null) {
            return;
        }
        countdownView.setText(leftSecond + "秒");
    }

    /**
     * intervalRange(0, 31, 0, 1000 ms) emits 31 values, 0 through 30, one per second starting at
     * once. Values are produced on an io thread and handled on the main thread because the handler
     * touches views. Any earlier phone timer is cancelled first, so restarting never leaves two
     * running.
     */
    public void startPhoneCountdown(TextView tvCountdown) {
        if (phoneCountdownTask != null) {
            if (!phoneCountdownTask.isDisposed()) {
                phoneCountdownTask.dispose();
            }
            phoneCountdownTask = null;
        }
        phoneCountdownTask = Observable.intervalRange(0, 31, 0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onPhoneCountdownTick(tvCountdown, tick));
    }

    /**
     * Same pattern with 61 values (0 through 60), so the SMS countdown lasts 60 seconds and ends
     * in onCountdownFinished. switchPanelStatus starts it for every waiting state, the voice-call
     * one included.
     */
    public void startSmsCountdown() {
        if (smsCountdownTask != null) {
            if (!smsCountdownTask.isDisposed()) {
                smsCountdownTask.dispose();
            }
            smsCountdownTask = null;
        }
        smsCountdownTask = Observable.intervalRange(0, 61, 0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onSmsCountdownTick(tick));
    }

    /**
     * Maps each waiting status to the state the user may tap next. The SMS wait becomes resend
     * SMS, and the SMS-only wait becomes GET_SMS_AUTH_CODE_ONLY. The voice-call wait becomes
     * resend voice call, or SMS-only when forceSwitchPhone is true. Any other status is only
     * logged, so a countdown ending outside a waiting state changes nothing.
     */
    public void onCountdownFinished(boolean forceSwitchPhone) {
        if (panelStatus == PanelStatus.WAITING_SMS_CODE_SENDING) {
            applyPanelStatus( PanelStatus.REPEAT_SMS_AUTH_CODE);
        } else if (panelStatus == PanelStatus.WAITING_SMS_CODE_SENDING_WITHOUT_PHONE_OPTION) {
            applyPanelStatus( PanelStatus.GET_SMS_AUTH_CODE_ONLY);
        } else if (panelStatus == PanelStatus.WAITING_PHONE_CODE_SENDING) {
            applyPanelStatus( forceSwitchPhone ? PanelStatus.GET_SMS_AUTH_CODE_ONLY : PanelStatus.REPEAT_PHONE_AUTH_CODE);
        } else {
            KLog.printMessage("panelStatus is error");
        }
    }

    /**
     * Inflated without a parent, so the caller must add the returned view to a layout. This is the
     * only place statusView and countdownView are set, so it must run before any status is drawn.
     */
    public View createPanelView() {
        View tvContainer = LayoutInflater.from(context).inflate(R.layout.layout_authcode_pannal, null, false);
        statusView = tvContainer.findViewById(R.id.tv_status);
        countdownView = tvContainer.findViewById(R.id.tv_time_countdown);
        statusView.setOnClickListener((view) -> onStatusClick(view));
        return tvContainer;
    }

    /**
     * With no list loaded yet, this starts a fetch and asks the user to retry rather than waiting
     * for it. The dialog is found by a fixed tag, so a second call reuses the existing fragment,
     * refreshing its listener and list. commitAllowingStateLoss lets the add go through even after
     * state was saved. Nothing is shown when context is not a FragmentActivity.
     */
    public void showCountryCodeDialog(IAuthCodeCate.OnCountryCodeSelectListener onCountryCodeSelectListener) {
        if (countryCodeData == null || ArrayUtils.isEmpty(countryCodeData.getCountry_list())) {
            requestCountryCodes();
            ToastUtils.showText("正在获取国家冠码列表 请稍后重试");
            return;
        }
        if (countryCodeHolder == null) {
            countryCodeHolder = new CountryCodeHolder(onCountryCodeSelectListener);
        }
        CountryCodeSelecterDialog dialog = null;

        FragmentActivity activityContext = null;
        if (context instanceof FragmentActivity) {
            activityContext = (FragmentActivity) context;
        }
        if (activityContext == null) {
            return;
        }
        FragmentManager fragmentManager = activityContext.getSupportFragmentManager();
        String tag = "CountryCodeSelecterDialog";
        Fragment oldFragment = fragmentManager.findFragmentByTag(tag);
        if (oldFragment == null) {
            dialog = CountryCodeSelecterDialog.newInstance(countryCodeHolder, countryCodeData.getCountry_list());
        } else {
            dialog = (CountryCodeSelecterDialog) oldFragment;
            dialog.setOnCountryCodeSelectListener(countryCodeHolder);
            dialog.setCountryList(countryCodeData.getCountry_list());
        }
        // The isAdded check stops a reused dialog that is already showing from being added twice.
        if (!activityContext.isFinishing() && null != dialog && !dialog.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(dialog, tag)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * A blank business type throws, while a blank phone number shows a toast and returns false so
     * callers skip the state change. Type 1 asks for a voice-call code; spaces are stripped from
     * the full number here but not in requestSmsCode.
     */
    public boolean requestPhoneCode() {
        if (TextUtils.isEmpty(getBizType())) {
            throw new IllegalArgumentException("业务类型 不能是空");
        }

        if (TextUtils.isEmpty(getPhoneNumber())) {
            ToastUtils.showText("手机号不能为空");
            return false;
        }
        requestAuthCode(getFullPhoneNumber().replace(" ", ""), getBizType(), 1);
        return true;
    }

    public boolean requestSmsCode() {
        if (TextUtils.isEmpty(getBizType())) {
            throw new IllegalArgumentException("业务类型 不能是空");
        }

        if (TextUtils.isEmpty(getPhoneNumber())) {
            ToastUtils.showText("手机号不能为空");
            return false;
        }
        requestAuthCode(getFullPhoneNumber(), getBizType(), 0);
        return true;
    }

    /**
     * Only the exact string +86 counts as China; with no holder or no selection the result is
     * false, so a number without a chosen country is treated as Chinese.
     */
    public boolean isNonChinaNumber() {
        if (countryCodeHolder == null) {
            return false;
        }
        if (countryCodeHolder.getSelectedCode() == null) {
            return false;
        }
        return !TextUtils.equals(countryCodeHolder.getSelectedCode().getCountry_code(), "+86");
    }

    /**
     * Non-86 codes become a 00 prefix: +1 splits on '+' into ['', '1'], parses to 1 and yields 001
     * followed by the local number. +86, an empty code, a code without one leading '+', or a
     * non-numeric part such as +1-684 (parse fails) all fall back to the bare local number.
     */
    public String getFullPhoneNumber() {
        if (countryCodeHolder == null) {
            return getPhoneNumber();
        } else if (countryCodeHolder.getSelectedCode() == null) {
            return getPhoneNumber();
        }
        String countryCode = countryCodeHolder.getSelectedCode().getCountry_code();
        if (!TextUtils.isEmpty(countryCode)) {
            String[] split = countryCode.split("\\+");
            if (split != null && 2 == split.length) {
                String numberStr = split[1];

                try {
                    int number = Integer.parseInt(numberStr);
                    if (86 != number) {
                        countryCode = "00" + number + getPhoneNumber();
                        return countryCode;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return getPhoneNumber();
    }

    /**
     * Reached by tapping the label during an SMS wait; the panel moves to the voice-call wait only
     * when requestPhoneCode passed its checks.
     */
    public void requestPhoneCodeSending() {
        if (requestPhoneCode()) {
            switchPanelStatus(PanelStatus.WAITING_PHONE_CODE_SENDING);
        }
    }

    /**
     * The parameter shadows the static field, and the field is written only at the end and only
     * when statusView exists, so before createPanelView nothing is recorded here. countdownView is
     * used without a null check because it comes from the same layout as statusView.
     */
    public void applyPanelStatus(PanelStatus panelStatus) {
        if (statusView == null) {
            return;
        }
        switch (panelStatus) {
            case GET_SMS_AUTH_CODE:
                statusView.setEnabled(true);
                countdownView.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setText("获取验证码");
                statusView.setTextColor(ApplicationContextHolder.getInstance().getApplication().getResources().getColor(R.color.orange01));
                break;
            case REPEAT_SMS_AUTH_CODE:
                statusView.setEnabled(true);
                statusView.setText("重发验证码");
                countdownView.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setTextColor(ApplicationContextHolder.getInstance().getApplication().getResources().getColor(R.color.orange01));
                break;
            case GET_SMS_AUTH_CODE_ONLY:
            case REPEAT_PHONE_AUTH_CODE:
                statusView.setEnabled(true);
                countdownView.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setText("重发验证码");
                statusView.setTextColor(ApplicationContextHolder.getInstance().getApplication().getResources().getColor(R.color.orange01));
                break;
            // Outside China the label is hidden and disabled, so the voice-call fallback reached
            // by tapping it in onStatusAction is only offered for +86 or an unset country.
            case WAITING_SMS_CODE_SENDING:
                if (isNonChinaNumber()) {
                    statusView.setVisibility(View.GONE);
                    statusView.setEnabled(false);
                } else {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText("未收到?");
                    statusView.setEnabled(true);
                    statusView.setTextColor(ApplicationContextHolder.getInstance().getApplication().getResources().getColor(R.color.orange01));
                }

                countdownView.setVisibility(View.VISIBLE);
                countdownView.setText("60s");
                countdownView.setTextColor(ApplicationContextHolder.getInstance().getApplication().getResources().getColor(R.color.grey03));
                break;
            // Same countdown as the SMS wait but with the label always hidden, so no voice-call
            // fallback is offered.
            case WAITING_SMS_CODE_SENDING_WITHOUT_PHONE_OPTION:
                statusView.setVisibility(View.GONE);
                statusView.setEnabled(false);
                countdownView.setVisibility(View.VISIBLE);
                countdownView.setText("60s");
                countdownView.setTextColor(ApplicationContextHolder.getInstance().getApplication().getResources().getColor(R.color.grey03));
                break;
            // The label stays disabled for the whole voice-call wait; the resend states set after
            // onCountdownFinished enable it again.
            case WAITING_PHONE_CODE_SENDING:
                countdownView.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setText("请接听");
                statusView.setTextColor(ApplicationContextHolder.getInstance().getApplication().getResources().getColor(R.color.grey03));
                statusView.setEnabled(false);
                countdownView.setText("60s");
                countdownView.setTextColor(ApplicationContextHolder.getInstance().getApplication().getResources().getColor(R.color.grey03));
                break;
            default:
                break;
        }
        AuthCodeAgent.panelStatus = panelStatus;
    }

    /**
     * Always restarts the 60-second SMS countdown, whatever the new status, because its end is
     * what leads to the next resend state.
     */
    public void switchPanelStatus(PanelStatus panelStatus) {
        applyPanelStatus(panelStatus);
        startSmsCountdown();
    }

    /**
     * Acts on the status passed in, which onStatusClick takes from the shared field. Each request
     * state sends a code and enters its waiting state only when the request method returns true.
     * Tapping during an SMS wait asks for a voice call instead. The other waiting states fall to
     * default and do nothing, matching their disabled or hidden label.
     */
    public void onStatusAction(PanelStatus panelStatus) {
        switch (panelStatus) {
            case GET_SMS_AUTH_CODE:
                if (requestSmsCode()) {
                    switchPanelStatus(PanelStatus.WAITING_SMS_CODE_SENDING);
                }
                break;
            case REPEAT_SMS_AUTH_CODE:
                if (requestSmsCode()) {
                    switchPanelStatus(PanelStatus.WAITING_SMS_CODE_SENDING);
                }
                break;
            case GET_SMS_AUTH_CODE_ONLY:
                if (requestSmsCode()) {
                    switchPanelStatus(PanelStatus.WAITING_SMS_CODE_SENDING_WITHOUT_PHONE_OPTION);
                }
                break;
            case REPEAT_PHONE_AUTH_CODE:
                if (requestPhoneCode()) {
                    switchPanelStatus(PanelStatus.WAITING_PHONE_CODE_SENDING);
                }
                break;
            case WAITING_SMS_CODE_SENDING:
                requestPhoneCodeSending();
                break;
            default:
                break;
        }
    }

    /**
     * type is sent as the string 0 or 1 with empty captcha fields. The binder is bound to the
     * activity and, for an HDContext, to its page loading view, which the user cannot cancel. The
     * last flag given to HttpRxCom is false only for the set_passwd business type.
     */
    public void requestAuthCode(String phoneNo, String bizType, int type) {
        IAccountApiService api = getAccountApi();
        CallBackBinderAndRefresh binder = new AuthCodeBinder(phoneNo, bizType, type);
        if (context instanceof FragmentActivity) {
            binder = binder.bindActivity((FragmentActivity) context);
        }
        if (context instanceof HDContext) {
            XHDPageLoadingView view = (XHDPageLoadingView) ((HDContext) context).getXProgressBar();
            view.setCancelByUser(false);
            binder = binder.setRefreshView(view);
        }

        HttpRxCom.subscribeWithFlag(api.sendAuthCode(phoneNo, bizType, "" + type, "", ""), binder, !"set_passwd".equals(bizType));
    }

    /**
     * Same request as requestAuthCode, but it carries the captcha values from CaptchaCallback and
     * always passes true as the flag.
     */
    private void requestAuthCodeWithCaptcha(String phoneNo, String bizType, int type, String randstr, String ticket) {
        IAccountApiService api = getAccountApi();
        CallBackBinderAndRefresh binder = new AuthCodeBinder(phoneNo, bizType, type);
        if (context instanceof FragmentActivity) {
            binder = binder.bindActivity((FragmentActivity) context);
        }
        if (context instanceof HDContext) {
            XHDPageLoadingView view = (XHDPageLoadingView) ((HDContext) context).getXProgressBar();
            view.setCancelByUser(false);
            binder = binder.setRefreshView(view);
        }

        HttpRxCom.subscribeWithFlag(api.sendAuthCode(phoneNo, bizType, "" + type, randstr, ticket), binder, true);
    }

    /**
     * Empty hook that AuthCodeBinder.onFail calls before the countdown is stopped.
     */
    public void onAuthCodeFailed(Throwable e) {

    }

    /**
     * The result arrives later in CountryCodeBinder; a failure leaves countryCodeData unchanged,
     * so the next showCountryCodeDialog call fetches again.
     */
    public void requestCountryCodes() {
        IAccountApiService api = getAccountApi();
        CallBackBinder binder = new CountryCodeBinder();
        if (context instanceof FragmentActivity) {
            binder = binder.bindLifeCycle((FragmentActivity) context);
        }
        HttpRxCom.subscribeWithCallback(api.getCountryCodeList(), binder);
    }

    /**
     * Keeps the request arguments and only a weak reference to the agent; if the agent has been
     * collected by the time the captcha is passed, the resend is dropped.
     */
    public static class CaptchaCallback implements CaptchaHelper.ICaptchaVerifyCallback {
        String phoneNo;
        String bizType;
        int type;
        WeakReference<AuthCodeAgent> agentRef;

        @Override
        public void onVerified(String randstr, String ticket) {
            if (agentRef != null && agentRef.get() != null) {
                agentRef.get().requestAuthCodeWithCaptcha(phoneNo, bizType, type, randstr, ticket);
            }
        }

        private CaptchaCallback(String phoneNo, String bizType, int type, AuthCodeAgent agent) {
            this.phoneNo = phoneNo;
            this.bizType = bizType;
            this.type = type;
            this.agentRef = new WeakReference<>(agent);
        }
    }

    // Error codes 101 and 102 require a captcha before the code can be resent
    private void handleAuthCodeError(Throwable e, String phoneNo, String bizType, int type) {
        // The captcha helper needs a FragmentActivity; with any other context these errors get no
        // captcha.
        if (e instanceof ApiException) {
            int error = ((ApiException) e).getErrorCode();
            if ((101 == error || 102 == error) && context instanceof FragmentActivity) {

                CaptchaHelper captchaHelper = new CaptchaHelper((FragmentActivity) context);
                CaptchaCallback verifyCallback = new CaptchaCallback(phoneNo, bizType, type, this);
                captchaHelper.startVerify(verifyCallback);
            }
        }
    }

    class AuthCodeBinder extends CallBackBinderAndRefresh<AuthCodeResult> {
        int type = 0;
        String phoneNo;
        String bizType;

        public AuthCodeBinder(String phoneNo, String bizType, int type) {
            this.type = type;
            this.phoneNo = phoneNo;
            this.bizType = bizType;
        }

        @Override
        public void onSuccess(int code, AuthCodeResult authCodeResult) {
            AuthCodeAgent.this.authCodeResult = authCodeResult;
            onReqAuthCodeSuccess(authCodeResult);
            if (0 == type) {
                ToastUtils.showText("短信验证码发送成功,请注意查收");
            } else if (1 == type) {
                new AudioCodeDialog(context, R.style.HDDialogLogin).show();
            }

        }

        /**
         * Order matters here. The captcha check and the failure hook run first. The SMS countdown
         * is then cancelled so its own end cannot call onCountdownFinished a second time, and the
         * panel moves to a resend state at once. A voice-call request failing with error -2 forces
         * the SMS-only state instead of offering the call again.
         */
        @Override
        public void onFail(int code, Throwable e) {

            handleAuthCodeError(e, phoneNo, this.bizType, type);

            onAuthCodeFailed(e);
            if (smsCountdownTask != null) {
                if (!smsCountdownTask.isDisposed()) {
                    smsCountdownTask.dispose();
                }
                smsCountdownTask = null;
            }

            boolean shouldForceSwitchPhoneOption = false;
            if (1 == type) {
                if (e instanceof ApiException) {
                    if (-2 == ((ApiException) e).getErrorCode()) {
                        shouldForceSwitchPhoneOption = true;
                    }
                }
            }
            onCountdownFinished(shouldForceSwitchPhoneOption);
        }
    }

    class CountryCodeBinder extends CallBackBinder<CountryCodeData> {
        @Override
        public void onSuccess(int mark, CountryCodeData countryCodeData) {
            // Replaces any earlier list; the next showCountryCodeDialog call shows it.
            AuthCodeAgent.this.countryCodeData = countryCodeData;
        }

        @Override
        public void onFail(int book, Throwable throwable) {

        }
    }

    /**
     * Serves as the dialog's listener: it records the pick before forwarding it, so
     * getFullPhoneNumber sees the new code even when no outer listener was given.
     */
    class CountryCodeHolder implements IAuthCodeCate.OnCountryCodeSelectListener {
        IAuthCodeCate.OnCountryCodeSelectListener listener;
        ContryCodeModle selectedCode;

        public CountryCodeHolder(IAuthCodeCate.OnCountryCodeSelectListener listener) {
            this.listener = listener;
        }

        public ContryCodeModle getSelectedCode() {
            return selectedCode;
        }

        @Override
        public void onCountryCodeSelected(ContryCodeModle item) {
            selectedCode = item;
            if (listener != null) {
                listener.onCountryCodeSelected(item);
            }
        }
    }

}
