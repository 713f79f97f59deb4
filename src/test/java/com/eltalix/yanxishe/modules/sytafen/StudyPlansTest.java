/*
 * Opens a study team's plan and must-see screens through the main screen, the way a link does,
 * against a signed-in backend rule. Each screen is built from the intent the previous one started,
 * its controller recorded so teardown destroys it. In the editing tests each change is awaited
 * until the server has answered before the next step. A result coming back from the course pool or
 * the exercise screen is delivered by hand with receiveResult. Publishing is checked by building
 * the screen the editor starts and reading its texts.
 */
package com.eltalix.yanxishe.modules.sytafen;

import static com.eltalix.yanxishe.modules.main.MainScreen.await;
import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static com.eltalix.yanxishe.modules.main.MainScreen.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.course.CoursesPoolActivity;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.sytafen.mustsee.SytafenMustSeeEditActivity;
import com.eltalix.yanxishe.modules.sytafen.mustsee.SytafenMustSeeListActivity;
import com.eltalix.yanxishe.modules.sytafen.mustsee.viewmodel.ColearingMustSeeEditViewModel;
import com.eltalix.yanxishe.modules.sytafen.plan.SytafenCouseSearchActivity;
import com.eltalix.yanxishe.modules.sytafen.plan.SytafenExceiseCreateActivity;
import com.eltalix.yanxishe.modules.sytafen.plan.SytafenPlanEditActivity;
import com.eltalix.yanxishe.modules.sytafen.plan.SytafenPlanListActivity;
import com.eltalix.yanxishe.connect.ApiResponse;

import backend.SignedInBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import router.Router;

