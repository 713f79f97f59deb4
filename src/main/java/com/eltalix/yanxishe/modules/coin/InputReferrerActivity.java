/*
 * Collects an inviter's phone number. The text watcher enables the submit button and submits as
 * soon as exactly 11 characters are present, and the button submits again on click. submitPhone
 * rejects the user's own number and any trimmed value not 11 characters long, then looks the
 * number up through CoinApi. UserInfoCallback shows a confirm dialog with the found name and
 * phone, and confirming posts invitorPhone through fillInvitor. InvitorCallback then opens
 * ReferrerDetailActivity with the returned notices and sends a user-change broadcast.
 */
package com.eltalix.yanxishe.modules.coin;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.coin.bean.net.InvitorBean;
import com.eltalix.yanxishe.modules.coin.bean.net.UserInfoBean;
import com.eltalix.yanxishe.modules.coin.bean.post.InvitorPhonePost;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.person.databinding.PersonActivityInputReferrerBinding;
import com.eltalix.yanxishe.tools.AppBroadcasts;

import account.AccountManager;
import app.coin.api.CoinApi;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import callback.HttpCallback;

@Route(path = InputReferrerActivity.ROUTER_PATH)
public class InputReferrerActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/person/mine/input/recommender";
    private PersonActivityInputReferrerBinding binding;
    private CoinApi coinService;
    /**
     * Holds the value from the latest submitPhone call; submitInvitor posts it when the dialog is
     * confirmed.
     */
    private String invitorPhone;
    private boolean showSkip = false;
    private String skipText;
    /**
     * Extra keys read in initView; CoinShopActivity sets them when it opens this screen.
     */
    public static String EXTRAS_KEY_SHOW_SKIP = "extras_key_show_skip";
    public static String EXTRAS_KEY_SKIP_STR = "extras_key_skip_str";

    @Override
    protected void bindData() {
    }

    @Override
    protected void bindListener() {
        binding.edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is checked on the raw text while submitPhone trims, so 11 characters with
                // a leading space enable the button but trim to 10 and are rejected.
                if (s.length() == 11) {
                    binding.btnPhoneSubmit.setEnabled(true);
                    // Every edit that lands on exactly 11 characters starts a lookup without a
                    // tap.
                    submitPhone();
                } else {
                    binding.btnPhoneSubmit.setEnabled(false);
                }
            }
        });
        binding.btnPhoneSubmit.setOnClickListener(this::onViewClicked);
    }

    private void submitPhone() {
    	// The assignment inside the comparison stores the trimmed text in invitorPhone before
    	// comparing it with the signed-in account's phone; a match shows a toast and stops.
    	if (TextUtils.equals(invitorPhone = binding.edPhone.getText().toString().trim(), AccountManager.getInstance().getPhone())) {
    		ToastUtils.showShort("抱歉，推荐人不能填自己");
    		return;
	    }
        // Empty or wrong-length input shows a toast instead of sending a request.
        if (TextUtils.isEmpty(invitorPhone) || invitorPhone.length() != 11) {
            ToastUtils.showShort("请输入正确的手机号");
        } else {
            HttpCallback callback = new UserInfoCallback();
            callback.bindLifeCycle(this);
            HttpResultMerger.subscribeWithFlagAndCallback(coinService.getUserBaseInfo(invitorPhone), callback, true);
        }
    }

    @Override
    protected void initData() {
        coinService = HttpRestManager.getInstance().createService(CoinApi.class);
    }

    @Override
    protected void initView() {
        // Without extras, showSkip stays false and skipText null, so the tip keeps the text from
        // the layout.
        if (null != getIntent() && null != getIntent().getExtras()) {
            String info = getIntent().getExtras().getString("info");
            binding.tvInfo.setText(info);
            showSkip = getIntent().getBooleanExtra(EXTRAS_KEY_SHOW_SKIP, false);
            skipText = getIntent().getStringExtra(EXTRAS_KEY_SKIP_STR);
        }
        // The tip text is replaced only when skip was requested and its text is non-empty.
        if (showSkip && !TextUtils.isEmpty(skipText)) {
            binding.tvReferrerTip.setText(skipText);
        }
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_phone_submit) {
            submitPhone();
        }
    }

    @Override
    protected void setContentView() {
        // initView and bindListener read their views through this binding, which is created here.
        binding = PersonActivityInputReferrerBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.referrer_for_me);
        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    protected int getSceneTag() {
        return 185775;
    }

    class UserInfoCallback extends HttpCallback<UserInfoBean> {

        @Override
        public void onSuccess(int flag, UserInfoBean result) {
            UserInfoBean.UserInfo userInfo = result.getUser_info();
            // A response without user_info shows no dialog, so no inviter can be confirmed from
            // it.
            if (null != userInfo) {
                showConfirmDialog(userInfo);
            }
        }

        @Override
        public void onFail(int code, Throwable e) {

        }
    }

    private void showConfirmDialog(UserInfoBean.UserInfo userInfo) {
        // The content puts the name and phone on two lines; only the positive button has an
        // action, which calls submitInvitor.
        new MaterialDialog.Builder(mContext)
                .titleGravity(GravityEnum.CENTER)
                .title(R.string.referrer_for_you)
                .titleColorRes(R.color.grey03)
                .contentColorRes(R.color.grey01)
                .contentGravity(GravityEnum.CENTER)
                .content(userInfo.getUser_name() + "\n" + userInfo.getUser_phone())
                .negativeColorRes(R.color.grey03)
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> submitInvitor(dialog, which))
                .show();
    }

    private void submitInvitor(MaterialDialog dialog, DialogAction which) {
        InvitorPhonePost post = new InvitorPhonePost();
        post.setInvitor_phone(invitorPhone);
        HttpResultMerger.subscribeWithCallback(coinService.fillInvitor(post), new InvitorCallback().bindLifeCycle(InputReferrerActivity.this));
    }

    class InvitorCallback extends HttpCallback<InvitorBean> {

        @Override
        public void onSuccess(int flag, InvitorBean result) {
            // Passes both notices and extras_key_is_to_main set to true to ReferrerDetailActivity,
            // then sends the user-change broadcast.
            Bundle param = new Bundle();
            param.putString("self_notice", result.getSelf_notice());
            param.putString("invitor_notice", result.getInvitor_notice());
            param.putBoolean("extras_key_is_to_main", true);
            startNewActivity(ReferrerDetailActivity.class, true, param);
            AppBroadcasts.sendUserChange();
        }

        @Override
        public void onFail(int code, Throwable e) {

        }
    }
}
