/*
 * Each test reaches the training course screen through open, which first binds VideoPlayService in
 * the Robolectric application and then taps a first-week row on a college home. Tests wait with
 * idleUntil for text from server data, then check order with indexOf and check presence and
 * absence. The quiz test goes from the course screen to the selections screen twice, so the second
 * visit shows only what the server kept. The recreated-selections test builds the selections
 * screen straight from an intent carrying semester 9 and node 901.
 */
package com.eltalix.yanxishe.modules.college;

import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.service.VideoPlayService;

import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The training course screen (/course/college/course), opened by a week of a college home: the course
 * tab lists the parts the server has for the week (node) of the semester, numbered in order, under the
 * week's name from the server; another week's parts are not listed. For an online course (the business
 * home's) the practice tab comes from the classmate-circle service: the week's practice and its answers
 * from the server. Its quiz entrance, once the server opens the week's quizzes, opens the selections
 * (/course/college/selections): an answer submitted there is counted and kept by the server, and a
 * recreated selections screen shows the week's quiz once. The
 * knowledge tab lists the week's knowledge items; a video item opens its detail with the server's content.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TrainCourseActivityTest {
    @Rule
    public final CollegeScreens screens = new CollegeScreens(getClass());

    @Test
    public void courseTabListsTheWeeksParts() throws Exception {
        TrainCourseActivity activity = open(false);
        View list = activity.findViewById(R.id.recycle_view);

        // The wait targets the last part's title, so the whole list has been bound before its
        // order is read.
        idleUntil(() -> texts(list).contains("留存与召回"));

        List<String> shown = texts(list);
        // The three comparisons chain into the order label 1, title 1, label 2, title 2.
        assertTrue(shown.toString(), shown.indexOf("第1讲") < shown.indexOf("增长模型入门"));
        assertTrue(shown.toString(), shown.indexOf("增长模型入门") < shown.indexOf("第2讲"));
        assertTrue(shown.toString(), shown.indexOf("第2讲") < shown.indexOf("留存与召回"));
        // A part of another week must not be listed.
        assertFalse(shown.contains("品牌定位"));
        // The toolbar carries the week's name, the same text that was tapped on the home.
        assertEquals("第一周 用户增长", ((TextView) activity.findViewById(R.id.tv_toolbar_real_title)).getText().toString());
    }

    @Test
    public void onlinePracticeTabShowsTheWeeksPracticeAndItsAnswers() throws Exception {
        // Only the online course, opened from the business home, fills the practice list.
        TrainCourseActivity activity = open(true);
        View practice = activity.findViewById(R.id.rv_practice_train);

        idleUntil(() -> texts(practice).contains("SaaS 试用转化"));

        List<String> shown = texts(practice);
        assertTrue(shown.toString(), shown.contains("画出你所在业务的增长漏斗"));
        assertTrue(shown.toString(), shown.contains("社区团购的漏斗"));
        assertTrue(shown.toString(), shown.contains("刘同学"));
        // An answer to a different practice must stay out of the list.
        assertFalse(shown.contains("别的题目的作业"));
    }

    @Test
    public void onlineQuizEntranceOpensTheWeeksSelections() throws Exception {
        TrainCourseActivity activity = open(true);
        View practice = activity.findViewById(R.id.rv_practice_train);
        idleUntil(() -> texts(practice).contains("画出你所在业务的增长漏斗"));
        // The first click comes before the quizzes are open. The test then waits for the opened
        // notice in the practice list, and only the second click is expected to start the
        // selections screen.
        View entrance = activity.findViewById(R.id.img_selection);
        entrance.performClick();
        idleUntil(() -> texts(practice).contains("本周选修已开放"));
        entrance.performClick();
        // next checks that the started intent targets CollegeSelectionActivity, sets it up and
        // hands it to the rule for cleanup.
        View selections = screens.next(activity, CollegeSelectionActivity.class).findViewById(android.R.id.content);
        idleUntil(() -> texts(selections).contains("会员复购率怎么算？"));

        // Option A is chosen and then submitted; both taps reach the clickable ancestor of the
        // text.
        CollegeScreens.tap(selections, "A、复购会员数除以会员数");
        CollegeScreens.tap(selections, "提交答案");
        // The analysis link appears once the submission is answered, and the summary then reports
        // 1 question, 1 answered and 1 point.
        idleUntil(() -> texts(selections).contains("查看解析"));
        assertTrue(texts(selections).toString(), texts(selections).contains("本节共1题，已做1题，共获得1分"));

        // The same entrance opens a fresh selections screen with no taps, so its summary can only
        // come from what the server kept.
        entrance.performClick();
        View again = screens.next(activity, CollegeSelectionActivity.class).findViewById(android.R.id.content);
        idleUntil(() -> texts(again).contains("查看解析"));
        assertTrue(texts(again).toString(), texts(again).contains("本节共1题，已做1题，共获得1分"));
    }

    @Test
    public void recreatedSelectionsShowTheWeeksQuizOnce() throws Exception {
        // The extras carry semester 9 and node 901, the values the selections screen loads its
        // quiz by.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollegeSelectionActivity.class)
                .putExtra(CollegeSelectionActivity.SEMESTER_ID, 9).putExtra(CollegeSelectionActivity.NODE_ID, 901);
        // The controller is built outside the rule, so the finally block must destroy it.
        ActivityController<CollegeSelectionActivity> selections = Robolectric.buildActivity(CollegeSelectionActivity.class, intent).setup();
        try {
            idleUntil(() -> texts(selections.get().findViewById(android.R.id.content)).contains("会员复购率怎么算？"));

            // recreate destroys and rebuilds the activity, which loads the quiz again.
            selections.recreate();
            // The view comes from the new instance; the earlier content view belongs to the
            // destroyed one.
            View page = selections.get().findViewById(android.R.id.content);
            idleUntil(() -> texts(page).contains("会员复购率怎么算？"));
            // Exactly one occurrence shows that the rebuilt screen does not list the quiz a second
            // time.
            assertEquals(texts(page).toString(), 1, Collections.frequency(texts(page), "会员复购率怎么算？"));
        } finally {
            selections.destroy();
        }
    }

    @Test
    public void knowledgeTabOpensAVideoItemsDetail() throws Exception {
        TrainCourseActivity activity = open(false);
        View page = activity.findViewById(android.R.id.content);
        // The knowledge tab is switched to by its label text.
        CollegeScreens.tap(page, "知识库");
        idleUntil(() -> texts(page).contains("增长黑客案例"));
        assertTrue(texts(page).toString(), texts(page).contains("漏斗模型图解"));
        // A knowledge item of another week must be absent.
        assertFalse(texts(page).contains("品牌故事"));

        CollegeScreens.tap(page, "增长黑客案例");
        // The video item must start ColledgeKnowledgeVideoActivity; its content is read once
        // loaded.
        View detail = screens.next(activity, ColledgeKnowledgeVideoActivity.class).findViewById(android.R.id.content);
        idleUntil(() -> texts(detail).contains("一家咖啡店的拉新"));
        assertTrue(texts(detail).toString(), texts(detail).contains("一家咖啡店的拉新"));
    }

    private TrainCourseActivity open(boolean online) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does not bind services by itself. The shadow application is told to connect
        // a bindService call with this intent to the created service's binder, so the course
        // screen receives a connection.
        VideoPlayService service = Robolectric.buildService(VideoPlayService.class).create().get();
        Intent bind = new Intent(app, VideoPlayService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, VideoPlayService.class),
                service.onBind(bind));
        // online picks the business home and its week, otherwise the innovation home and its week.
        Activity home = online ? screens.openLink(CollegeHomesTest.BUSINESS_HOME, CollegeBusinessActivity.class)
                : screens.openLink(CollegeHomesTest.INNOVATION_HOME, CollegeInnovationActivity.class);
        CollegeScreens.tap(home.findViewById(android.R.id.content), online ? "第一周 门店数字化" : "第一周 用户增长");
        // The tapped week row must start TrainCourseActivity, which is returned set up.
        return screens.next(home, TrainCourseActivity.class);
    }
}
