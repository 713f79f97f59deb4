/*
 * Drives a reusable verification-code widget. createPanelView inflates a status label and a
 * countdown label, and each tap on the status label goes through onStatusAction. That method asks
 * the server for an SMS code (type 0) or a voice code (type 1) and moves the panel into a waiting
 * status. applyPanelStatus renders each PanelStatus and records it in panelStatus. A 60-second
 * RxJava countdown then calls onCountdownFinished, which picks the retry status. When a response
 * asks for a slider check, a captcha is shown and the same request is repeated with its ticket.
 * Country codes are fetched separately and kept in CountryCodeHolder to build the dialed number.
 */
package com.eltalix.yanxishe.modules.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.application.CaptchaInitializer;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account.entity.ContryCodeModle;
import com.eltalix.yanxishe.modules.account.entity.CountryCodeData;
import com.eltalix.yanxishe.modules.account2.entity.net.AuthCodeResult;
import com.eltalix.yanxishe.widget.AudioCodeDialog;

import app.account.api.AccountApi;
import callback.HttpCallback;
import callback.NetCallback;
import app.pay2.CaptchaHelper;
import app.common.AppContextHolder;
import app.common.CollectionUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.ui.progress.ProgressView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Function: 通用的获取验证码面板
 */

public abstract class AuthCodePanel implements IAuthCodeCate {
    /**
     * 面板最终的状态
     */
    public PanelStatus panelStatus = PanelStatus.GET_SMS_AUTH_CODE;
    /**
     * Filled only by CountryCodeRequestCallback after fetchCountryCodes succeeds. It stays null
     * until then, and showCountryCodePicker will not open the picker while it is null or its list
     * is empty.
     */
    protected CountryCodeData countryCodeData;
    /**
     * 页面的状态区域
     */
    TextView statusView;
    /**
     * 刷新区域
     */
    TextView countdownView;
    /**
     * Created lazily by setCountryCode or showCountryCodePicker with the first listener given;
     * later calls keep this holder and its listener. While it is null, the number is treated as
     * domestic and sent without a prefix.
     */
    CountryCodeHolder countryCodeHolder;
    Context context;
    /**
     * 短信 倒计时
     */
    Disposable smsCountdown;
    /**
     * 语音验证码倒计时
     */
    Disposable phoneCountdown;
    /**
     * Keeps the last response that did not require a slider check.
     */
    private AuthCodeResult authCodeResult;

    /**
     * Every constructor sets panelStatus, which belongs to this panel alone, to its initial
     * value.
     */
    public AuthCodePanel(Context context) {
        this.context = context;
        // 面板的初始状态
        this.panelStatus = PanelStatus.GET_SMS_AUTH_CODE;
        // Obtains the captcha initializer singleton as soon as a panel is built, before any slider
        // check can be shown.
        initApp();
    }

    private void showSliderVerify(AuthCodeResult codeResult, String phone, String bizType, int requestType) {
        // Requires the context to be a FragmentActivity, or the cast throws ClassCastException.
        // The slider size comes from the server response. SliderCallback carries the original
        // phone, business type and request type so the request can be replayed after verification.
        new CaptchaHelper((FragmentActivity) context).showCaptcha(codeResult.getSlider_width(), codeResult.getSlider_height(), new SliderCallback(phone, bizType, requestType, this));
    }

    public void setPanelStatus(PanelStatus panelStatus) {
        this.panelStatus = panelStatus;
    }

    /**
     * Hook called first from AuthCodeRequestCallback.onFail, before the SMS countdown is stopped
     * and the status is rolled back. It does nothing here, so an override can react to the error.
     */
    public void onRequestFailed(Throwable tr) {
    }

    /**
     * 设置字体大小
     */
    public void setTextStyle(int textSizeSp, int textColor) {
        // Only size and color are set here. applyPanelStatus sets its own colors on every status
        // change, so a color given here lasts only until the next switch. The single-argument
        // setTextSize uses sp units.
        if (statusView != null) {
            statusView.setTextSize(textSizeSp);
            statusView.setTextColor(textColor);
        }
        if (countdownView != null) {
            countdownView.setTextSize(textSizeSp);
            countdownView.setTextColor(textColor);
        }
    }

