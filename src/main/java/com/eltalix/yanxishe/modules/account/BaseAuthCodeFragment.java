/*
 * Base fragment for screens that request a verification code. On create it takes a presenter from
 * getUiCallback, whose default AuthCodePanel forwards the phone number, business type and success
 * callback back to this fragment, and starts it through initPointcuts before the parent onCreate
 * runs.
 */
package com.eltalix.yanxishe.modules.account;

import android.os.Bundle;

import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.modules.account2.entity.net.AuthCodeResult;

/**
 * 描述: 验证码获取
 */
public abstract class BaseAuthCodeFragment extends AbsBaseFragment implements IAuthCodeCate {
    /**
     * Set in onCreate and null before then, so initPointcuts must not run earlier.
     */
    AuthCodePanel presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast requires any override of getUiCallback to return an AuthCodePanel, or this
        // throws ClassCastException.
        presenter = (AuthCodePanel) getUiCallback();
        // Runs before super.onCreate, so the presenter is ready before the parent's creation
        // steps.
        initPointcuts();
        super.onCreate(savedInstanceState);
    }

    /**
     * 子类负责初始化
     *
     * @return 子类指定
     */
    protected IAuthCodeCate getUiCallback() {
        return new AuthCodePanel(getContext()) {
            @Override
            public String getPhoneNumber() {
                return BaseAuthCodeFragment.this.getPhoneNumber();
            }

            @Override
            public String getBizType() {
                return BaseAuthCodeFragment.this.getBizType();
            }

            @Override
            public void onReqAuthCodeSuccess(AuthCodeResult result) {
                BaseAuthCodeFragment.this.onReqAuthCodeSuccess(result);
            }
        };
    }

    public void initPointcuts() {
        presenter.initApp();
    }

    /**
     * Empty by default; subclasses override it to act when a code request succeeds.
     */
    @Override
    public void onReqAuthCodeSuccess(AuthCodeResult result) {

    }
}
