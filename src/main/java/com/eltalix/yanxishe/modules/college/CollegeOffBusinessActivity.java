/*
 * Hosts the same college layout and CollegeInnovationFragment as the innovation page, gives the
 * fragment the sku mode and semester id, and reports a page-view event on each resume. Whenever
 * the skuMode extra is missing or empty, the setup and the tracking both use ofsxy as the sku
 * mode. All loading and display happen in the fragment.
 */
package com.eltalix.yanxishe.modules.college;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;

import analytics.SearchTrack;

import account.AccountManager;

/**
 * 线下商学院详情页面（中心）
 */
@Route(path = CollegeOffBusinessActivity.ROUTER_PATH)
public class CollegeOffBusinessActivity extends AbsBaseActivity {
    public static final String ROUTER_PATH = "/course/college/home/offbusiness";
    public static final String SKU_MODE = "sku_mode";
    int semesterId;

    @Autowired(name = "page_from")
    public String pageFrom;

    @Autowired(name = SKU_MODE)
    public String skuMode;

    @Override
    protected int getSceneTag() {
        return 185807;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_college_innovation);
    }

    @Override
    protected void initView() {

        CollegeInnovationFragment fragment = (CollegeInnovationFragment) mFragmentManager
                .findFragmentById(R.id.fragment);
        // With no fragment under that id, no arguments are set, and the fragment falls back to an
        // empty sku mode and semester 0.
        if (fragment == null) {
            return;
        }

        // The semester id is looked up per sku mode, so an empty skuMode queries the semester for
        // ofsxy.
        semesterId = AccountManager.getInstance().getSemesterId(TextUtils.isEmpty(skuMode) ? "ofsxy" : skuMode);
        Bundle bundle = new Bundle();
        bundle.putString(fragment.skuModeKey, TextUtils.isEmpty(skuMode) ? "ofsxy" : skuMode);
        bundle.putInt(fragment.semesterIdKey, semesterId);
        // The arguments have to be in place before the fragment's initData reads them, or it uses
        // its defaults.
        fragment.setArguments(bundle);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", getRouterPath());
        // pageFrom is null when the launcher passed no page_from extra, and it is put as is.
        eventProperties.put("pre_page_id", pageFrom);
        eventProperties.put("sku_mode", TextUtils.isEmpty(skuMode) ? "ofsxy" : skuMode);

        SearchTrack.trackViewScreen(eventProperties);
    }
}
