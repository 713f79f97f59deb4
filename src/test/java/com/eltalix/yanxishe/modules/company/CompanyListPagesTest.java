package com.eltalix.yanxishe.modules.company;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.study.HDCompanyPlanStageListActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;

import account.AccountManager;
import app.settings2.AppPrefs;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import router.Router;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The company's list pages (the mine tab's collection, all lives, colleagues' dynamics, study plans, study centre, topics, search, special area) show the current company's
 * title and items from the server. They open from their routes, as the app's links open them. A plan
 * opens its stages.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyListPagesTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        MainScreen.startApplication(getClass());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainScreen.signInByServer("13800000003", "company2026");
        AppPrefs.getInstance().setCompanyId(AccountManager.getInstance().getUid2(), 3001);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void collectionShowsTheCompanysSavedCourses() throws Exception {
        Activity page = open(Router.getInstance().build("/business/collection")
                .withString("target_user_id", AccountManager.getInstance().getUid2()));

        TextView title = page.findViewById(R.id.tv_title);
        assertEquals("我的收藏", await(() -> title.getText().length() > 0 ? title.getText().toString() : null));
        View first = firstItem(page.findViewById(R.id.rv_course));
        assertEquals("高效会议", ((TextView) first.findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals("12 位同事在学", ((TextView) first.findViewById(R.id.tv_learn_together_dec)).getText().toString());
    }

    @Test
    public void allLivesShowsTheCompanysLives() throws Exception {
        Activity page = open(Router.getInstance().build("/business/all_live"));

        TextView title = page.findViewById(R.id.tv_title);
        assertEquals("企业直播", await(() -> title.getText().length() > 0 ? title.getText().toString() : null));
        View first = firstItem(page.findViewById(R.id.rv_live_course));
        assertEquals("精彩直播", ((TextView) first.findViewById(R.id.tv_live_info)).getText().toString());
    }

    @Test
    public void dynamicsShowWhatColleaguesLearn() throws Exception {
        Activity page = open(Router.getInstance().build("/business/dynamics"));

        TextView title = page.findViewById(R.id.tv_title);
        assertEquals("同事动态", await(() -> title.getText().length() > 0 ? title.getText().toString() : null));
        View first = firstItem(page.findViewById(R.id.cv_dynamic));
        assertEquals("林悦", ((TextView) first.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("参加了新任经理的第一课·10分钟前",
                ((TextView) first.findViewById(R.id.tv_user_dynamic_desc)).getText().toString());
        assertEquals("王老师 管理顾问", ((TextView) first.findViewById(R.id.tv_teacher_info)).getText().toString());
    }

    @Test
    public void studyPlansShowThePlansOfTheFirstState() throws Exception {
        Activity page = open(Router.getInstance().build("/business/all_mutual_list"));

        TextView title = page.findViewById(R.id.toolbar_title);
        assertEquals("北辰科技共学任务", await(() -> title.getText().toString().startsWith("北辰") ? title.getText().toString() : null));
        RecyclerView plans = await(() -> page.findViewById(R.id.recycler_list));
        TextView plan = await(() -> {
            for (int i = 0; i < plans.getChildCount(); i++) {
                TextView name = plans.getChildAt(i).findViewById(R.id.tv_course_name);
                if (name != null) {
                    return name;
                }
            }
            return null;
        });
        assertEquals("新经理成长计划", plan.getText().toString());

        // The plan opens its stages.
        for (int i = 0; i < plans.getChildCount(); i++) {
            View card = plans.getChildAt(i).findViewById(R.id.cv_doing_plan);
            if (card != null) {
                card.performClick();
                break;
            }
        }
        Intent toStages = await(() -> shadowOf(page).getNextStartedActivity());
        Activity stages = Robolectric.buildActivity(HDCompanyPlanStageListActivity.class, toStages).setup().get();
        TextView stage = await(() -> stages.findViewById(R.id.tv_stage_info));
        assertEquals("第一阶段 12.01-12.15", await(() -> stage.getText().length() > 0 ? stage.getText().toString() : null));
    }

    /** The replay's "同事在学" link lists the colleagues who learn the course too, the user left out. */
    @Test
    public void courseColleaguesShowWhoElseLearnsTheCourse() throws Exception {
        Activity page = open(Router.getInstance().build(Uri.parse("yanxishe://eltalix/business/student_list?course_id=c3001a")));

        TextView title = page.findViewById(R.id.toolbar_title);
        assertEquals("同事在学", await(() -> title.getText().length() > 0 ? title.getText().toString() : null));
        RecyclerView colleagues = page.findViewById(R.id.recycler_list);
        await(() -> colleagues.getChildCount() >= 2 ? colleagues : null);
        assertEquals("林悦", ((TextView) colleagues.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("市场部", ((TextView) colleagues.getChildAt(0).findViewById(R.id.tv_user_department)).getText().toString());
        assertEquals("赵明", ((TextView) colleagues.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void studyCentreAndTopicsShowTheCompanysPlansAndTopics() throws Exception {
        Activity centre = open(Router.getInstance().build("/business/studycenter_list"));
        TextView title = centre.findViewById(R.id.tv_title);
        assertEquals("学习中心", await(() -> title.getText().length() > 0 ? title.getText().toString() : null));
        View plan = firstItem(centre.findViewById(R.id.rv_subject));
        assertEquals("新经理成长计划", ((TextView) plan.findViewById(R.id.tv_course_name)).getText().toString());

        Activity topics = open(Router.getInstance().build("/business/all_topic"));
        View topic = firstItem(topics.findViewById(R.id.rv_course_subject));
        assertEquals("管理者必修专题", ((TextView) topic.findViewById(R.id.tv_subject_name)).getText().toString());
    }

    @Test
    public void searchShowsTheCompanysCoursesWithTheKeyWord() throws Exception {
        Activity page = open(Router.getInstance().build("/business/search"));
        ((EditText) page.findViewById(R.id.search_before_search_edittext)).setText("会议");
        page.findViewById(R.id.search_before_search_imageview).performClick();

        RecyclerView results = page.findViewById(R.id.rv_search_content);
        TextView course = await(() -> {
            for (int i = 0; i < results.getChildCount(); i++) {
                TextView title = results.getChildAt(i).findViewById(R.id.tv_course_title);
                if (title != null) {
                    return title;
                }
            }
            return null;
        });
        assertEquals("高效会议", course.getText().toString());
        assertEquals("课程", ((TextView) results.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void specialAreaGreetsTheUserInTheCompany() throws Exception {
        Activity page = open(Router.getInstance().build("/business/main"));

        TextView company = await(() -> page.findViewById(R.id.tv_company_name));
        assertEquals("北辰科技", await(() -> company.getText().length() > 0 ? company.getText().toString() : null));
        assertEquals("你好，陈航", ((TextView) page.findViewById(R.id.tv_student_name)).getText().toString());
        assertEquals("欢迎来到北辰科技企业专区", ((TextView) page.findViewById(R.id.tv_welcome)).getText().toString());
    }

    /** Opens a route the way the app's links do and returns the screen it starts. */
    private static Activity open(Postcard route) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        route.navigation(host);
        Intent started = await(() -> shadowOf(host).getNextStartedActivity());
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
    }

    private static View firstItem(RecyclerView list) throws Exception {
        return await(() -> list.getChildCount() > 0 ? list.getChildAt(0) : null);
    }

    /** Runs the main looper until the value shows up (the requests finish on other threads). */
    private static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            T result = value.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing arrived");
    }
}
