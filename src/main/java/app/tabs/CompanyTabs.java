/*
 * Tab provider for the company home, with the tags STUDY_TAG, COMPANY_COURSE_TAG and MINE_TAG.
 * Each tag maps to a lazily created fragment cached in a field, a Lottie resource name and a route
 * path. Whether the course tab is listed depends on AccountManager's sku value being 1; making it
 * the default also needs a signed-in user. selectTab and clear drop cached fragments so that the
 * next findFragment builds new ones. Instances come only from create because the constructor is
 * private.
 */
package app.tabs;

import android.net.Uri;
import android.text.TextUtils;

import account.AccountManager;

import com.eltalix.yanxishe.base.BaseSensorDataFragment;
import com.eltalix.yanxishe.modules.company.modules.course.HDCompanyCourseFragment;
import com.eltalix.yanxishe.modules.company.modules.mine.HDCompanyMineFragment;
import com.eltalix.yanxishe.modules.company.modules.study.fragment.HDCompanyStudyFragment;
import com.eltalix.yanxishe.modules.main.bean.HDTab;

import home.HomeEvents;
import home.HomeFragmentHost;

import java.util.ArrayList;

/**
 * 公司版本首页的 Tab
 */
public class CompanyTabs implements HomeFragmentHost {
    /**
     * Cached fragments stay null until findFragment first asks for their tag, and selectTab or
     * clear set them back to null.
     */
    private HDCompanyStudyFragment studyFragment;
    private HDCompanyCourseFragment courseFragment;
    private HDCompanyMineFragment mineFragment;

    private CompanyTabs() {

    }

    public static CompanyTabs create() {
        return new CompanyTabs();
    }

    /*-------------------------------------- Override、implement方法（访问限制级别access level从高到低排列） --------------------------------------*/

    @Override
    public BaseSensorDataFragment findFragment(String tabTag) {
        // Null or empty tags, and unknown tags that match no case, return null.
        if (TextUtils.isEmpty(tabTag)) {
            return null;
        }

        BaseSensorDataFragment fragment = null;

        switch (tabTag) {
            case "STUDY_TAG":
                if (studyFragment == null) {
                    studyFragment = new HDCompanyStudyFragment();
                }
                fragment = studyFragment;
                break;
            case "COMPANY_COURSE_TAG":
                if (courseFragment == null) {
                    courseFragment = new HDCompanyCourseFragment();
                }
                fragment = courseFragment;
                break;
            case "MINE_TAG":
                if (mineFragment == null) {
                    mineFragment = new HDCompanyMineFragment();
                }
                fragment = mineFragment;
                break;
        }

        return fragment;
    }

    @Override
    public void reload() {
        // Only the study fragment is refreshed, and only if it already exists; reload never
        // creates one.
        if (studyFragment != null) {
            studyFragment.bindData();
        }
    }

    @Override
    public void reset() {
        // nothing
    }

    @Override
    public void clear() {
        studyFragment = null;
        courseFragment = null;
        mineFragment = null;
    }

    @Override
    public void selectTab(String tabTag) {
        // Discards the cached fragment for the tag so that the next findFragment call creates a
        // new one; unknown tags change nothing.
        if (TextUtils.isEmpty(tabTag)) {
            return;
        }
        switch (tabTag) {
            case "STUDY_TAG":
                studyFragment = null;
                break;
            case "COMPANY_COURSE_TAG":
                courseFragment = null;
                break;
            case "MINE_TAG":
                mineFragment = null;
                break;
        }
    }

    /**
     * Fixed value that does not consult the sku check used by getTabs and getDefaultTab.
     */
    @Override
    public String getSelectedTab() {
        return "COMPANY_COURSE_TAG";
    }

    @Override
    public String getDefaultTab() {
        // 已登录且 sku 为 1 时默认显示课程页面，否则显示学习页面
        String defaultTab;

        // getUser is checked first, so a missing user yields STUDY_TAG whatever the sku is.
        if (AccountManager.getInstance().getUser() != null && AccountManager.getInstance().getSkuUsed() == 1) {
            defaultTab = "COMPANY_COURSE_TAG";
        } else {
            defaultTab = "STUDY_TAG";
        }

        return defaultTab;
    }

    @Override
    public String getTabName(String tabTag) {
        if (TextUtils.isEmpty(tabTag)) {
            return null;
        }
        String name;

        if ("STUDY_TAG".equals(tabTag)) {
            name = "company_study_lottie_res.json";
        } else if ("COMPANY_COURSE_TAG".equals(tabTag)) {
            name = "company_course_lottie_res.json";
        } else if ("MINE_TAG".equals(tabTag)) {
            name = "company_mine_lottie_res.json";
        } else {
            name = null;
        }
        return name;
    }

    @Override
    public ArrayList<HDTab> getTabs() {
        // Builds a new list on each call, in display order. With sku 1 the order is course, study,
        // mine; otherwise only study and mine. Unlike getDefaultTab, there is no user check here.
        ArrayList<HDTab> tabs = new ArrayList<>();
        if (AccountManager.getInstance().getSkuUsed() == 1) {
            tabs.add(new HDTab("COMPANY_COURSE_TAG", "company_course_lottie_res.json"));
        }
        tabs.add(new HDTab("STUDY_TAG", "company_study_lottie_res.json"));
        tabs.add(new HDTab("MINE_TAG", "company_mine_lottie_res.json"));

        return tabs;
    }

    /**
     * Returns false for every tag, so StateHelper.isTabHidden reports no tab as hidden.
     */
    @Override
    public boolean hasTab(String tabTag) {
        return false;
    }

    @Override
    public String getTabUrl(String tabTag) {
        if (TextUtils.isEmpty(tabTag)) {
            return null;
        }

        String url;
        if ("STUDY_TAG".equals(tabTag)) {
            url = "/business/company_learn_detail";
        } else if ("COMPANY_COURSE_TAG".equals(tabTag)) {
            url = "/business/all_course_list";
        } else if ("MINE_TAG".equals(tabTag)) {
            url = "/business/mine";
        } else {
            url = null;
        }

        return url;
    }

    /**
     * Returns null for any uri, and getTabTitleAt returns null for any index; this provider maps
     * neither links nor positions to tags.
     */
    @Override
    public String resolveUri(Uri uri) {
        return null;
    }

    @Override
    public String getTabTitleAt(int index) {
        return null;
    }

    @Override
    public void onRefreshHome() {
        // Registers this provider with HomeEvents, and onSwitchForeground unregisters it, so the
        // pairing relies on the host calling them in that order.
        HomeEvents.register(this);
    }

    @Override
    public void onSwitchForeground() {
        HomeEvents.unregister(this);
    }
}
