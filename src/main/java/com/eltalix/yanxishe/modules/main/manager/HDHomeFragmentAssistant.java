/*
 * Holds one IHomeFragmentManager chosen by app mode and forwards every home-tab query and
 * lifecycle call to it. Mode 2 asks ARouter for a CompanyService and uses the manager it provides;
 * when no service is found, the customer manager is used instead. Any other mode uses the customer
 * manager. switchMode replaces the manager at runtime, and every call after that goes to the new
 * one.
 */
package com.eltalix.yanxishe.modules.main.manager;

import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.yanxishe.base.BaseSensorDataFragment;
import app.mode.HDModeSwitchManager;
import com.eltalix.yanxishe.modules.main.bean.HDTab;
import com.eltalix.yanxishe.modules.main.interfaces.IHomeFragmentManager;
import com.eltalix.yanxishe.service.company.CompanyService;

import java.util.List;

public class HDHomeFragmentAssistant {
    private IHomeFragmentManager manager;

    public HDHomeFragmentAssistant() {
        // The mode read here follows the same rule that switchMode applies later.
        if (HDModeSwitchManager.getInstance().getMode() == 2) {
            manager = createManager();
        } else {
            manager = HDCustomerHomeFragmentManager.create();
        }
    }

    private IHomeFragmentManager createManager() {
        // When navigation yields no CompanyService, the customer manager is used so the home
        // screen still has tabs.
        CompanyService companyService = ARouter.getInstance().navigation(CompanyService.class);
        if (companyService != null) {
            return companyService.getHomeFragmentManager();
        } else {
            return HDCustomerHomeFragmentManager.create();
        }
    }

    public void switchMode(int mode) {
        // The old manager is replaced without its clear() being called, so a caller that wants its
        // cached fragments released must call clear() before switching.
        if (mode == 2) {
            manager = createManager();
        } else {
            manager = HDCustomerHomeFragmentManager.create();
        }
    }

    public void clear() {
        if (manager != null) {
            manager.clear();
        }
    }

    public String getDefaultTag() {
        // This and the remaining methods forward without a null check and return whatever the
        // current manager returns.
        return manager.getDefaultTag();
    }

    public String getLottieRes(String tag) {
        return manager.getLottieRes(tag);
    }

    public List<HDTab> getTabs() {
        return manager.getTabs();
    }

    public String getDefaultSelectedTag() {
        return manager.getDefaultSelectedTag();
    }

    public boolean hasRedPoint(String tag) {
        return manager.hasRedPoint(tag);
    }

    public BaseSensorDataFragment getFragment(String tag) {
        return manager.getFragment(tag);
    }

    public String getRoutePath(String tag) {
        return manager.getRoutePath(tag);
    }

    public int getTabColor(String tag) {
        return manager.getTabColor(tag);
    }

    public String getTagByUri(Uri uri) {
        return manager.getTagByUri(uri);
    }

    public String getTagByPosition(int position) {
        return manager.getTagByPosition(position);
    }

    public void onStop() {
        manager.onStop();
    }

    public void onRefreshHome() {
        manager.onRefreshHome();
    }

    public void onSwitchForeground() {
        manager.onSwitchForeground();
    }

    public void onPause() {
        manager.onPause();
    }

    public void onResume() {
        manager.onResume();
    }

    public void removeFragment(String tag) {
        manager.removeFragment(tag);
    }

}
