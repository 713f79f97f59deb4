/*
 * Each test reaches a college home through CollegeScreens, which routes the link through
 * MainActivity and checks which home it started. The test then waits with idleUntil until a course
 * title drawn from server data is visible, and reads the texts of the content view. One test
 * changes the backend's store before opening the link, so the home's first load already sees the
 * change. The locked-week test taps a week row and checks for the toast and for the absence of any
 * started activity.
 */
package com.eltalix.yanxishe.modules.college;

import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import backend.SignedInBackend;
import backend.Store;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The college homes, opened by their links: the innovation home (cxy19) and the business home (sxy19)
 * show the student's semester of that college from the server, its courses with their weeks and
 * homework; a week not yet unlocked opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CollegeHomesTest {
    /**
     * The sku_mode parameter picks the college; both constants are package-visible so
     * TrainCourseActivityTest opens the same homes.
     */
    static final String INNOVATION_HOME = "yanxishe://eltalix/course/college/home/innovation?sku_mode=cxy19";
    static final String BUSINESS_HOME = "yanxishe://eltalix/course/college/home/business?sku_mode=sxy19";

    /**
     * The rule signs the college student in before each test and destroys the screens it opened
     * afterwards.
     */
    @Rule
    public final CollegeScreens screens = new CollegeScreens(getClass());

    @Test
    public void innovationHomeShowsTheSemestersCourses() throws Exception {
        // openLink fails if the link starts any activity other than CollegeInnovationActivity; the
        // content view is the root whose texts are read.
        View page = screens.openLink(INNOVATION_HOME, CollegeInnovationActivity.class).findViewById(android.R.id.content);

        // Waiting for a course title means the server reply has been bound; assertions made
        // earlier would see an empty page.
        idleUntil(() -> texts(page).contains("增长的方法"));

        // One snapshot serves every assertion, and its toString as the message prints all visible
        // texts on failure.
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("第一周 用户增长"));
        assertTrue(shown.toString(), shown.contains("增长漏斗作业"));
        assertTrue(shown.toString(), shown.contains("创新创业学院"));
        // The business college's course must be absent, so the home shows only the cxy19 semester.
        assertFalse(shown.contains("新零售实战"));
    }

    @Test
    public void aCourseBeforeThePilotKeepsItsNumber() throws Exception {
        // ReflectionHelpers reads private fields, first the rule's backend and then its server's
        // store, so the test can change server data in place.
        SignedInBackend backend = ReflectionHelpers.getField(screens, "backend");
        Store store = ReflectionHelpers.getField(backend.server(), "store");
        // The course with type 1 and an empty node_list is appended to semester 7's course_list
        // before the link is opened, so the home's first request returns it.
        store.findBy("college_homes", "semester_id", "7").getAsJsonArray("course_list").add(JsonParser.parseString(
                "{\"course_id\": 5302, \"course_name\": \"导学\", \"course_type\": 1, \"node_list\": []}"));
        View page = screens.openLink(INNOVATION_HOME, CollegeInnovationActivity.class).findViewById(android.R.id.content);

        View title = MainScreen.await(() -> MainScreen.withText(page, "增长的方法"));
        // The counter image is looked up two parents above the title, the row that holds both.
        ImageView counter = ((View) title.getParent().getParent()).findViewById(R.id.img_counter);

        // Comparing the drawable's source resource id checks which icon was set; the added course
        // must not push the shown course off its first-number icon.
        assertEquals(R.mipmap.ic_college_1th_open, shadowOf(counter.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void businessHomeShowsTheSemestersCourses() throws Exception {
        // Same route as the innovation home, but the link's sku_mode must start
        // CollegeBusinessActivity.
        View page = screens.openLink(BUSINESS_HOME, CollegeBusinessActivity.class).findViewById(android.R.id.content);

        idleUntil(() -> texts(page).contains("新零售实战"));

        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("第一周 门店数字化"));
        assertTrue(shown.toString(), shown.contains("从会员到复购"));
        // Mirrors the innovation check: the other college's course stays off this home.
        assertFalse(shown.contains("增长的方法"));
    }

    @Test
    public void aLockedWeekOpensNothing() throws Exception {
        // The activity itself is kept because its shadow is later asked for started activities.
        CollegeInnovationActivity home = screens.openLink(INNOVATION_HOME, CollegeInnovationActivity.class);
        View page = home.findViewById(android.R.id.content);
        idleUntil(() -> texts(page).contains("第二周 品牌"));

        // tap climbs from the text to the nearest ancestor with a click listener, so the week row
        // handles the tap.
        CollegeScreens.tap(page, "第二周 品牌");
        // The toast is posted on the main looper; idling it lets the toast be shown before it is
        // read.
        ShadowLooper.idleMainLooper();

        assertEquals("尚未到达解锁时间", ShadowToast.getTextOfLatestToast());
        // A null next activity means the locked week did not start a course screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