    public void setCountryCode(ContryCodeModle contryCodeModle, CountryCodeCallback listener) {
        if (countryCodeHolder == null) {
            countryCodeHolder = new CountryCodeHolder(listener);
        }
        // Stores the choice directly without notifying any listener. A listener passed when the
        // holder already exists is not used.
        countryCodeHolder.selectedCountry = contryCodeModle;
    }

    /**
     * 30s 后显示传入的控件
     */
    public void startPhoneCountdown(TextView statusView) {
        // Any running voice countdown is disposed first, so only one timer at a time can reveal
        // the view.
        if (phoneCountdown != null) {
            if (!phoneCountdown.isDisposed()) {
                phoneCountdown.dispose();
            }
            phoneCountdown = null;
        }
        // intervalRange(0, 31, 0, 1s) emits 0 at once and then one value per second up to 30, so
        // value 30 arrives after 30 seconds. Ticks are observed on the main thread because
        // onPhoneCountdownTick changes view visibility.
        phoneCountdown = Observable.intervalRange(0, 31, 0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> onPhoneCountdownTick(statusView, aLong));

    }

    public void showCountryCodePicker(CountryCodeCallback listener) {
        // When the list has not arrived yet, a fetch is started and the user is asked to try
        // again; the dialog is not opened on this call.
        if (countryCodeData == null || CollectionUtils.isEmpty(countryCodeData.getCountry_list())) {
            fetchCountryCodes();
            ToastUtils.showShort("正在获取国家冠码列表 请稍后重试");
            return;
        }
        if (countryCodeHolder == null) {
            countryCodeHolder = new CountryCodeHolder(listener);
        }
        FragmentManager fm = null;
        if (context instanceof FragmentActivity) {
            fm = ((FragmentActivity) context).getSupportFragmentManager();
        }
        if (fm == null) {
            return;
        }

        // Looking the dialog up by tag reuses an instance the FragmentManager already holds. Its
        // listener and list are refreshed instead of a second dialog being stacked.
        CountryCodeSelecterDialog countryCodeSelector = (CountryCodeSelecterDialog) fm.findFragmentByTag("CountryCodeSelecterDialog");
        if (countryCodeSelector == null) {
            countryCodeSelector = CountryCodeSelecterDialog.newInstance(countryCodeHolder, countryCodeData.getCountry_list());
        } else {
            countryCodeSelector.setListener(countryCodeHolder);
            countryCodeSelector.setCountryCodes(countryCodeData.getCountry_list());
        }
        // isAdded stops the same fragment from being added twice. commitAllowingStateLoss avoids
        // an IllegalStateException if this runs after the activity has saved its state.
        if (!((FragmentActivity) context).isFinishing() && countryCodeSelector != null && !countryCodeSelector.isAdded()) {
            fm.beginTransaction().add(countryCodeSelector, "CountryCodeSelecterDialog").commitAllowingStateLoss();
        }
    }

    /**
     * 请求语音验证码
     */
    public void requestPhoneAuthCode() {
        // Moves to the waiting status only when the request was actually sent; an empty phone
        // number leaves the status unchanged.
        if (requestPhoneCode()) {
            changePanelStatus(PanelStatus.WAITING_PHONE_CODE_SENDING);
        }

    }

