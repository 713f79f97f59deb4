/*
 * Tab provider for the personal home, with HOME_TAG, COURSE_TAG and PERSONAL_TAG. Each tag maps to
 * a fragment that is created lazily and cached in a field, a Lottie resource name, a route path, a
 * position and a link path; unknown or missing input mostly falls back to HOME_TAG. The course
 * slot becomes a web tab when a temporary patch supplies an H5 url. getTabs may also insert a
 * custom tab read as JSON from AppPrefs. reload, reset, onRefreshHome and onSwitchForeground
 * forward only to fragments that already exist.
 */
package app.tabs;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import account.AccountManager;

import app.settings2.AppPrefs;

import com.eltalix.connect.ApiResponseParser;
import com.eltalix.yanxishe.base.BaseSensorDataFragment;
import com.eltalix.yanxishe.modules.main.HomeTabFragment;
import com.eltalix.yanxishe.modules.main.OnlineCollegeFragment;
import com.eltalix.yanxishe.modules.main.bean.HDTab;
import com.eltalix.yanxishe.modules.patch.home.FuckTabsPatchUtils;
import com.eltalix.yanxishe.modules.patch.home.TempSecondTabFragment;
import com.eltalix.yanxishe.modules.usercenter.UserCenterFragment;

import home.HomeFragmentHost;

import java.util.ArrayList;

import deeplink.MineHomeLink;

/**
 * 个人版本首页
 */
public class HomeTabs implements HomeFragmentHost {
    private HomeTabFragment homeFragment;
    /**
     * Typed as the base fragment because it holds either a TempSecondTabFragment or an
     * OnlineCollegeFragment.
     */
    private BaseSensorDataFragment courseFragment;
    private UserCenterFragment personalFragment;

    private HomeTabs() {

    }

    public static HomeTabs create() {
        return new HomeTabs();
    }

    /*-------------------------------------- Override、implement方法（访问限制级别access level从高到低排列） --------------------------------------*/

    @Override
    public BaseSensorDataFragment findFragment(String tabTag) {
        if (TextUtils.isEmpty(tabTag)) {
            return null;
        }

        BaseSensorDataFragment fragment = null;

        switch (tabTag) {
            case "HOME_TAG":
                if (homeFragment == null) {
                    homeFragment = new HomeTabFragment();
                }
                fragment = homeFragment;
                break;
            case "COURSE_TAG":
                // The patch info is read on every call but is used only when no course fragment is
                // cached. A url that appears later takes effect only after selectTab or clear
                // drops the cache.
                FuckTabsPatchUtils.PathTempTabInfo patchInfo = FuckTabsPatchUtils.getTempTabInfo();
                String secondTabH5Url = "";
                if (null != patchInfo) {
                    secondTabH5Url = patchInfo.getSecond_tab_h5_url();
                }

                if (courseFragment == null) {
                    // 配置了第二个 Tab 的 H5 地址时，用网页 Tab 替代课程页
                    if (!TextUtils.isEmpty(secondTabH5Url)) {
                        courseFragment = new TempSecondTabFragment();
                        Bundle bundle = new Bundle();
                        // The H5 url is handed to the web tab under the "url" argument key.
                        bundle.putString("url", secondTabH5Url);
                        courseFragment.setArguments(bundle);
                    } else {
                        courseFragment = new OnlineCollegeFragment();
                    }

                }
                fragment = courseFragment;
                break;
            case "PERSONAL_TAG":
                if (personalFragment == null) {
                    // Built from the account uid at creation time; the cached instance keeps that
                    // uid until the field is cleared.
                    personalFragment = UserCenterFragment.factory.newInstance(AccountManager.getInstance().getUid2());
                }
                fragment = personalFragment;
                break;

        }
        return fragment;
    }

    @Override
    public void reload() {
        // Refreshes only fragments that already exist: the switch visibility on the user center
        // and the company-service check on home.
        if (personalFragment != null) {
            personalFragment.updateSwitchTobVisibility();
        }

        if (homeFragment != null) {
            homeFragment.checkCompanyService();
        }
    }

    @Override
    public void reset() {
        if (null != homeFragment) {
            homeFragment.refreshTabs();
        }
    }

    @Override
    public void clear() {
        homeFragment = null;
        courseFragment = null;
        personalFragment = null;
    }

