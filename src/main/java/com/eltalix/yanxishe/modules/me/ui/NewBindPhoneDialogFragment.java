/*
 * Shows a dialog that collects a phone number and an SMS code, then sends a bind request that also
 * carries the third-party login type and id stored in AppPrefs. When the bind succeeds, it logs in
 * the returned user, refreshes the listener and closes. onCreate builds the API service, the
 * result callback and an AuthCodePanel subclass that reads the biz type and phone number back from
 * this fragment. onCreateView then sets up the window and calls initView, which wires the views
 * and adds the panel's view, so the panel must already exist by then. The gift flag is set through
 * the factory before the dialog is shown, and it decides both the title and the bind_type sent.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account.AuthCodePanel;
import com.eltalix.yanxishe.modules.account.IAuthCodeCate;
import com.eltalix.yanxishe.modules.account.entity.ContryCodeModle;
import com.eltalix.yanxishe.modules.account.entity.post.BindVIP;
import com.eltalix.yanxishe.modules.account2.entity.net.AuthCodeResult;

import account.AccountManager;
import callback.HttpCallback;
import app.common.AppInfo;
import app.common.ClickGuard;
import app.common.ScreenUtils3;
import app.format.EditTextFormatter;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.settings2.AppPrefs;
import app.account.UserApi;
import welcome.Refreshable;

/**
 * 新绑定手机框
 */

public class NewBindPhoneDialogFragment extends DialogFragment implements View.OnClickListener, IAuthCodeCate {

    /**
     * Host activity, captured in initView and null until then. It serves as the Context for
     * toasts, AppPrefs and the country picker, and submitBind casts it to FragmentActivity.
     */
    private Context activity;
    /**
     * Optional listener. It may be null, and refresh2 is called on it only after a successful
     * bind.
     */
    private Refreshable resultListener;

    private EditText phoneInput;
    private EditText codeInput;

    private TextView countryCodeView;
    private TextView phoneErrorTips;
    private TextView titleView;
    private ImageView closeButton;

    private Button bindButton;

    //netRequests
    private UserApi bindVipApi;
    /**
     * Created in onCreate. It supplies the code panel view, the full phone number used in the
     * request and the overseas check that changes the phone length rule.
     */
    private AuthCodePanel authCodeHelper;
    private BindResultCallback bindResultCallback;

    /**
     * Chooses the dialog title and whether bind_type "newbie_gift" is added to the request.
     */
    private boolean newbieGift;

    //region life cycle

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style has to be set here, before the dialog is created, for the no-title style and the
        // theme to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppDialog);

        bindVipApi = HttpRestManager.getInstance().createService(UserApi.class);
        bindResultCallback = new BindResultCallback();