    /**
     * 开始60s倒计时
     */
    public void startSmsCountdown() {
        // Disposes any earlier SMS timer, so a resend restarts the count instead of running two
        // timers.
        if (smsCountdown != null) {
            if (!smsCountdown.isDisposed()) {
                smsCountdown.dispose();
            }
            smsCountdown = null;
        }
        // Emits 0 to 60, one value per second, starting immediately. Value 0 shows 60秒, value 59
        // shows 1秒, and value 60 ends the count.
        smsCountdown = Observable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> onSmsCountdownTick(aLong));
    }

    /**
     * 获取验证码面板
     */
    public View createPanelView() {
        // statusView and countdownView are assigned only here. Until this runs, applyPanelStatus
        // and updateCountdownText return early and setTextStyle skips both views.
        View statusContainer = LayoutInflater.from(context).inflate(R.layout.layout_authcode_pannal, null, false);
        statusView = statusContainer.findViewById(R.id.tv_status);
        countdownView = statusContainer.findViewById(R.id.tv_time_countdown);
        // Each tap acts on whatever panelStatus holds at that moment.
        statusView.setOnClickListener(this::onStatusClick);
        return statusContainer;
    }

    private void onStatusClick(View view) {
        onStatusAction(panelStatus);
    }

    private void onPhoneCountdownTick(TextView tvStatus, Long aLong) throws Exception {
        DebugLog.logDebugObject(aLong);
        // At value 30 the passed view is shown and the timer is stopped; earlier values are only
        // logged.
        if (30 == aLong) {
            tvStatus.setVisibility(View.VISIBLE);
            if (phoneCountdown != null && !phoneCountdown.isDisposed()) {
                phoneCountdown.dispose();
            }
        }
    }

    private void onSmsCountdownTick(Long aLong) throws Exception {
        // On the last value the timer is stopped and the status advances with repeatSmsAvailable
        // false; from WAITING_PHONE_CODE_SENDING that leads to REPEAT_PHONE_AUTH_CODE.
        if (60 == aLong) {
            if (smsCountdown != null && !smsCountdown.isDisposed()) {
                smsCountdown.dispose();
            }
            onCountdownFinished(false);
        } else {
            // 显示60s倒计时
            updateCountdownText(60, (int) (60 - aLong));
        }
    }

    /**
     * 普通获取一个校验码
     *
     * @param phone       手机号码
     * @param bizType     业务类型
     * @param requestType 请求类型 短信\语音验证码
     */
    public void requestAuthCode(final String phone, final String bizType, int requestType) {
        // First attempt, with the captcha ticket and random string sent as empty strings. If the
        // response asks for a slider check, AuthCodeRequestCallback shows it, and SliderCallback
        // later calls requestAuthCodeWithSlider with real values. The final flag passed to
        // HttpResultMerger is false only when bizType is "set_passwd".
        AccountApi authCodeService = HttpRestManager.getInstance().createService(AccountApi.class);
        NetCallback<AuthCodeResult> callback = new AuthCodeRequestCallback(phone, bizType, requestType);
        if (context instanceof FragmentActivity) {
            callback = callback.bindLifeCycle((FragmentActivity) context);
        }
        if (context instanceof ProgressView) {
            // Assumes the ProgressView's bar is an XHDPageLoadingView. The loading overlay cannot
            // be cancelled by the user while the request runs.
            XHDPageLoadingView view = (XHDPageLoadingView) ((ProgressView) context).getXProgressBar();
            view.setCancelByUser(false);
            //全局loading
            callback = callback.bindProgress(view);
        }

        //拉起验证码的情况下 流程为request->showCaptcha->requestAuthCodeWithSlider
        //普通情况下 流程为request->handle netResult
        HttpResultMerger.subscribeWithFlagAndCallback(authCodeService.getAuthCode(phone, bizType, "" + requestType, "", ""), callback, !"set_passwd".equals(bizType));
    }

    private void requestAuthCodeWithSlider(final String phone, final String bizType, int requestType, String captchaTicket, String captchaRandom) {
        // Same setup as requestAuthCode, but it sends the ticket and random string from the
        // captcha and always passes true as the flag.
        AccountApi authCodeService = HttpRestManager.getInstance().createService(AccountApi.class);
        NetCallback<AuthCodeResult> callback = new AuthCodeRequestCallback(phone, bizType, requestType);
        if (context instanceof FragmentActivity) {
            callback = callback.bindLifeCycle((FragmentActivity) context);
        }
        if (context instanceof ProgressView) {
            XHDPageLoadingView view = (XHDPageLoadingView) ((ProgressView) context).getXProgressBar();
            view.setCancelByUser(false);
            //全局loading
            callback = callback.bindProgress(view);
        }

        HttpResultMerger.subscribeWithFlagAndCallback(authCodeService.getAuthCode(phone, bizType, "" + requestType, captchaTicket, captchaRandom), callback, true);
    }

    /**
     * 获取国家挂码
     */
    public void fetchCountryCodes() {
        AccountApi authCodeService = HttpRestManager.getInstance().createService(AccountApi.class);
        // The result reaches countryCodeData through CountryCodeRequestCallback. Failures are
        // ignored, so the picker keeps asking the user to retry until a fetch succeeds.
        HttpCallback<CountryCodeData> callback = new CountryCodeRequestCallback();
        if (context instanceof FragmentActivity) {
            callback = callback.bindLifeCycle((FragmentActivity) context);
        }
        HttpResultMerger.subscribeWithCallback(authCodeService.getCountryList(), callback);
    }

    /**
     * 获取手机 语音验证码
     */
    public boolean requestPhoneCode() {
        // A missing business type throws, while a missing phone number only shows a toast and
        // returns false.
        if (TextUtils.isEmpty(getBizType())) {
            throw new IllegalArgumentException("业务类型 不能是空");
        }
        if (TextUtils.isEmpty(getPhoneNumber())) {
            ToastUtils.showShort("手机号不能为空");
            return false;
        } else {
            // Type 1 requests the voice code. Spaces are removed from the full number on this
            // path, so "138 0000" is sent as "1380000".
            requestAuthCode(getFullPhoneNumber().replace(" ", ""), getBizType(), 1);
            return true;
        }
    }

    /**
     * 获取短信验证码
     */
    public boolean requestSmsCode() {
        if (TextUtils.isEmpty(getBizType())) {
            throw new IllegalArgumentException("业务类型 不能是空");
        }
        if (TextUtils.isEmpty(getPhoneNumber())) {
            ToastUtils.showShort("手机号不能为空");
            return false;
        } else {
            // Type 0 requests the SMS code; the full number is sent exactly as getFullPhoneNumber
            // returns it.
            requestAuthCode(getFullPhoneNumber(), getBizType(), 0);
            return true;
        }
    }

    /**
     * 格式化后的手机号 eg:00 + 国家码 + 手机号
     */
    public String getFullPhoneNumber() {
        // With no holder, no selection, an empty code or an unusable code, the plain number from
        // getPhoneNumber is returned.
        if (countryCodeHolder == null) {
            return getPhoneNumber();
        }
        if (countryCodeHolder.getSelectedCountry() == null) {
            return getPhoneNumber();
        }
        String countryCode = countryCodeHolder.getSelectedCountry().getCountry_code();
        if (!TextUtils.isEmpty(countryCode)) {
            // Splitting on '+' must give exactly two parts. "+44" gives ["", "44"], while "44"
            // gives one part and "+4+4" gives three; both of those fall back to the plain number.
            String[] strings = countryCode.split("\\+");
            if (strings == null || 2 != strings.length) {
                return getPhoneNumber();
            }

            String countryCodeValue = strings[1];
            int code = 0;
            try {
                // Parsing also drops leading zeros from the code. For example, "+44" yields 44 and
                // the result "0044" + phone, while "+86" yields 86 and the plain number. A
                // non-numeric code is logged and falls through to the plain number.
                code = Integer.parseInt(countryCodeValue);
                // 非国内手机号 需要加前缀 00
                if (86 != code) {
                    return "00" + code + getPhoneNumber();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return getPhoneNumber();
    }

    public void changePanelStatus(PanelStatus status) {
        // The SMS countdown starts for every status, including the voice wait, so each waiting
        // status ends after 60 seconds through onCountdownFinished.
        applyPanelStatus(status);
        startSmsCountdown();
    }

    /**
     * 初始化app
     */
    public void initApp() {
        CaptchaInitializer.getInstance();
    }

    /**
     * 是否非国内手机号码
     *
     * @return true 非国内手机号码
     */
    public boolean isOverseasNumber() {
        // With no holder or no selection, the number counts as domestic. Otherwise the raw code
        // string is compared with "+86".
        if (countryCodeHolder == null) {
            return false;
        }
        if (countryCodeHolder.getSelectedCountry() == null) {
            return false;
        }
        return !TextUtils.equals(countryCodeHolder.getSelectedCountry().getCountry_code(), "+86");
    }

    /**
     * 倒计时完成后回调
     *
     * @param repeatSmsAvailable
     */
    public void onCountdownFinished(boolean repeatSmsAvailable) {
        // 短信倒计时结束
        if (panelStatus == PanelStatus.WAITING_SMS_CODE_SENDING) {
            // Also called from AuthCodeRequestCallback.onFail, which rolls a waiting status back
            // to its retry status as soon as a request fails.
            applyPanelStatus(PanelStatus.REPEAT_SMS_AUTH_CODE);
        }
        // 短信倒计时结束
        else if (panelStatus == PanelStatus.WAITING_SMS_CODE_SENDING_WITHOUT_PHONE_OPTION) {
            applyPanelStatus(PanelStatus.GET_SMS_AUTH_CODE_ONLY);
        }
        // 语音验证码 倒计时结束
        else if (panelStatus == PanelStatus.WAITING_PHONE_CODE_SENDING) {
            // 电话倒计时结束
            if (repeatSmsAvailable) {
                // repeatSmsAvailable is true only when a voice request failed with ApiException
                // code -2; the panel then offers SMS only.
                applyPanelStatus(PanelStatus.GET_SMS_AUTH_CODE_ONLY);
            } else {
                applyPanelStatus(PanelStatus.REPEAT_PHONE_AUTH_CODE);
            }
        } else {
            // Other statuses have no countdown to finish, so nothing changes.
            DebugLog.logVerbose("panelStatus is error");
        }
    }

    /**
     * 更新刷新时间
     */
    public void updateCountdownText(int maxSecond, int currentSecond) {
        if (countdownView == null) {
            return;
        }
        // Only currentSecond is shown; for example, 45 renders as 45秒.
        countdownView.setText(currentSecond + "秒");
    }

    /**
     * 更新面板状态
     *
     * @param status
     */
    public void applyPanelStatus(PanelStatus status) {
        // Returns before recording the status when the view is absent, so panelStatus only changes
        // once createPanelView has run. countdownView is used without a null check because it is
        // inflated from the same layout as statusView.
        if (statusView == null) {
            return;
        }
        switch (status) {
            case GET_SMS_AUTH_CODE:
                statusView.setEnabled(true);
                countdownView.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setText("获取验证码");
                statusView.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.orange01));
                break;
            case REPEAT_SMS_AUTH_CODE:
                statusView.setEnabled(true);
                statusView.setText("重发验证码");
                countdownView.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.orange01));
                break;
            case REPEAT_PHONE_AUTH_CODE:
            case GET_SMS_AUTH_CODE_ONLY:
                statusView.setEnabled(true);
                // 显示静态的 "重发验证码"
                countdownView.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setText("重发验证码");
                statusView.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.orange01));
                break;
            case WAITING_SMS_CODE_SENDING:
                // The 未收到? link that leads to the voice request is shown only when
                // isOverseasNumber is false.
                if (isOverseasNumber()) {
                    // 海外非+86 隐藏状态按钮
                    statusView.setVisibility(View.GONE);
                    statusView.setEnabled(false);
                } else {
                    // 显示 60s短信验证码倒计时 未收到? 只展示语音验证码
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText("未收到?");
                    statusView.setEnabled(true);
                    statusView.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.orange01));
                }
                // 显示60s倒计时
                countdownView.setVisibility(View.VISIBLE);
                countdownView.setText("60s");
                countdownView.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.grey03));
                break;
            case WAITING_SMS_CODE_SENDING_WITHOUT_PHONE_OPTION:
                // 隐藏状态按钮
                statusView.setVisibility(View.GONE);
                statusView.setEnabled(false);
                // 显示60s倒计时
                countdownView.setVisibility(View.VISIBLE);
                countdownView.setText("60s");
                countdownView.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.grey03));
                break;
            case WAITING_PHONE_CODE_SENDING:
                // 显示60s倒计时
                countdownView.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setText("请接听");
                statusView.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.grey03));
                // Disabled so taps do nothing while the call is pending; onStatusAction also has
                // no case for this status.
                statusView.setEnabled(false);
                countdownView.setText("60s");
                countdownView.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.grey03));
                break;
            default:
        }
        // Recorded after rendering. A status that falls into the default branch is still recorded,
        // even though nothing is rendered.
        panelStatus = status;
    }

    public void onStatusAction(PanelStatus status) {
        switch (status) {
            case GET_SMS_AUTH_CODE:
                if (requestSmsCode()) {
                    changePanelStatus(PanelStatus.WAITING_SMS_CODE_SENDING);
                }
                break;
            case REPEAT_SMS_AUTH_CODE:
                if (requestSmsCode()) {
                    changePanelStatus(PanelStatus.WAITING_SMS_CODE_SENDING);
                }
                break;
            // Leads to the waiting status without the voice option. Once a voice request has
            // failed with code -2, the panel keeps offering SMS only.
            case GET_SMS_AUTH_CODE_ONLY:
                if (requestSmsCode()) {
                    changePanelStatus(PanelStatus.WAITING_SMS_CODE_SENDING_WITHOUT_PHONE_OPTION);
                }
                break;
            case REPEAT_PHONE_AUTH_CODE:
                if (requestPhoneCode()) {
                    changePanelStatus(PanelStatus.WAITING_PHONE_CODE_SENDING);
                }
                break;
            // Tapping 未收到? during the SMS wait sends a voice request and restarts the 60-second
            // count under WAITING_PHONE_CODE_SENDING.
            case WAITING_SMS_CODE_SENDING:
                requestPhoneAuthCode();
                break;
            default:

        }
    }

    /**
     * Keeps the request parameters so that a slider check can replay exactly the same request.
     */
    class AuthCodeRequestCallback extends NetCallback<AuthCodeResult> {
        int requestType = 0;
        String phone;
        String bizType;

        /**
         * @param requestType 0 短信验证码 1 语音验证码
         */
        public AuthCodeRequestCallback(String phone, String bizType, int requestType) {
            this.requestType = requestType;
            this.phone = phone;
            this.bizType = bizType;
        }

        @Override
        public void onFail(int i, Throwable throwable) {
            onRequestFailed(throwable);
            // Stopping the SMS timer keeps its final tick from calling onCountdownFinished again
            // after the rollback below.
            if (smsCountdown != null) {
                if (!smsCountdown.isDisposed()) {
                    smsCountdown.dispose();
                }
                smsCountdown = null;
            }
            boolean voiceCodeError = false;
            // 语音验证码请求失败
            if (1 == requestType && throwable instanceof ApiException) {
                int errorCode = ((ApiException) throwable).getErrorCode();
                if (-2 == errorCode) {
                    voiceCodeError = true;
                }
            }
            onCountdownFinished(voiceCodeError);
        }

        @Override
        public void onSuccess(int statusCode, AuthCodeResult content) {
            // showSlice chooses between the captcha path and the normal success path. On the
            // captcha path nothing is stored and onReqAuthCodeSuccess is not called until the
            // replayed request succeeds.
            if (content.showSlice()) {
                showSliderVerify(content, phone, bizType, requestType);
            } else {
                authCodeResult = content;
                onReqAuthCodeSuccess(content);
                //获取验证码成功时
                if (requestType == 0) {
                    // Type 0 confirms with a toast, and type 1 opens AudioCodeDialog on the
                    // panel's context.
                    ToastUtils.showShort("短信验证码发送成功,请注意查收");
                } else if (requestType == 1) {
                    new AudioCodeDialog(context, R.style.HDDialogLogin).show();
                }
            }

        }

    }

    /**
     * Sits between the picker dialog and the caller's listener. It records the selection read by
     * getFullPhoneNumber and isOverseasNumber, then forwards it to the listener if one was given.
     */
    class CountryCodeHolder implements CountryCodeCallback {
        ContryCodeModle selectedCountry;
        CountryCodeCallback listener;

        public CountryCodeHolder(CountryCodeCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onCountryCodeSelected(ContryCodeModle country) {
            selectedCountry = country;
            if (listener != null) {
                listener.onCountryCodeSelected(country);
            }
        }

        public ContryCodeModle getSelectedCountry() {
            return selectedCountry;
        }
    }

    class CountryCodeRequestCallback extends HttpCallback<CountryCodeData> {

        @Override
        public void onSuccess(int statusCode, CountryCodeData content) {
            // Replaces any earlier list. Failures leave countryCodeData unchanged.
            countryCodeData = content;
        }

        @Override
        public void onFail(int statusCode, Throwable tr) {
        }

    }

    public static class SliderCallback implements CaptchaHelper.CaptchaCallback {
        String phone;
        String bizType;
        int requestType;
        /**
         * Held weakly, so a pending captcha does not keep the panel and its Context alive. If the
         * panel has been collected, the verification result is dropped.
         */
        WeakReference<AuthCodePanel> panelRef;

        private SliderCallback(String phone, String bizType, int requestType, AuthCodePanel panel) {
            this.phone = phone;
            this.bizType = bizType;
            this.requestType = requestType;
            this.panelRef = new WeakReference<>(panel);
        }

        @Override
        public void onVerified(String ticket, String randStr) {
            if ((panelRef != null) && (panelRef.get() != null)) {
                // Replays the original request with the captcha ticket and random string, which
                // leads back into AuthCodeRequestCallback.
                panelRef.get().requestAuthCodeWithSlider(phone, bizType, requestType, ticket, randStr);
            }
        }
    }

}