    @Override
    public void selectTab(String tabTag) {
        // Drops the cached fragment for the tag so that the next findFragment builds a new one.
        if (TextUtils.isEmpty(tabTag)) {
            return;
        }
        switch (tabTag) {
            case "HOME_TAG":
                homeFragment = null;
                break;
            case "COURSE_TAG":
                courseFragment = null;
                break;
            case "PERSONAL_TAG":
                personalFragment = null;
                break;
        }
    }

    @Override
    public String getSelectedTab() {
        return "HOME_TAG";
    }

    @Override
    public String getDefaultTab() {
        String defaultTab;

        defaultTab = "HOME_TAG";

        return defaultTab;
    }

    @Override
    public String getTabName(String tabTag) {
        // An empty tag returns an empty string while an unknown tag returns null, so callers must
        // handle both.
        if (TextUtils.isEmpty(tabTag)) {
            return "";
        }
        String name;

        if ("HOME_TAG".equals(tabTag)) {
            name = "lottie_res_find.json";
        } else if ("COURSE_TAG".equals(tabTag)) {
            name = "lottie_res_course.json";
        } else if ("PERSONAL_TAG".equals(tabTag)) {
            name = "lottie_res_mine.json";
        } else {
            name = null;
        }
        return name;
    }

    @Override
    public ArrayList<HDTab> getTabs() {
        // The order is home, course, the optional custom tab, then personal. Example: if the
        // stored key holds JSON that parses to an HDTab, the list has four entries. An empty key,
        // a null parse result or any exception leaves three.
        ArrayList<HDTab> tabs = new ArrayList<>();
                tabs.add(new HDTab("HOME_TAG", "lottie_res_find.json"));
                tabs.add(new HDTab("COURSE_TAG", "lottie_res_course.json"));

                String tab = AppPrefs.getInstance().getHomeMainActivityTabKey2();
                if (!TextUtils.isEmpty(tab)) {
                    try {
                        HDTab customTab = ApiResponseParser.getInstance().fromJson(tab, HDTab.class);
                        if (null != customTab) {
                            tabs.add(customTab);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                tabs.add(new HDTab("PERSONAL_TAG", "lottie_res_mine.json"));
        return tabs;
    }

    @Override
    public boolean hasTab(String tabTag) {
        return false;
    }

    @Override
    public String getTabUrl(String tabTag) {
        // Same split as getTabName: an empty tag gives an empty string and an unknown tag gives
        // null.
        if (TextUtils.isEmpty(tabTag)) {
            return "";
        }

        String url;
        if ("HOME_TAG".equals(tabTag)) {
            url = HomeTabFragment.PATH;
        } else if ("COURSE_TAG".equals(tabTag)) {
            url = "/home/course";
        } else if ("PERSONAL_TAG".equals(tabTag)) {
            url = "/home/mine";
        } else {
            url = null;
        }

        return url;
    }

    @Override
    public String resolveUri(Uri uri) {
        // Compares only the uri path against the home, course and mine link paths; scheme, host
        // and query are ignored. A null uri or an unmatched path selects HOME_TAG.
        if (uri == null) {
            return "HOME_TAG";
        }
        String path = uri.getPath();
        if (TextUtils.equals(HomeTabFragment.PATH_URI.getPath(), path)) {
            return "HOME_TAG";
        } else if (TextUtils.equals(OnlineCollegeFragment.Companion.getCourseUri().getPath(), path)) {
            return "COURSE_TAG";
        } else if (TextUtils.equals(MineHomeLink.uri.getPath(), path)) {
            return "PERSONAL_TAG";
        } else {
            return "HOME_TAG";
        }
    }

    @Override
    public String getTabTitleAt(int index) {
        String tabTag;

        // Maps positions 0, 1 and 2 to the three fixed tags; any other index, negative or above 2,
        // gives HOME_TAG.
        switch (index) {
            case 0:
                tabTag = "HOME_TAG";
                break;
            case 1:
                tabTag = "COURSE_TAG";
                break;
            case 2:
                tabTag = "PERSONAL_TAG";
                break;
            default:
                tabTag = "HOME_TAG";
                break;
        }
        return tabTag;
    }

    @Override
    public void onRefreshHome() {
        if (homeFragment != null) {
            homeFragment.refreshTabs();
        }
    }

    @Override
    public void onSwitchForeground() {
        // Only flags an existing home fragment to resubscribe; nothing happens before that
        // fragment is created.
        if (null != homeFragment) {
            homeFragment.setNeedsSubscribe(true);
        }
    }
}
