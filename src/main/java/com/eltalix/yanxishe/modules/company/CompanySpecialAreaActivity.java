/*
 * Hosts the enterprise area screen, opened through the ROUTER_PATH route. It places a
 * CompanySpecialAreaFragmentV2 in the layout's container, shows a back button that finishes the
 * activity, and exposes setPageTitle for the header text.
 */
package com.eltalix.yanxishe.modules.company;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.company.R;

/**
 * 企业专区页面
 **/
@Route(path = CompanySpecialAreaActivity.ROUTER_PATH)
public class CompanySpecialAreaActivity extends AbsBaseActivity {

    private TextView titleView;

    private LinearLayout fragmentContainer;

    private BackButton backButton;

    // 跳转路由
    public static final String ROUTER_PATH = "/business/main";

    @Override
    protected void bindData() {
        super.bindData();

        backButton.showNormalIcon();
    }

    @Override
    protected void bindListener() {
        // The back button just finishes this activity.
        backButton.setOnClickListener(this::onBackClicked);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // 使用V2
        CompanySpecialAreaFragmentV2 fragment = new CompanySpecialAreaFragmentV2();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // replace removes any fragment already in the container before adding the new one.
        transaction.replace(R.id.ll_company_area_fragment_container, fragment);
        transaction.commit();
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_company_area_title);
        fragmentContainer = findViewById(R.id.ll_company_area_fragment_container);
        backButton = findViewById(R.id.btn_company_area_back);
    }

    @Override
    protected int getSceneTag() {
        return 185820;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_company_special_area_home);
    }


    /**
     * 设置页面标题
     **/
    public void setPageTitle(String title) {
        if(titleView != null) {
            // An empty or null title falls back to "企业专区"; the null check skips calls that arrive
            // before initView has found the view.
            titleView.setText(TextUtils.isEmpty(title) ? "企业专区" : title);
        }
    }



    /**
     * 点击了返回按钮
     */
    private void onBackClicked(View view) {
        finish();
    }

}
