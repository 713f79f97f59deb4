/*
 * Supplies the home tabs for company mode: study and mine, plus a course tab that comes first only
 * when the account's getSkuUsed() is 1. Each tag's fragment is created lazily on first request and
 * cached in a field until clear() or removeFragment() drops it, so repeated getFragment calls
 * return the same instance. Refresh, foreground and resume signals go to
 * HomeFragmentManagerDefaults along with this manager, while stop reaches only the study fragment,
 * if it exists.
 */
package com.eltalix.yanxishe.modules.main.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.eltalix.yanxishe.base.BaseSensorDataFragment;
import com.eltalix.yanxishe.modules.company.modules.course.HDCompanyCourseFragment;
import com.eltalix.yanxishe.modules.company.modules.mine.HDCompanyMineFragment;
import com.eltalix.yanxishe.modules.company.modules.study.fragment.HDCompanyStudyFragment;
import com.eltalix.yanxishe.modules.main.bean.HDTab;
import com.eltalix.yanxishe.modules.main.interfaces.IHomeFragmentManager;
import account.AccountManager;

import java.util.ArrayList;

import defaults.HomeFragmentManagerDefaults;

public class HDCompanyHomeFragmentManager implements IHomeFragmentManager {

    /**
     * These tags are the keys every lookup method matches on; a tag outside these three gets null,
     * 0, false or no effect.
     */
    private static final String Study_Tag = "STUDY_TAG";
    private static final String Course_Tag = "COMPANY_COURSE_TAG";
    private static final String Mine_Tag = "MINE_TAG";
    /**
     * Cached fragments, which are null until getFragment first builds them and become null again
     * after clear() or removeFragment().
     */
    private HDCompanyStudyFragment studyFragment;
    private HDCompanyCourseFragment courseFragment;
    private HDCompanyMineFragment mineFragment;

    private HDCompanyHomeFragmentManager() {
    }

    /**
     * Instances come only from this factory, since the constructor is private.
     */
    public static HDCompanyHomeFragmentManager create() {
        return new HDCompanyHomeFragmentManager();
    }

    @Override
    public String getTagByUri(Uri uri) {
        // This manager maps no uri to a tag; every uri, null included, yields null.
        return null;
    }

    @Override
    public String getTagByPosition(int position) {
        // Positions are not mapped either; every position yields null.
        return null;
    }

    @Override
    public String getDefaultSelectedTag() {
        // Course is preselected only for a logged-in user whose getSkuUsed() is 1; a logged-out
        // user or any other value starts on study.
        if (AccountManager.getInstance().getUser() != null && AccountManager.getInstance().getSkuUsed() == 1) {
            return Course_Tag;
        }
        return Study_Tag;
    }

    @Override
    public ArrayList<HDTab> getTabs() {
        ArrayList<HDTab> result = new ArrayList<>();
        // With getSkuUsed() equal to 1 the list is course, study, mine; otherwise it is study,
        // mine, and no login check is made here.
        if (AccountManager.getInstance().getSkuUsed() == 1) {
            result.add(new HDTab(Course_Tag, "company_course_lottie_res.json"));
        }
        result.add(new HDTab(Study_Tag, "company_study_lottie_res.json"));
        result.add(new HDTab(Mine_Tag, "company_mine_lottie_res.json"));
        return result;
    }

    @Override
    public BaseSensorDataFragment getFragment(String tag) {
        // Empty or null tags return before the switch, because a switch on a null String throws a
        // NullPointerException.
        if (TextUtils.isEmpty(tag))
            return null;
        switch (tag) {
            case Study_Tag:
                if (studyFragment == null) {
                    studyFragment = new HDCompanyStudyFragment();
                }
                return studyFragment;
            case Course_Tag:
                if (courseFragment == null) {
                    courseFragment = new HDCompanyCourseFragment();
                }
                return courseFragment;
            case Mine_Tag:
                if (mineFragment == null) {
                    mineFragment = new HDCompanyMineFragment();
                }
                return mineFragment;
        }
        return null;
    }

    @Override
    public String getLottieRes(String tag) {
        if (TextUtils.isEmpty(tag))
            return null;
        if (Study_Tag.equals(tag)) {
            return "company_study_lottie_res.json";
        }
        if (Course_Tag.equals(tag)) {
            return "company_course_lottie_res.json";
        }
        if (Mine_Tag.equals(tag)) {
            return "company_mine_lottie_res.json";
        }
        return null;
    }

    @Override
    public int getTabColor(String tag) {
        if (TextUtils.isEmpty(tag))
            return 0;
        switch (tag) {

        }
        // No tag has a color in this mode, so every tag yields 0.
        return 0;
    }

    @Override
    public boolean hasRedPoint(String tag) {
        return false;
    }

    @Override
    public String getRoutePath(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        if (Study_Tag.equals(tag)) {
            return "/business/company_learn_detail";
        }
        if (Course_Tag.equals(tag)) {
            return "/business/all_course_list";
        }
        if (Mine_Tag.equals(tag)) {
            return "/business/mine";
        }
        return null;
    }

    @Override
    public String getDefaultTag() {
        // Unlike getDefaultSelectedTag, this returns the course tag whatever the account state is.
        return Course_Tag;
    }

    @Override
    public void clear() {
        // Dropping the references makes the next getFragment call build a fresh instance for each
        // tag.
        studyFragment = null;
        courseFragment = null;
        mineFragment = null;
    }

    @Override
    public void onRefreshHome() {
        // Delegates to HomeFragmentManagerDefaults and passes this manager; onSwitchForeground and
        // onResume do the same.
        HomeFragmentManagerDefaults.onRefreshHome(this);
    }

    @Override
    public void onSwitchForeground() {
        HomeFragmentManagerDefaults.onSwitchForeground(this);
    }

    @Override
    public void removeFragment(String tag) {
        // Only the matching cache field is cleared; an unknown tag changes nothing.
        if (TextUtils.isEmpty(tag))
            return;
        switch (tag) {
            case Study_Tag:
                studyFragment = null;
                break;
            case Course_Tag:
                courseFragment = null;
                break;
            case Mine_Tag:
                mineFragment = null;
                break;
        }
    }

    @Override
    public void onResume() {
        HomeFragmentManagerDefaults.onResume(this);
    }

    /**
     * Nothing is forwarded on pause in this mode.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        // Only the study fragment is told that the host stopped, and only if getFragment has
        // already built it.
        if (studyFragment != null) {
            studyFragment.onHostStop();
        }
    }

}
