package com.eltalix.yanxishe.modules.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.account2.LoginPasswordActivity;
import com.eltalix.yanxishe.modules.account2.LoginWelActivity;
import com.eltalix.yanxishe.modules.company.dialog.HDCompanyCheckDialog;
import com.eltalix.yanxishe.modules.company.entity.bean.CollegeRankData;
import com.eltalix.yanxishe.modules.company.modules.course.HDCompanyCourseFragment;
import com.eltalix.yanxishe.modules.company.modules.course.HDCompanySelectSlideView;
import com.eltalix.yanxishe.modules.company.modules.course.bean.AllClass;
import com.eltalix.yanxishe.modules.company.modules.course.bean.HDCompanyCourseMostBean;
import com.eltalix.yanxishe.modules.company.modules.course.weight.HDCompanyCourseGalleryView;
import com.eltalix.yanxishe.modules.company.modules.mine.HDCompanyMineFragment;
import com.eltalix.yanxishe.modules.company.modules.mine.HDCompanySettingActivity;
import com.eltalix.yanxishe.modules.company.modules.study.CompanyTaskDetailActivity;
import com.eltalix.yanxishe.modules.company.modules.study.HDCompanySubjectListActivity;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyPlanBean;
import com.eltalix.yanxishe.modules.company.modules.study.widget.HDCompanyHomePlanViewV2;
import com.eltalix.yanxishe.modules.company.replay.CompanyVideoReplayActivity;
import com.eltalix.yanxishe.modules.company.widget.CompanyTimeRankBottomView;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.main.widget.HDHomeTabLayout;
import com.eltalix.yanxishe.modules.mode.HDModeCheckActivity;
import com.eltalix.yanxishe.modules.usercenter.HDAISchoolPersonalCentreActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import account.AccountManager;
import app.mode.HDModeSwitchManager;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A company admin who signs in and chooses the company mode reaches the main screen with the
 * company tabs (course, study, mine) instead of the personal ones; the mine tab's study rank leads
 * to a colleague's page; the company timeout route (/business/muti_enterprise) asks for another company.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyTabsTest {
    private BackendServer backend;
    private final List<ActivityController<? extends Activity>> steps = new ArrayList<>();

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        AccountManager.getInstance().updateUser(null, false);
        HDModeSwitchManager.getInstance().setMode(1);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        MainScreen.closeAll();
        for (ActivityController<? extends Activity> step : steps) {
            step.destroy();
        }
        // The mode lives in a process-wide holder: later tests start in personal mode again.
        HDModeSwitchManager.getInstance().setMode(1);
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void companyModeShowsTheCompanyTabs() throws Exception {
        MainActivity main = openInCompanyMode();

        HDHomeTabLayout tabs = main.findViewById(R.id.tl_home);
        assertEquals(3, tabs.getItemCount());
        assertEquals("COMPANY_COURSE_TAG", tabs.getItem(0).getTag());
        assertEquals("STUDY_TAG", tabs.getItem(1).getTag());
        assertEquals("MINE_TAG", tabs.getItem(2).getTag());
        assertTrue(MainScreen.shown(main, "COMPANY_COURSE_TAG") instanceof HDCompanyCourseFragment);

        tabs.getItemView(2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(MainScreen.shown(main, "MINE_TAG") instanceof HDCompanyMineFragment);
        assertNull(MainScreen.shown(main, "COMPANY_COURSE_TAG"));
    }

    @Test
    public void mineTabOpensTheStudyRankAndAColleaguesPage() throws Exception {
        MainActivity main = openInCompanyMode();
        tapMineMenu(main, 0, "学习排行");

        Activity rank = openStarted(main, CompanyRankTobActivity.class);
        RecyclerView ranked = MainScreen.await(() -> rank.findViewById(R.id.rv_company_time_rank));
        View first = MainScreen.await(() -> ranked.getChildCount() > 0 ? ranked.getChildAt(0) : null);
        assertEquals("林悦", ((TextView) first.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("18.5", ((TextView) first.findViewById(R.id.tv_time_num)).getText().toString());
        first.performClick();

        Activity colleague = openStarted(rank, HDCompanyPersonalActivity.class);
        TextView name = colleague.findViewById(R.id.tv_name_user);
        assertEquals("林悦", MainScreen.await(() -> name.getText().length() > 0 ? name.getText().toString() : null));
        assertEquals("北辰科技", ((TextView) colleague.findViewById(R.id.tv_name_company)).getText().toString());
        assertEquals("1", ((TextView) colleague.findViewById(R.id.tv_learn_rank)).getText().toString());
    }

    /** The rank bar at the bottom, once it shows the user's row, opens that user's home page when tapped. */
    @Test
    public void rankBottomBarOpensTheUsersHomePage() throws Exception {
        ActivityController<FragmentActivity> hostStep = Robolectric.buildActivity(FragmentActivity.class).setup();
        steps.add(hostStep);
        CompanyTimeRankBottomView bar = new CompanyTimeRankBottomView(hostStep.get());
        bar.setData(new Gson().fromJson("{\"user_id\": \"u2002\", \"rank\": 2, \"name\": \"陈航\"}", CollegeRankData.class));

        bar.performClick();
        assertEquals("u2002", started(hostStep.get(), HDAISchoolPersonalCentreActivity.class).getStringExtra("user_id"));
    }

    @Test
    public void courseTabShowsTheCompanysCoursesSubjectsAndLives() throws Exception {
        MainActivity main = openInCompanyMode();
        List<String> texts = MainScreen.await(() -> {
            List<String> shown = MainScreen.texts(MainScreen.shown(main, "COMPANY_COURSE_TAG").getView());
            return shown.contains("新任经理的第一课") && shown.contains("管理者必修专题") ? shown : null;
        });
        assertTrue(texts.contains("高效会议"));
        assertTrue(texts.contains("季度目标拆解"));
        // The header names the company and its welcome; the live card its teacher and title.
        assertTrue(texts.toString(), texts.contains("北辰科技") && texts.contains("欢迎来到北辰科技企业专区"));
        assertTrue(texts.toString(), texts.toString().contains("赵老师 战略顾问"));

        // A course opens its replay page through the route the server gives it.
        View course = MainScreen.shown(main, "COMPANY_COURSE_TAG").getView();
        for (View row = textView(course, "高效会议"); ; row = (View) row.getParent()) {
            if (row.getParent() instanceof RecyclerView) {
                row.performClick();
                break;
            }
        }
        Intent replay = started(main, CompanyVideoReplayActivity.class);
        assertEquals("c3001b", replay.getStringExtra("course_id"));
    }

    /** A gallery card whose see-all comes without a link: tapping see-all opens nothing. */
    @Test
    public void courseGallerySeeAllWithoutALinkOpensNothing() throws Exception {
        ActivityController<FragmentActivity> hostStep = Robolectric.buildActivity(FragmentActivity.class).setup();
        steps.add(hostStep);
        HDCompanyCourseGalleryView gallery = new HDCompanyCourseGalleryView(hostStep.get());
        ArrayList<HDCompanyCourseMostBean> cards = new ArrayList<>();
        cards.add(new HDCompanyCourseMostBean("最新", new ArrayList<>(), new AllClass("查看全部", null)));
        gallery.setData(cards);

        gallery.findViewById(R.id.tv_see_all).performClick();
        assertNull(shadowOf(hostStep.get()).getNextStartedActivity());
    }

    /** A gallery course added to study goes back to 加入学习 when the server does not take the add. */
    @Test
    public void courseGalleryAddToStudyThatFailsShowsNotAddedAgain() throws Exception {
        MainActivity main = openInCompanyMode();
        HDCompanyCourseGalleryView gallery = new HDCompanyCourseGalleryView(main);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(gallery);
        ArrayList<CompanyCourseInfo> courses = new ArrayList<>();
        courses.add(new Gson().fromJson("{\"course_id\": \"c3001b\", \"course_title\": \"高效会议\", \"show_study\": 1}", CompanyCourseInfo.class));
        ArrayList<HDCompanyCourseMostBean> cards = new ArrayList<>();
        cards.add(new HDCompanyCourseMostBean("最新", courses, new AllClass("查看全部", null)));
        gallery.setData(cards);

        // The stand-in answers no add to studying, so the request fails.
        MainScreen.await(() -> MainScreen.withText(gallery, "加入学习")).performClick();
        assertTrue(MainScreen.texts(gallery).contains("已加学习"));
        MainScreen.await(() -> MainScreen.withText(gallery, "加入学习"));
    }

    /** The study tab shows the company's study home (its greeting) and the courses the user is learning. */
    @Test
    public void studyTabShowsTheStudyHome() throws Exception {
        MainActivity main = openInCompanyMode();
        HDHomeTabLayout tabs = main.findViewById(R.id.tl_home);
        tabs.getItemView(1).performClick();
        MainScreen.await(() -> {
            Fragment study = MainScreen.shown(main, "STUDY_TAG");
            List<String> shown = study == null || study.getView() == null ? null : MainScreen.texts(study.getView());
            return shown != null && shown.contains("今天也一起进步吧") && shown.contains("新任经理的第一课");
        });
    }

    /** A member of 东湖制造 (no company courses: study and mine tabs only) starts on its study home with its greeting. */
    @Test
    public void studyTabShowsTheOtherCompanysStudyHome() throws Exception {
        MainActivity main = openInCompanyMode("13800000004");
        MainScreen.await(() -> {
            Fragment study = MainScreen.shown(main, "STUDY_TAG");
            List<String> shown = study == null || study.getView() == null ? null : MainScreen.texts(study.getView());
            return shown != null && shown.contains("东湖制造") && shown.contains("今天也一起进步吧");
        });
    }

    /**
     * The study tab's task card opens the plan's detail with its stage's missions and the plan's practice answers; visiting a link mission there
     * reaches the server, and the plan shows it done when it reloads.
     */
    @Test
    public void studyTabTaskOpensThePlanWhereAVisitedLinkShowsDone() throws Exception {
        MainActivity main = openInCompanyMode();
        HDHomeTabLayout tabs = main.findViewById(R.id.tl_home);
        tabs.getItemView(1).performClick();
        View task = MainScreen.await(() -> {
            Fragment study = MainScreen.shown(main, "STUDY_TAG");
            View card = study == null || study.getView() == null ? null : study.getView().findViewById(R.id.cv_doing_plan);
            return card != null && MainScreen.texts(card).contains("新经理成长计划") ? card : null;
        });
        task.performClick();

        Activity plan = openStarted(main, CompanyTaskDetailActivity.class);
        TextView stage = MainScreen.await(() -> plan.findViewById(R.id.tv_stage_info));
        assertEquals("第一阶段 12.01-12.15", MainScreen.await(() -> stage.getText().length() > 0 ? stage.getText().toString() : null));
        assertEquals("新经理成长计划", ((TextView) plan.findViewById(R.id.include_task_basic_info).findViewById(R.id.tv_title)).getText().toString());
        View link = missionRow(plan, "阅读《新任经理手册》");
        assertEquals("未完成", ((TextView) link.findViewById(R.id.tv_element_progress)).getText().toString());
        link.performClick();
        openStarted(plan, HDCompanySubjectListActivity.class);

        // Back from the linked page, the plan reloads from the server.
        steps.get(steps.size() - 2).pause().stop().restart().start().resume();
        MainScreen.await(() -> ((TextView) missionRow(plan, "阅读《新任经理手册》").findViewById(R.id.tv_element_progress))
                .getText().toString().equals("已完成"));
        RecyclerView answers = plan.findViewById(R.id.common_list);
        MainScreen.await(() -> {
            answers.scrollToPosition(answers.getAdapter().getItemCount() - 1);
            return MainScreen.texts(answers).containsAll(List.of("会议纪要模板", "我的第一次一对一"));
        });
    }

    /** A plan card on screen that is then given a plan in progress shows the time left and the stage. */
    @Test
    public void planCardOnScreenGivenAPlanInProgressShowsTheTimeLeft() throws Exception {
        ActivityController<FragmentActivity> hostStep = Robolectric.buildActivity(FragmentActivity.class).setup();
        steps.add(hostStep);
        HDCompanyHomePlanViewV2 card = new HDCompanyHomePlanViewV2(hostStep.get());
        ((ViewGroup) hostStep.get().findViewById(android.R.id.content)).addView(card);
        CompanyStudyPlanBean plan = new Gson().fromJson("{\"study_plan_title\": \"新经理成长计划\", \"stage_title\": \"第一阶段\", \"button_state\": 0}", CompanyStudyPlanBean.class);
        plan.setLimitTime(new Date(System.currentTimeMillis() + 2 * 60 * 60 * 1000L + 60 * 1000L));
        card.setData(plan);

        TextView left = card.findViewById(R.id.tv_plan_limit);
        assertEquals("2", MainScreen.await(() -> left.getText().length() > 0 ? left.getText().toString() : null));
        assertEquals("小时后结束", ((TextView) card.findViewById(R.id.tv_plan_limit_unit)).getText().toString());
        assertEquals("第一阶段", ((TextView) card.findViewById(R.id.tv_stage_name)).getText().toString());
    }

    /** Switching the company in the main screen's drawer rebuilds the tabs: the course tab shows that company's courses. */
    @Test
    public void drawerSwitchesTheCompanyAndTheCourseTabReloads() throws Exception {
        MainActivity main = openInCompanyMode();
        HDCompanySelectSlideView drawer = main.findViewById(R.id.cv_company_select);
        // What the drawer does when it has opened (the slide itself does not run here).
        drawer.loadCompanyInfo();
        RecyclerView companies = MainScreen.await(() -> {
            RecyclerView parts = drawer.findViewById(R.id.rv_company);
            RecyclerView part = parts.getChildCount() == 0 ? null : parts.getChildAt(0).findViewById(R.id.rv_company);
            return part != null && part.getChildCount() == 2 ? part : null;
        });
        companies.getChildAt(1).performClick();

        List<String> texts = MainScreen.await(() -> {
            Fragment course = MainScreen.shown(main, "COMPANY_COURSE_TAG");
            List<String> shown = course == null || course.getView() == null ? null : MainScreen.texts(course.getView());
            return shown != null && shown.contains("品牌设计入门") ? shown : null;
        });
        assertFalse(texts.contains("新任经理的第一课"));
    }

    /** The timeout route goes to the company service, which asks the user to pick another company. */
    @Test
    public void timeoutRouteAsksForAnotherCompany() throws Exception {
        MainActivity main = openInCompanyMode();

        Router.getInstance().build("/business/muti_enterprise").navigation(main);
        DialogFragment dialog = MainScreen.await(() -> {
            for (Fragment shown : main.getSupportFragmentManager().getFragments()) {
                if (shown instanceof HDCompanyCheckDialog) {
                    return (DialogFragment) shown;
                }
            }
            return null;
        });
        TextView tip = dialog.getDialog().findViewById(R.id.tv_check_tip);
        assertTrue(tip.getText().toString().startsWith("您在 北辰科技 的学籍已到期"));

        // Picking the other company and confirming leads home, where the course tab is that company's.
        RecyclerView companies = dialog.getDialog().findViewById(R.id.rv_company);
        MainScreen.await(() -> companies.getChildCount() == 2);
        companies.getChildAt(1).performClick();
        dialog.getDialog().findViewById(R.id.tv_sure).performClick();
        MainActivity home = MainScreen.open(MainScreen.await(() -> shadowOf(main).getNextStartedActivity()));
        MainScreen.await(() -> {
            Fragment course = MainScreen.shown(home, "COMPANY_COURSE_TAG");
            return course != null && course.getView() != null && MainScreen.texts(course.getView()).contains("品牌设计入门");
        });
    }

    /** The mine tab's study-record button opens the company's learn history; "个人主页" opens the user's own page. */
    @Test
    public void mineTabOpensTheLearnHistoryAndTheUsersOwnPage() throws Exception {
        MainActivity main = openInCompanyMode();
        View mine = openMineTab(main);
        ViewGroup records = mine.findViewById(R.id.cv_user_records);
        ViewGroup row = MainScreen.await(() -> records.getChildCount() > 0 ? (ViewGroup) records.getChildAt(0) : null);
        row.getChildAt(0).performClick();

        Activity history = openStarted(main, HDCompanyLearnHistoryActivity.class);
        TextView title = history.findViewById(R.id.tv_title);
        assertEquals("学习记录", MainScreen.await(() -> title.getText().length() > 0 ? title.getText().toString() : null));
        RecyclerView courses = history.findViewById(R.id.rv_course);
        View first = MainScreen.await(() -> courses.getChildCount() > 0 ? courses.getChildAt(0) : null);
        assertEquals("新任经理的第一课", ((TextView) first.findViewById(R.id.tv_course_name)).getText().toString());

        mine.findViewById(R.id.tv_personal).performClick();
        Activity own = openStarted(main, HDCompanyPersonalActivity.class);
        TextView name = own.findViewById(R.id.tv_name_user);
        assertEquals("陈航", MainScreen.await(() -> name.getText().length() > 0 ? name.getText().toString() : null));
        assertEquals("2", ((TextView) own.findViewById(R.id.tv_learn_rank)).getText().toString());
    }

    /** The mine tab's 设置 opens the company settings, whose 退出登录 ends the session at the server and opens the login page. */
    @Test
    public void mineTabSettingsLogOut() throws Exception {
        MainActivity main = openInCompanyMode();
        tapMineMenu(main, 1, "设置");
        Activity settings = openStarted(main, HDCompanySettingActivity.class);

        Request companies = new Request.Builder().url(backend.baseUrl() + "/user/company")
                .header("Sid", AccountManager.getInstance().getUser().getSession().getSid()).build();
        assertEquals(0, errorOf(companies));
        settings.findViewById(R.id.tv_exit_login).performClick();
        started(settings, LoginWelActivity.class);
        assertEquals(403, errorOf(companies));
    }

    /** The server's error_no for the request (0: answered). */
    private static int errorOf(Request request) throws Exception {
        return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject().get("error_no").getAsInt();
    }

    /** Taps the mine tab in the bottom bar; returns the tab's view once it shows. */
    private static View openMineTab(MainActivity main) throws Exception {
        HDHomeTabLayout tabs = main.findViewById(R.id.tl_home);
        tabs.getItemView(2).performClick();
        return MainScreen.await(() -> MainScreen.shown(main, "MINE_TAG") == null ? null : MainScreen.shown(main, "MINE_TAG").getView());
    }

    /** The plan's mission row whose title ends with the given name (a type icon comes first). */
    private static View missionRow(Activity stages, String title) throws Exception {
        return MainScreen.await(() -> {
            RecyclerView missions = stages.findViewById(R.id.rv_elements);
            for (int i = 0; missions != null && i < missions.getChildCount(); i++) {
                View row = missions.getChildAt(i);
                if (((TextView) row.findViewById(R.id.tv_element_title)).getText().toString().endsWith(title)) {
                    return row;
                }
            }
            return null;
        });
    }

    /** The intent of the screen of the given class once the host has started it (other screens it starts are passed over). */
    private static Intent started(Activity host, Class<? extends Activity> screen) throws Exception {
        return MainScreen.await(() -> {
            Intent next = shadowOf(host).getNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName()) ? next : null;
        });
    }

    /** The text view under the view that shows the text. */
    private static TextView textView(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the mine tab's menu row at the index, once it shows the title. */
    private static void tapMineMenu(MainActivity main, int index, String title) throws Exception {
        RecyclerView menus = openMineTab(main).findViewById(R.id.cv_func_list);
        View menu = MainScreen.await(() -> menus.getChildCount() > index ? menus.getChildAt(index) : null);
        assertEquals(title, ((TextView) menu.findViewById(R.id.tv_func_name)).getText().toString());
        menu.performClick();
    }

    /** Sets up the screen of the given class once the host has started it (other screens it starts are passed over). */
    private <T extends Activity> T openStarted(Activity host, Class<T> screen) throws Exception {
        ActivityController<T> step = Robolectric.buildActivity(screen, started(host, screen)).setup();
        steps.add(step);
        return step.get();
    }

    /** Signs in as the admin of 北辰科技, chooses the company mode and opens the main screen it leads to. */
    private MainActivity openInCompanyMode() throws Exception {
        return openInCompanyMode("13800000003");
    }

    /** The same for the company member with that phone. */
    private MainActivity openInCompanyMode(String phone) throws Exception {
        ActivityController<LoginPasswordActivity> loginStep = Robolectric.buildActivity(LoginPasswordActivity.class).setup();
        steps.add(loginStep);
        Activity login = loginStep.get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("company2026");
        login.findViewById(R.id.button_login).performClick();
        Intent toModeCheck = MainScreen.await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(HDModeCheckActivity.class.getName(), toModeCheck.getComponent().getClassName());

        ActivityController<HDModeCheckActivity> modeStep = Robolectric.buildActivity(HDModeCheckActivity.class, toModeCheck).setup();
        steps.add(modeStep);
        Activity modeCheck = modeStep.get();
        modeCheck.findViewById(R.id.cd_company).performClick();
        return MainScreen.open(MainScreen.await(() -> shadowOf(modeCheck).getNextStartedActivity()));
    }
}
