/*
 * Supplies the home tabs for the default mode: home and course, then an optional extra tab read as
 * JSON from preferences, then dynamic and personal. Fragments are built lazily by getFragment and
 * cached per tag until clear() or removeFragment(). The course and dynamic tabs become web-page
 * fragments when FuckTabsPatchUtils supplies a URL at creation time. Resume, pause, stop, refresh
 * and foreground calls are forwarded only to fragments already created, and each tag's red dot
 * comes from PointUtils and its color from resources.
 */
package com.eltalix.yanxishe.modules.main.manager;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.eltalix.astonmartin.ResUtils;
import com.eltalix.connect.GsonUtils;
import com.eltalix.yanxishe.ClassmateCircleFragment;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.BaseSensorDataFragment;
import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.model.PointUtils;
import com.eltalix.yanxishe.modules.main.HomeTabFragment;
import com.eltalix.yanxishe.modules.main.OnlineCollegeFragment;
import com.eltalix.yanxishe.modules.main.bean.HDTab;
import com.eltalix.yanxishe.modules.main.interfaces.IHomeFragmentManager;
import com.eltalix.yanxishe.modules.me.ui.PersonalFragment;
import com.eltalix.yanxishe.modules.patch.home.FuckTabsPatchUtils;
import com.eltalix.yanxishe.modules.patch.home.TempSecondTabFragment;
import com.eltalix.yanxishe.modules.patch.home.TempThirdTabFragment;
import com.eltalix.yanxishe.routepath.MateCircleRoutePath;

import java.util.ArrayList;

public class HDCustomerHomeFragmentManager implements IHomeFragmentManager {
    /**
     * These tags key every lookup; getTagByUri and getTagByPosition fall back to the home tag.
     */
    private static final String Home_Tag = "HOME_TAG";
    private static final String Course_Tag = "COURSE_TAG";
    private static final String Dynamic_Tag = "DYNAMIC_TAG";
    private static final String Personal_Tag = "PERSONAL_TAG";
    private HomeTabFragment homeFragment;
    /**
     * Held as the base type because each may be either a web-page fragment or the native one,
     * chosen when it is first built.
     */
    private BaseSensorDataFragment courseFragment;
    private BaseSensorDataFragment dynamicFragment;
    private PersonalFragment personalFragment;

    private HDCustomerHomeFragmentManager() {
    }

    public static HDCustomerHomeFragmentManager create() {
        return new HDCustomerHomeFragmentManager();
    }

    @Override
    public String getTagByUri(Uri uri) {
        // Only the uri path is compared, against the home uri of each tab's fragment or route
        // class; a null uri or an unmatched path selects home.
        if (uri == null) {
            return Home_Tag;
        }
        String path = uri.getPath();
        if (TextUtils.equals(HomeTabFragment.homeUri.getPath(), path)) {
            return Home_Tag;
        }
        if (TextUtils.equals(OnlineCollegeFragment.Companion.getHomeUri().getPath(), path)) {
            return Course_Tag;
        }
        if (TextUtils.equals(MateCircleRoutePath.homeUri.getPath(), path)) {
            return Dynamic_Tag;
        }
        if (TextUtils.equals(PersonalFragment.homeUri.getPath(), path)) {
            return Personal_Tag;
        }
        return Home_Tag;
    }

    @Override
    public String getTagByPosition(int position) {
        // A position names the tab that getTabs lists there, so an extra tab at index 2 moves
        // dynamic and personal one place on. A position outside the list maps to home.
        ArrayList<HDTab> tabs = getTabs();
        // getTabs rebuilds the list on every call, so each lookup reads the stored extra tab
        // again.
        if (position >= 0 && position < tabs.size()) {
            return tabs.get(position).getTag();
        }
        return Home_Tag;
    }

    @Override
    public String getDefaultSelectedTag() {
        return Home_Tag;
    }