/**
 * A study team's weekly plans (/learnplan/planlist) and must-see list (/learnplan/mustseelist), opened by
 * their links from the main screen: the plans' weeks, hopes and courses with the members' progress; the
 * team's owner gets the edit and create links, a member of another team's list does not. The owner edits a
 * plan (/learnplan/planedit, from its edit link): a new hope, a removed course and a course chosen in the course
 * pool (one of its modules) are saved as they are made, and publishing opens the plan list again, showing them. A
 * custom exercise written for a course (a title and a description of at least five characters each) is bound to it in
 * the saved plan. The owner edits the must-see list (/learnplan/mustseeedit, from the list's 编辑): a new hope and a
 * course from the pool are saved as they are made and publishing opens the list again, showing them; with no course
 * left, publishing is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyPlansTest {
    /**
     * A fresh signed-in backend per test; the test class is handed to it.
     */
    @Rule
    public final SignedInBackend backend = new SignedInBackend(getClass());
    /**
     * Controllers of every screen start built, whatever its type, destroyed in teardown.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : opened) {
            controller.destroy();
        }
        MainScreen.closeAll();
    }

    @Test
    public void theOwnersPlansShowTheirWeeksAndCourses() throws Exception {
        Activity screen = open("yanxishe://eltalix/learnplan/planlist?team_id=7", SytafenPlanListActivity.class);
        View page = screen.findViewById(android.R.id.content);
        RecyclerView list = page.findViewById(R.id.rv_plan);
        // Team 7 has five plans; waiting on the count means the list has loaded.
        idleUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(5, list.getAdapter().getItemCount());

        // The first plan may be off screen after loading, so the list is scrolled back to the top
        // before its texts are read.
        list.scrollToPosition(0);
        idleUntil(() -> texts(page).contains("第1周 3月2日-3月8日"));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("寄语: 每天进步一点点"));
        assertTrue(shown.toString(), shown.contains("从零开始的产品思维"));
        assertTrue(shown.toString(), shown.contains("陈立言 产品顾问"));
        assertTrue(shown.toString(), shown.contains("组内2人已学完"));
        // The edit link and the create-plan link appear because the signed-in user owns team 7.
        assertTrue(shown.toString(), shown.contains("编辑"));
        assertTrue(shown.toString(), shown.contains("创建计划"));
    }

    @Test
    public void theOwnerEditsAPlanAndTheListShowsIt() throws Exception {
        Activity plans = open("yanxishe://eltalix/learnplan/planlist?team_id=7", SytafenPlanListActivity.class);
        SytafenPlanEditActivity editor = editFirstPlan(plans);

        View page = editor.findViewById(android.R.id.content);
        RecyclerView tasks = page.findViewById(R.id.recycle_task_list);
        EditText hope = page.findViewById(R.id.et_message_edit);
        // Two tasks and the known course title mean the plan has fully loaded in the editor.
        idleUntil(() -> tasks.getAdapter().getItemCount() == 2 && texts(page).contains("数据驱动的增长"));
        assertEquals("每天进步一点点", hope.getText().toString());
        assertTrue(texts(page).toString(), texts(page).contains("第1周 3月2日-3月8日"));

        hope.setText("每天写一条笔记");
        // The hope is saved as it is typed; waiting for the view model's hope flow to hold Success
        // keeps the next step from racing that save.
        idleUntil(() -> editor.getViewModel().getHopeWordFlow().getValue() instanceof ApiResponse.Success);
        // Removes the second task, the course that must be gone from the published plan.
        tasks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imb_remove).performClick();
        idleUntil(() -> tasks.getAdapter().getItemCount() == 1);
        page.findViewById(R.id.btn_add_course).performClick();
        Intent pick = await(() -> shadowOf(editor).getNextStartedActivity());
        // The add button starts the course pool; the pool is built from exactly that intent.
        CoursesPoolActivity pool = start(pick, CoursesPoolActivity.class);
        RecyclerView modules = pool.findViewById(R.id.recycle_labelist);
        RecyclerView courses = pool.findViewById(R.id.recycle_course_list);
        // The pool starts with three modules and shows its default module's courses.
        idleUntil(() -> modules.getAdapter().getItemCount() == 3 && texts(courses).contains("数据驱动的增长"));
        // Picking the third module swaps the course list, so the old title vanishing confirms the
        // switch.
        modules.findViewHolderForAdapterPosition(2).itemView.performClick();
        idleUntil(() -> texts(courses).contains("商业写作") && !texts(courses).contains("数据驱动的增长"));
        for (int i = 0; i < courses.getChildCount(); i++) {
            if (texts(courses.getChildAt(i)).contains("商业写作")) {
                courses.getChildAt(i).findViewById(R.id.imb_select).performClick();
            }
        }
        // Selecting a course ends the pool at once.
        assertTrue(pool.isFinishing());
        // The finished pool's result is not delivered by itself, so its code and intent are handed
        // to the editor's result callback.
        shadowOf(editor).receiveResult(pick, shadowOf(pool).getResultCode(), shadowOf(pool).getResultIntent());
        idleUntil(() -> tasks.getAdapter().getItemCount() == 2 && texts(page).contains("商业写作"));
        // Publishing starts a new plan list screen; the plan must show the new hope, the added
        // course and not the removed one.
        page.findViewById(R.id.tv_plan_publish).performClick();

        Activity changed = start(await(() -> shadowOf(editor).getNextStartedActivity()), SytafenPlanListActivity.class);
        RecyclerView changedList = changed.findViewById(R.id.rv_plan);
        idleUntil(() -> changedList.getAdapter().getItemCount() == 5);
        changedList.scrollToPosition(0);
        View changedPage = changed.findViewById(android.R.id.content);
        idleUntil(() -> texts(changedPage).contains("寄语: 每天写一条笔记"));
        assertTrue(texts(changedPage).toString(), texts(changedPage).contains("从零开始的产品思维"));
        assertTrue(texts(changedPage).toString(), texts(changedPage).contains("商业写作"));
        assertFalse(texts(changedPage).toString(), texts(changedPage).contains("数据驱动的增长"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aCustomExerciseIsBoundToItsCourseInThePlan() throws Exception {
        Activity plans = open("yanxishe://eltalix/learnplan/planlist?team_id=7", SytafenPlanListActivity.class);
        SytafenPlanEditActivity editor = editFirstPlan(plans);
        RecyclerView tasks = editor.findViewById(R.id.recycle_task_list);
        // The first row's holder must exist before its bind-exercise link can be clicked.
        idleUntil(() -> tasks.getAdapter().getItemCount() == 2 && tasks.findViewHolderForAdapterPosition(0) != null);

        tasks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_bind_exercise).performClick();
        // The bind link opens a popup listing exercise kinds; the latest popup is that one.
        PopupWindow types = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        types.getContentView().findViewById(R.id.tv_ececise_create).performClick();
        Intent create = await(() -> shadowOf(editor).getNextStartedActivity());
        SytafenExceiseCreateActivity exercise = start(create, SytafenExceiseCreateActivity.class);
        ((EditText) exercise.findViewById(R.id.et_execise_title)).setText("写一页");
        ((EditText) exercise.findViewById(R.id.et_execise_info)).setText("用一页纸写下你的产品目标");
        // The title 写一页 has only 3 characters, too few, so creating is refused with a toast and
        // the screen stays open.
        exercise.findViewById(R.id.tv_create).performClick();
        // The toast uses a custom view, so its text is read from tv_message.
        await(() -> ShadowToast.getLatestToast() != null && "练习标题、描述都需大于5个字".contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText()));
        assertFalse(exercise.isFinishing());
        ((EditText) exercise.findViewById(R.id.et_execise_title)).setText("写一页产品目标");
        // Now the title has 7 characters and the description 12, so creating is accepted and the
        // screen finishes.
        exercise.findViewById(R.id.tv_create).performClick();
        assertTrue(exercise.isFinishing());

        // Hands the exercise screen's result to the editor, as with the pool.
        shadowOf(editor).receiveResult(create, shadowOf(exercise).getResultCode(), shadowOf(exercise).getResultIntent());
        View page = editor.findViewById(android.R.id.content);
        // Matches on the joined text, since the exercise title may sit inside a longer entry.
        idleUntil(() -> texts(page).toString().contains("写一页产品目标"));
        // A second editor from the same plan list loads the plan again, so the exercise showing
        // there means it was saved.
        SytafenPlanEditActivity reopened = editFirstPlan(plans);
        View saved = reopened.findViewById(android.R.id.content);
        idleUntil(() -> texts(saved).toString().contains("写一页产品目标"));
        assertTrue(texts(saved).toString(), texts(saved).toString().contains("写一页产品目标"));
    }

    @Test
    public void anotherTeamsPlansOfferNoEditing() throws Exception {
        // Team 8 is another team's: its plans show, but neither the edit nor the create link
        // should.
        Activity screen = open("yanxishe://eltalix/learnplan/planlist?team_id=8", SytafenPlanListActivity.class);
        View page = screen.findViewById(android.R.id.content);
        idleUntil(() -> texts(page).contains("项目管理实战"));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("寄语: 一起读完"));
        assertFalse(shown.toString(), shown.contains("编辑"));
        assertFalse(shown.toString(), shown.contains("创建计划"));
    }

    @Test
    public void theMustSeeListShowsItsHopeAndCourses() throws Exception {
        // Opens must-see list 3 of team 7.
        Activity screen = open("yanxishe://eltalix/learnplan/mustseelist?team_id=7&see_id=3", SytafenMustSeeListActivity.class);
        View page = screen.findViewById(android.R.id.content);
        idleUntil(() -> texts(page).contains("财务报表速读"));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("进组必看"));
        assertTrue(shown.toString(), shown.contains("寄语: 进组先看这两门"));
        assertTrue(shown.toString(), shown.contains("管理者的第一堂课"));
        assertTrue(shown.toString(), shown.contains("组内4人已学完"));
        assertTrue(shown.toString(), shown.contains("分享给组员"));
    }

    @Test
    public void theOwnerEditsTheMustSeeListAndPublishesIt() throws Exception {
        SytafenMustSeeEditActivity editor = editMustSee();
        View page = editor.findViewById(android.R.id.content);
        RecyclerView courses = page.findViewById(R.id.rv_courses);
        ((EditText) page.findViewById(R.id.et_message_edit)).setText("先看这三门");
        // ViewModelProvider on the editor returns the view model the editor itself uses, so its
        // edit flow holding Success means the new hope was saved.
        idleUntil(() -> new ViewModelProvider(editor).get(ColearingMustSeeEditViewModel.class).getEditResultFlow().getValue()
                instanceof ApiResponse.Success);
        page.findViewById(R.id.tv_add_course).performClick();
        Intent pick = await(() -> shadowOf(editor).getNextStartedActivity());
        CoursesPoolActivity pool = start(pick, CoursesPoolActivity.class);
        RecyclerView modules = pool.findViewById(R.id.recycle_labelist);
        RecyclerView poolCourses = pool.findViewById(R.id.recycle_course_list);
        // Waits for the pool's first courses before switching modules, so the switch is not
        // overwritten by the first load.
        idleUntil(() -> modules.getAdapter().getItemCount() == 3 && poolCourses.getChildCount() > 0);
        modules.findViewHolderForAdapterPosition(2).itemView.performClick();
        idleUntil(() -> texts(poolCourses).contains("商业写作"));
        for (int i = 0; i < poolCourses.getChildCount(); i++) {
            if (texts(poolCourses.getChildAt(i)).contains("商业写作")) {
                poolCourses.getChildAt(i).findViewById(R.id.imb_select).performClick();
            }
        }
        shadowOf(editor).receiveResult(pick, shadowOf(pool).getResultCode(), shadowOf(pool).getResultIntent());
        // Three courses: the two loaded with the list plus the one just chosen.
        idleUntil(() -> courses.getAdapter().getItemCount() == 3 && texts(page).contains("商业写作"));
        page.findViewById(R.id.tv_publish).performClick();

        Activity list = start(await(() -> shadowOf(editor).getNextStartedActivity()), SytafenMustSeeListActivity.class);
        View shown = list.findViewById(android.R.id.content);
        idleUntil(() -> texts(shown).contains("商业写作"));
        assertTrue(texts(shown).toString(), texts(shown).contains("寄语: 先看这三门"));
        assertTrue(texts(shown).toString(), texts(shown).contains("管理者的第一堂课"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aMustSeeListWithoutCoursesIsNotPublished() throws Exception {
        SytafenMustSeeEditActivity editor = editMustSee();
        RecyclerView courses = editor.findViewById(R.id.rv_courses);
        // Removes the first course until none is left, for example 2, then 1, then 0; each pass
        // waits for a holder and then for the count to drop, so no removed row is clicked again.
        while (courses.getAdapter().getItemCount() > 0) {
            int left = courses.getAdapter().getItemCount();
            idleUntil(() -> courses.findViewHolderForAdapterPosition(0) != null);
            courses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imb_remove).performClick();
            idleUntil(() -> courses.getAdapter().getItemCount() < left);
        }
        // With no course left, publishing shows the 请添加课程任务 toast and the editor stays open.
        editor.findViewById(R.id.tv_publish).performClick();
        await(() -> ShadowToast.getLatestToast() != null && "请添加课程任务".contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText()));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void theTeamCoursePoolsSearchPathOpensTheCourseSearch() throws Exception {
        Activity pool = Robolectric.buildActivity(Activity.class).setup().get();
        // Navigating with request code 2 starts the search for a result, as the team course pool
        // would.
        Router.getInstance().build("/learnplan/course/search").navigation(pool, 2);

        SytafenCouseSearchActivity search = start(await(() -> shadowOf(pool).getNextStartedActivity()), SytafenCouseSearchActivity.class);
        // The search field being shown means the search screen laid out.
        assertTrue(search.findViewById(R.id.et_search).isShown());
    }

    /** The must-see editor that the team's must-see list's 编辑 opens, its two courses shown. */
    private SytafenMustSeeEditActivity editMustSee() throws Exception {
        // Must-see list 3 of team 7, whose owner is signed in, so 编辑 is offered.
        Activity list = open("yanxishe://eltalix/learnplan/mustseelist?team_id=7&see_id=3", SytafenMustSeeListActivity.class);
        View shown = list.findViewById(android.R.id.content);
        // Waits until a view with the text 编辑 exists and clicks it.
        await(() -> withText(shown, "编辑")).performClick();
        SytafenMustSeeEditActivity editor = start(await(() -> shadowOf(list).getNextStartedActivity()), SytafenMustSeeEditActivity.class);
        RecyclerView courses = editor.findViewById(R.id.rv_courses);
        idleUntil(() -> courses.getAdapter().getItemCount() == 2);
        // The editor starts with the list's current hope filled in.
        assertEquals("进组先看这两门", ((EditText) editor.findViewById(R.id.et_message_edit)).getText().toString());
        return editor;
    }

    /** The editor that the plan list's first edit link opens. */
    private SytafenPlanEditActivity editFirstPlan(Activity plans) throws Exception {
        // The plan list may be used more than once in a test; each call waits for its five plans,
        // scrolls to the top and opens the first plan's editor.
        RecyclerView list = plans.findViewById(R.id.rv_plan);
        idleUntil(() -> list.getAdapter().getItemCount() == 5);
        list.scrollToPosition(0);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_plan_edit).performClick();
        return start(await(() -> shadowOf(plans).getNextStartedActivity()), SytafenPlanEditActivity.class);
    }

    /** The main screen opened with the page's link, and the page it starts. */
    private Activity open(String link, Class<? extends Activity> screen) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().build(MainActivity.ROUTER_PATH).withString(MainActivity.LINK_PAGE_URL, link).navigation(host);
        MainActivity main = MainScreen.open(await(() -> shadowOf(host).getNextStartedActivity()));
        return start(await(() -> shadowOf(main).getNextStartedActivity()), screen);
    }

    /** The screen that this intent starts. */
    private <T extends Activity> T start(Intent started, Class<T> screen) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, started).setup();
        opened.add(controller);
        return controller.get();
    }
}