        // Each of the three panel callbacks is forwarded to this fragment, so the panel reads the
        // number typed in this dialog and sends this dialog's biz type.
        authCodeHelper = new AuthCodePanel(getActivity()) {
            @Override
            public String getBizType() {
                return NewBindPhoneDialogFragment.this.getBizType();
            }

            @Override
            public String getPhoneNumber() {
                return NewBindPhoneDialogFragment.this.getPhoneNumber();
            }

            @Override
            public void onReqAuthCodeSuccess(AuthCodeResult result) {
                NewBindPhoneDialogFragment.this.onReqAuthCodeSuccess(result);
            }
        };

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog can be null when the fragment is not shown as a dialog, so each window step is
        // guarded.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Touching outside the dialog dismisses it.
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                if (layoutParams != null) {
                    layoutParams.gravity = Gravity.CENTER;
                    window.setAttributes(layoutParams);
                }
            }
        }

        // initView needs the inflated root to find views and to insert the panel view into its
        // container.
        View root = inflater.inflate(R.layout.dialog_receive_gift_bind_phone, container);
        initView(root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                if (params != null) {
                    // Width is fixed at 290dp converted to pixels, and height wraps the content.
                    // This runs in onStart, once the dialog window exists.
                    params.width = ScreenUtils3.dpToPx(290);
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(params);
                }
            }
        }
    }

    //endregion

    //region implement IAuthCodeCate

    @Override
    public String getBizType() {
        // Fixed biz type sent with code requests, whether or not gift mode is on.
        return "newbie_gift";
    }

    @Override
    public String getPhoneNumber() {
        // The panel reads the phone number through this method. The field text is passed through
        // stripSpaces first.
        return EditTextFormatter.stripSpaces(phoneInput.getText().toString());
    }

    //---AuthCodePanel---------------------------------------------------------

    @Override
    public void onReqAuthCodeSuccess(AuthCodeResult result) {

    }

    //endregion

    //region interface

    public static NewBindPhoneDialogFragment newInstance(Refreshable resultListener) {
        // Same as newInstanceWithGift(false, listener).
        return newInstanceWithGift(false, resultListener);
    }

    /**
     * Sets the fields directly on a new instance. Both must be set before the view is created,
     * because initView reads newbieGift.
     */
    public static NewBindPhoneDialogFragment newInstanceWithGift(boolean gift, Refreshable resultListener) {
        NewBindPhoneDialogFragment dialogFragment = new NewBindPhoneDialogFragment();
        dialogFragment.setGiftMode(gift);
        dialogFragment.setResultListener(resultListener);
        return dialogFragment;
    }

    //endregion

    private void addAuthCodePanel(View root) {
        // The panel view fills the rl_authcode_container layout in both directions.
        RelativeLayout codeContainer = root.findViewById(R.id.rl_authcode_container);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        View panelView = getAuthCodePanelView();
        codeContainer.addView(panelView, params);
    }

    public View getAuthCodePanelView() {
        return authCodeHelper.createPanelView();
    }

    /**
     * The phone value actually sent in the bind request comes from the panel, not from the raw
     * text of the phone field.
     */
    public String getRawPhone() {
        return authCodeHelper.getFullPhoneNumber();
    }

    /**
     * When this is true, the text watcher enables the bind button for any number longer than 4
     * characters instead of requiring exactly 11.
     */
    public boolean isAuthCodeOnlyMode() {
        return authCodeHelper.isOverseasNumber();
    }

    public void setGiftMode(boolean gift) {
        newbieGift = gift;
    }

    public void setResultListener(Refreshable listener) {
        resultListener = listener;
    }

    //region private

    //region 点击&逻辑处理

    @Override
    public void onClick(View v) {
        // Dispatches on the three views registered in initView.
        int id = v.getId();
        if (id == R.id.iv_bind_phone_close) {
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_country_code) {
            Intent intent = new Intent();
            intent.setClass(activity, CountryCodeActivity.class);
            // Request code 100 is the one matched in onActivityResult. Passing 0 and 0 to
            // overridePendingTransition turns off the open animation.
            startActivityForResult(intent, 100);
            getActivity().overridePendingTransition(0, 0);
        } else if (id == R.id.tv_bind_btn) {
            submitBind();
        }
    }

    /**
     * Reached from the bind button and from the IME done action on the code field.
     */
    private void submitBind() {
        if (isAuthCodeValid()) {
            // A second submit within 1000 ms, as judged by ClickGuard, returns without sending a
            // request.
            if (ClickGuard.isFastClickWithin(1000)) {
                return;
            }
            BindVIP vip = new BindVIP();
            vip.setChannel(AppInfo.getChannel());
            // The code is trimmed before sending. Type and openid come from the third-party login
            // values stored in AppPrefs for this context.
            vip.setPhone(getRawPhone());
            vip.setIdentify_code(codeInput.getText().toString().trim());
            vip.setType(AppPrefs.getInstance().getThirdType(activity));
            vip.setOpenid(AppPrefs.getInstance().getThirdId(activity));

            // Outside gift mode, bind_type is left unset.
            if (newbieGift) {
                vip.setBind_type("newbie_gift");
            }

            // The response goes to bindResultCallback, which is bound to the host activity's
            // lifecycle.
            HttpResultMerger.subscribeWithFlagAndCallback(bindVipApi.bindPhone(vip),
                bindResultCallback.bindLifeCycle((FragmentActivity) activity), true);
        }
    }

    /**
     * Only the code is checked here: it must be non-empty after trimming, or a hint toast is shown
     * and false returned. The phone length rule is applied only to the button's enabled state.
     */
    private boolean isAuthCodeValid() {
        if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
            ToastUtils.showShort(activity.getResources().getString(R.string.login_hint_code));
            return false;
        }
        return true;
    }

    //endregion

    //region 视图绑定

    private void initView(View root) {
        // onClick and submitBind use this field, so they depend on initView having run.
        activity = getActivity();
        titleView = root.findViewById(R.id.tv_title);
        closeButton = root.findViewById(R.id.iv_bind_phone_close);
        countryCodeView = root.findViewById(R.id.tv_country_code);
        phoneInput = root.findViewById(R.id.et_phone);
        codeInput = root.findViewById(R.id.et_auth_code);
        phoneErrorTips = root.findViewById(R.id.tv_phone_error_tips);
        bindButton = root.findViewById(R.id.tv_bind_btn);

        addAuthCodePanel(root);
        // The panel is put in the SMS-code-only state, and its text is styled at size 12 in
        // orange01.
        authCodeHelper.setPanelStatus(PanelStatus.GET_SMS_AUTH_CODE_ONLY);
        authCodeHelper.setTextStyle(12, getResources().getColor(R.color.orange01));

        closeButton.setOnClickListener(this);
        countryCodeView.setOnClickListener(this);
        bindButton.setOnClickListener(this);

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The raw text is measured, spaces included. For a domestic number, "13800000000"
                // (11 characters) enables the button and "1380000000" (10) disables it. For an
                // overseas number, "12345" (5 characters, more than 4) enables it.
                String phoneNumber = s.toString();
                if (isAuthCodeOnlyMode()) {
                    if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 4) {
                        bindButton.setEnabled(true);
                    } else {
                        bindButton.setEnabled(false);
                    }
                } else {
                    if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
                        bindButton.setEnabled(true);
                    } else {
                        bindButton.setEnabled(false);
                    }
                }
            }
        });

        // The IME done action submits just as the bind button does. Other actions return false so
        // default handling continues.
        codeInput.setOnEditorActionListener((v, actionId, event) -> onCodeEditorAction(v, actionId, event));

        // The title depends on gift mode, which must be set before the view is created.
        if (newbieGift) {
            titleView.setText("需绑定手机号领取");
        } else {
            titleView.setText("绑定手机号");
        }
    }

    private boolean onCodeEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitBind();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with non-null data is handled. A missing country_code extra leaves
        // the label unchanged, and only the label text is updated.
        if (requestCode == 100 && data != null) {
            ContryCodeModle codeModle = (ContryCodeModle) data.getSerializableExtra("country_code");
            if (codeModle != null) {
                countryCodeView.setText(codeModle.getCountry_code());
            }
        }
    }

    //endregion

    //region async handler

    private class BindResultCallback extends HttpCallback<User> {

        @Override
        public void onFail(int code, Throwable t) {

        }

        @Override
        public void onSuccess(int code, User user) {
            // Order on success: log in with the returned user, notify the listener if present,
            // then dismiss. onFail takes no action.
            AccountManager.getInstance().login(user);

            if (resultListener != null) {
                resultListener.refresh2();
            }

            dismissAllowingStateLoss();
        }
    }

    //endregion

    //endregion
}
