package com.eltalix.yanxishe.modules.me.ui;

import android.content.Intent;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.account.IAuthCodeCate;
import com.eltalix.yanxishe.modules.account.entity.ContryCodeModle;

/**
 * The country code list the bind-phone dialog opens for a result: the server's codes in a
 * NewCountryCodeFragment; a tapped row goes back as the "country_code" extra.
 */
public class CountryCodeActivity extends AbsBaseActivity implements IAuthCodeCate.CountryCodeCallback {

    @Override
    protected void setContentView() {

    }

    @Override
    protected void initView() {
        mFragmentManager.beginTransaction()
                .replace(android.R.id.content, NewCountryCodeFragment.newInstance(this))
                .commit();
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onCountryCodeSelected(ContryCodeModle item) {
        setResult(RESULT_OK, new Intent().putExtra("country_code", item));
        finish();
    }
}