    @Override
    public ArrayList<HDTab> getTabs() {
        ArrayList<HDTab> result = new ArrayList<>();
        result.add(new HDTab(Home_Tag, "lottie_res_find.json"));
        result.add(new HDTab(Course_Tag, "lottie_res_course.json"));
        // The extra tab comes from a JSON string in EltaLixSP; when present and parseable it sits
        // at index 2, giving five tabs, otherwise there are four.
        String tabStr = EltaLixSP.getInstance().getExtraHomeTab();
        HDTab hdTab;
        if (!TextUtils.isEmpty(tabStr)) {
            try {
                // A parse exception is printed and skipped, and a null result is ignored, so bad
                // stored JSON never removes the fixed tabs.
                hdTab = GsonUtils.getInstance().fromJson(tabStr, HDTab.class);
                if (hdTab != null) {
                    result.add(hdTab);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        result.add(new HDTab(Dynamic_Tag, "lottie_res_learninggroup.json"));
        result.add(new HDTab(Personal_Tag, "lottie_res_mine.json"));
        return result;
    }

    @Override
    public BaseSensorDataFragment getFragment(String tag) {
        if (TextUtils.isEmpty(tag))
            return null;
        switch (tag) {
            case Home_Tag:
                if (homeFragment == null) {
                    homeFragment = new HomeTabFragment();
                }
                return homeFragment;
            case Course_Tag:
                // The course tab shows a TempSecondTabFragment loaded with second_tab_h5_url when
                // that URL is non-empty, and otherwise an OnlineCollegeFragment.
                FuckTabsPatchUtils.PathTempTabInfo pathTempTabInfo = FuckTabsPatchUtils.getTempTabInfo();
                String courseUrl = pathTempTabInfo != null ? pathTempTabInfo.getSecond_tab_h5_url() : null;
                if (!TextUtils.isEmpty(courseUrl)) {
                    // The URL is read on every call but used only when nothing is cached, so a URL
                    // that appears or changes later has no effect until removeFragment or clear
                    // drops this fragment.
                    if (courseFragment == null) {
                        courseFragment = new TempSecondTabFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", courseUrl);
                        courseFragment.setArguments(bundle);
                    }
                } else {
                    if (courseFragment == null) {
                        courseFragment = new OnlineCollegeFragment();
                    }
                }
                return courseFragment;
            case Dynamic_Tag:
                // The dynamic tab makes the same choice using third_tab_h5_url and
                // TempThirdTabFragment, with ClassmateCircleFragment as the fallback.
                FuckTabsPatchUtils.PathTempTabInfo pathTempTabInfo1 = FuckTabsPatchUtils.getTempTabInfo();
                String groupUrl = pathTempTabInfo1 != null ? pathTempTabInfo1.getThird_tab_h5_url() : null;
                if (!TextUtils.isEmpty(groupUrl)) {
                    if (dynamicFragment == null) {
                        dynamicFragment = new TempThirdTabFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", groupUrl);
                        dynamicFragment.setArguments(bundle);
                    }
                } else {
                    if (dynamicFragment == null) {
                        dynamicFragment = new ClassmateCircleFragment();
                    }
                }
                return dynamicFragment;
            case Personal_Tag:
                if (personalFragment == null) {
                    personalFragment = new PersonalFragment();
                }
                return personalFragment;
        }
        return null;
    }

    @Override
    public String getLottieRes(String tag) {
        // An empty tag gives an empty string while an unknown tag gives null, so callers can
        // receive either.
        if (TextUtils.isEmpty(tag))
            return "";
        if (Home_Tag.equals(tag)) {
            return "lottie_res_find.json";
        }
        if (Course_Tag.equals(tag)) {
            return "lottie_res_course.json";
        }
        if (Dynamic_Tag.equals(tag)) {
            return "lottie_res_learninggroup.json";
        }
        if (Personal_Tag.equals(tag)) {
            return "lottie_res_mine.json";
        }
        return null;
    }

    @Override
    public int getTabColor(String tag) {
        if (TextUtils.isEmpty(tag))
            return 0;
        switch (tag) {
            case Dynamic_Tag:
            case Personal_Tag:
                // Dynamic and personal share the yellow_100 color; home, course and unknown tags
                // get 0.
                return ResUtils.getColor(R.color.yellow_100);
        }
        return 0;
    }

    @Override
    public boolean hasRedPoint(String tag) {
        if (TextUtils.isEmpty(tag))
            return false;
        // Home and unknown tags never show a dot; the other three tags query PointUtils on every
        // call.
        switch (tag) {
            case Dynamic_Tag:
                return PointUtils.hasRedDot();
            case Personal_Tag:
                return PointUtils.hasPendingNotice();
            case Course_Tag:
                return PointUtils.hasNewCourse();
        }
        return false;
    }

    @Override
    public String getRoutePath(String tag) {
        if (TextUtils.isEmpty(tag)) {
            // As in getLottieRes, an empty tag gives an empty string and an unknown one gives
            // null; the home path comes from HomeTabFragment.routePath.
            return "";
        }
        if (Home_Tag.equals(tag)) {
            return HomeTabFragment.routePath;
        }
        if (Course_Tag.equals(tag)) {
            return "/home/course";
        }
        if (Dynamic_Tag.equals(tag)) {
            return "/home/learngroup";
        }
        if (Personal_Tag.equals(tag)) {
            return "/home/mine";
        }
        return null;
    }

    @Override
    public String getDefaultTag() {
        return Home_Tag;
    }

    @Override
    public void clear() {
        // All four caches are dropped, so the next getFragment calls rebuild them and make the URL
        // choice for course and dynamic again.
        homeFragment = null;
        courseFragment = null;
        dynamicFragment = null;
        personalFragment = null;
    }

    @Override
    public void onRefreshHome() {
        // Refresh and foreground signals reach only the home fragment, and only once it has been
        // built.
        if (homeFragment != null) {
            homeFragment.refreshHome();
        }
    }

    @Override
    public void onSwitchForeground() {
        if (homeFragment != null) {
            homeFragment.onSwitchForeground(true);
        }
    }

    @Override
    public void onResume() {
        // Resume likewise reaches only an existing home fragment, passing true.
        if (homeFragment != null) {
            homeFragment.onHostResume(true);
        }
    }

    @Override
    public void onPause() {
        //切到后台
        if (personalFragment != null) {
            // On pause the personal fragment refreshes if it is resumed, and home and dynamic are
            // asked to refresh when visible; fragments not yet built are skipped.
            personalFragment.refreshIfResumed();
        }
        //切到后台
        if (homeFragment != null) {
            homeFragment.refreshOnVisible();
        }
        if (dynamicFragment != null) {
            dynamicFragment.refreshOnVisible();
        }
    }

    @Override
    public void onStop() {
        // On stop the personal fragment gets the same refresh call as on pause, and the home
        // fragment is told the host stopped.
        if (personalFragment != null) {
            personalFragment.refreshIfResumed();
        }
        if (homeFragment != null) {
            homeFragment.onHostStop();
        }
    }

    @Override
    public void removeFragment(String tag) {
        // Only the matching cache is cleared, so the next getFragment for that tag builds a new
        // fragment and, for course and dynamic, reconsiders the temporary URL.
        if (TextUtils.isEmpty(tag))
            return;
        switch (tag) {
            case Home_Tag:
                homeFragment = null;
                break;
            case Course_Tag:
                courseFragment = null;
                break;
            case Dynamic_Tag:
                dynamicFragment = null;
                break;
            case Personal_Tag:
                personalFragment = null;
                break;
        }
    }
}
