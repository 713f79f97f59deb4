package com.eltalix.yanxishe.service;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.modules.company.dialog.HDCompanyStayDialog;
import com.eltalix.yanxishe.modules.company.manager.HDCompanyTimeOutHandleAssistant;
import com.eltalix.yanxishe.modules.company.modules.course.HDCompanyCourseFragment;
import com.eltalix.yanxishe.service.company.CompanyService;

import app.tabs.CompanyTabs;
import home.HomeFragmentHost;

/**
 * The company module's entry points, found by ARouter under /companyservice/company.
 */
@Route(path = "/companyservice/company")
public class HDCompanyServiceImpl implements CompanyService {

    @Override
    public void init(Context context) {
    }

    /**
     * The company's licence timed out or the user has several companies
     * (/business/muti_enterprise): asks the server for the user's companies and lets them choose
     * another one, or switch to the personal mode when none is left.
     */
    @Override
    public void startCompany(Context context) {
        new HDCompanyTimeOutHandleAssistant().checkTimeOut(context);
    }

    @Override
    public void showInManager(FragmentManager fragmentManager) {
        new HDCompanyStayDialog().show(fragmentManager, "HDCompanyStayDialog");
    }

    @Override
    public AbsBaseFragment getHomeFragment() {
        return new HDCompanyCourseFragment();
    }

    /**
     * The tabs of the company mode's main screen.
     */
    @Override
    public HomeFragmentHost getCompanyInfo() {
        return CompanyTabs.create();
    }
}
