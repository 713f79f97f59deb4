/*
 * Hosts a CollegeBusinessFragment that is declared in the layout, hands it the sku mode and
 * semester id as arguments, and reports a screen view on each resume. Wherever the sku mode is
 * used, it falls back to "sxy19" when the routed extra is null or empty.
 */
package com.eltalix.yanxishe.modules.college;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;

import analytics.SearchTrack;

import account.AccountManager;

@Route(path = CollegeBusinessActivity.ROUTER_PATH)
public class CollegeBusinessActivity extends AbsBaseActivity {

    public static final String SKU_MODE = "sku_mode";
    public static final String ROUTER_PATH = "/course/college/home/business";

    @Autowired(name = "sku_mode")
    public String skuMode;

    @Autowired(name = "page_from")
    public String pageFrom;


    int semesterId;

    @Override
    protected int getSceneTag() {
        return 185806;
    }


    @Override
    protected void initView() {

        // The fragment is looked up by id in the inflated layout. If it is absent, no arguments
        // are set, and the fragment's initData would keep its defaults of an empty sku mode and
        // semester 0.
        CollegeBusinessFragment collegeHomeFragment = (CollegeBusinessFragment) mFragmentManager.findFragmentById(R.id.fragment);
        if (collegeHomeFragment == null) {
            return;
        }

        semesterId = AccountManager.getInstance().getSemesterId(TextUtils.isEmpty(skuMode) ? "sxy19" : skuMode);
        EltaLixLog.logVerboseFormat(TAG, "mSemesterId:" + semesterId);

        Bundle arguments = new Bundle();
        // The keys are read from the fragment's own public fields, so both sides use the same
        // names.
        arguments.putString(collegeHomeFragment.skuModeKey, TextUtils.isEmpty(skuMode) ? "sxy19" : skuMode);
        arguments.putInt(collegeHomeFragment.semesterIdKey, semesterId);

        collegeHomeFragment.setArguments(arguments);

    }

    @Override
    protected void bindListener() {
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_college_business);
    }

    @Override
    protected void onResume() {
        super.onResume();

        EventProperties EventProperties = new EventProperties();
        EventProperties.put("page_id", getRouterPath());
        // pageFrom is null when the route carried no "page_from" extra, and it is passed on as it
        // is.
        EventProperties.put("pre_page_id", pageFrom);
        EventProperties.put("sku_mode", TextUtils.isEmpty(skuMode) ? "sxy19" : skuMode);
        SearchTrack.trackViewScreen(EventProperties);
    }
}
