/*
 * openTaskList opens the innovation home by its link and taps the course's homework, which must
 * start TaskListActivity. The first test checks the order of the sections and answers with
 * indexOf. The second opens a classmate's answer, praises it, then taps the same answer again from
 * the still-open list, so the second detail screen can only show what the server kept.
 */
package com.eltalix.yanxishe.modules.college.zalverel;

import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.CollegeInnovationActivity;
import com.eltalix.yanxishe.modules.college.CollegeScreens;
import com.eltalix.yanxishe.modules.college.TrainingWordDetailActivityV4;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A course's homework on the innovation home, once submitted, opens its answers (/course/college/task/list):
 * the student's own answer first, then the classmates' from the server, not another homework's. An
 * answer opens its detail (/course/college/answer/detail), where a praise reaches the server: the answer
 * opened again shows it praised, counted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TaskListActivityTest {
    @Rule
    public final CollegeScreens screens = new CollegeScreens(getClass());

    @Test
    public void listsMyAnswerThenTheClassmates() throws Exception {
        View list = openTaskList().findViewById(R.id.recycle_view_task_list);

        // The wait targets a text from the end of the list, so both sections have been bound.
        idleUntil(() -> texts(list).contains("培训转化的三个环节"));

        List<String> shown = texts(list);
        // The chain gives the order: own-answer heading, own answer, showcase heading, then the
        // classmate's answer.
        assertTrue(shown.toString(), shown.indexOf("我的作业") < shown.indexOf("我们的漏斗卡在复购"));
        assertTrue(shown.toString(), shown.indexOf("我们的漏斗卡在复购") < shown.indexOf("作业展示"));
        assertTrue(shown.toString(), shown.indexOf("作业展示") < shown.indexOf("咨询业务的线索漏斗"));
        // An answer to another homework must be absent.
        assertFalse(shown.contains("别的作业的答案"));
    }

    @Test
    public void aPraisedAnswerShowsPraisedWhenOpenedAgain() throws Exception {
        Activity tasks = openTaskList();
        View list = tasks.findViewById(R.id.recycle_view_task_list);
        CollegeScreens.tap(list, "咨询业务的线索漏斗");
        Activity detail = screens.next(tasks, TrainingWordDetailActivityV4.class);
        // The author's name shows the detail has loaded before the praise label is read.
        idleUntil(() -> texts(detail.findViewById(android.R.id.content)).contains("周明远"));
        assertEquals("点赞", praise(detail));

        // rl_thum is the praise control; the label changes only after the server's reply, hence
        // the wait below.
        detail.findViewById(R.id.rl_thum).performClick();
        idleUntil(() -> "已点赞".equals(praise(detail)));
        assertEquals("已点赞", praise(detail));

        // The list stays open under the detail, so tapping it again starts a second detail screen.
        CollegeScreens.tap(list, "咨询业务的线索漏斗");
        Activity again = screens.next(tasks, TrainingWordDetailActivityV4.class);
        idleUntil(() -> "已点赞".equals(praise(again)));
        assertEquals("已点赞", praise(again));
        // The count is read from the reopened detail, so it reflects the praise the server
        // recorded.
        assertTrue(texts(again.findViewById(android.R.id.content)).contains("点赞(3)"));
    }

    private Activity openTaskList() throws Exception {
        Activity home = screens.openLink("yanxishe://eltalix/course/college/home/innovation?sku_mode=cxy19",
                CollegeInnovationActivity.class);
        CollegeScreens.tap(home.findViewById(android.R.id.content), "增长漏斗作业");
        return screens.next(home, TaskListActivity.class);
    }

    /**
     * Reads the praise label's current text, used both as an assertion value and as a wait
     * condition.
     */
    private static String praise(Activity detail) {
        return ((TextView) detail.findViewById(R.id.tv_praise)).getText().toString();
    }
}
