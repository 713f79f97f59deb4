/*
 * Reaches college rank screens in two ways: through the study-time card of the innovation home, or
 * directly by router path with semester 7. The tests wait for the last classmate's name, then
 * check order with indexOf or check that a recreated activity rebuilt its list. Rank controllers
 * built here rather than through screens.next are destroyed in a finally block, since the rule
 * closes only what it opened.
 */
package com.eltalix.yanxishe.modules.college.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.eltalix.yanxishe.modules.main.MainScreen.await;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.CollegeInnovationActivity;
import com.eltalix.yanxishe.modules.college.CollegeScreens;
import com.eltalix.yanxishe.modules.main.MainScreen;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import router.Router;

/**
 * College training ranks (/course/training/rank), opened by the study-time card of the innovation home:
 * the semester's study-time rank shows the server's classmates of that semester, most study time first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CollegeRankActivityTest {
    @Rule
    public final CollegeScreens screens = new CollegeScreens(getClass());

    @Test
    public void studyTimeRankListsTheSemestersClassmatesBestFirst() throws Exception {
        Activity home = screens.openLink("yanxishe://eltalix/course/college/home/innovation?sku_mode=cxy19",
                CollegeInnovationActivity.class);
        // The card is clicked only once the home shows its courses, so the home has its server
        // data by then.
        idleUntil(() -> texts(home.findViewById(android.R.id.content)).contains("增长的方法"));
        home.findViewById(R.id.card_time).performClick();
        // next fails unless the card started CollegeRankActivity.
        Activity activity = screens.next(home, CollegeRankActivity.class);
        View list = activity.findViewById(R.id.layout_college_rank_content);

        // Waiting for the last-ranked classmate means the whole list is bound.
        idleUntil(() -> texts(list).contains("陈若溪"));

        List<String> shown = texts(list);
        // The first name must be present, because a missing name's index of -1 would otherwise
        // pass the order check below.
        assertTrue(shown.toString(), shown.indexOf("周明远") >= 0);
        assertTrue(shown.toString(), shown.indexOf("周明远") < shown.indexOf("林小舟"));
        assertTrue(shown.toString(), shown.indexOf("林小舟") < shown.indexOf("陈若溪"));
        // A classmate outside semester 7 must not be ranked.
        assertFalse(shown.contains("赵一鸣"));
    }

    @Test
    public void aRecreatedRankShowsOneListOfTheSemestersClassmates() throws Exception {
        Activity home = screens.openLink("yanxishe://eltalix/course/college/home/innovation?sku_mode=cxy19",
                CollegeInnovationActivity.class);
        idleUntil(() -> texts(home.findViewById(android.R.id.content)).contains("增长的方法"));
        home.findViewById(R.id.card_time).performClick();
        // The intent the card started is built into a controller here, so the test can call
        // recreate on it.
        ActivityController<CollegeRankActivity> rank = Robolectric.buildActivity(CollegeRankActivity.class,
                await(() -> shadowOf(home).getNextStartedActivity())).setup();
        try {
            idleUntil(() -> texts(rank.get().findViewById(R.id.layout_college_rank_content)).contains("陈若溪"));

            // recreate destroys the activity and builds a new one, which loads the rank again.
            rank.recreate();
            ViewGroup list = rank.get().findViewById(R.id.layout_college_rank_content);
            idleUntil(() -> texts(list).contains("陈若溪"));

            assertTrue(texts(list).toString(), texts(list).contains("陈若溪"));
            // A single child in the rank container shows that the rebuilt screen holds one list,
            // not one per load.
            assertEquals(1, list.getChildCount());
        } finally {
            rank.destroy();
        }
    }

    @Test
    public void aRecreatedDoubleRankStillListsTheSemestersClassmates() throws Exception {
        // MainScreen.route builds the activity from the router's postcard; semester 7 is the
        // student's cxy19 semester, passed under the SEMSETER_ID key.
        ActivityController<CollegeDoubleRankActivity> rank = MainScreen.route(Router.getInstance()
                .build(CollegeDoubleRankActivity.ROUTER_PATH).withInt(CollegeDoubleRankActivity.SEMSETER_ID, 7),
                CollegeDoubleRankActivity.class);
        try {
            // The texts of the view pager include those of its pages, so the name is found in
            // whichever rank page lists it.
            idleUntil(() -> texts(rank.get().findViewById(R.id.viewpager_college_rank_double)).contains("陈若溪"));

            rank.recreate();
            // The pager is looked up again on the recreated instance.
            View pages = rank.get().findViewById(R.id.viewpager_college_rank_double);
            idleUntil(() -> texts(pages).contains("陈若溪"));

            assertTrue(texts(pages).toString(), texts(pages).contains("陈若溪"));
        } finally {
            rank.destroy();
        }
    }
}
