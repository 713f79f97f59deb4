/*
 * Robolectric tests of the alumni list screen. One test opens it through a link for semester 7,
 * polls the main looper until the list shows an expected classmate, then checks other names and a
 * company name and that a name from another semester is absent. The other test routes to the
 * screen, opens and closes the semester picker, recreates the activity, and checks that the picker
 * opens again on the new instance.
 */
package com.eltalix.yanxishe.modules.college.zalverel;

import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;

import android.app.Activity;
import android.view.View;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.CollegeScreens;
import com.eltalix.yanxishe.modules.main.MainScreen;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import router.Router;

/**
 * The alumni list (/course/college/zalverel), opened by the app's college link: a semester's classmates
 * from the server, with their company; another semester's are not listed.
 */
@RunWith(RobolectricTestRunner.class)
public class ZalverelActivityTest {
    /**
     * Built with this test class; its openLink is what turns the link into the started screen in
     * the first test.
     */
    @Rule
    public final CollegeScreens screens = new CollegeScreens(getClass());

    @Test
    public void listsTheSemestersAlumni() throws Exception {
        Activity activity = screens.openLink("yanxishe://college/zalverel?semester_id=7", ZalverelActivity.class);
        View list = activity.findViewById(R.id.recycle_view_zalverel);

        // The list fills only after the server answers, so the test waits for one known name
        // before checking anything.
        idleUntil(() -> texts(list).contains("陈若溪"));

        // The texts are read again after the wait, so the remaining checks all see one state of
        // the list.
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("周明远"));
        assertTrue(shown.toString(), shown.contains("远山咨询"));
        // This check means something only because of the wait above; an empty list would pass it.
        assertFalse(shown.contains("赵一鸣"));
    }

    @Test
    public void aRecreatedListOpensTheSemesterPickerAgain() throws Exception {
        // The screen is built from a router postcard carrying semester 7 and is_online 0, not from
        // a link.
        ActivityController<ZalverelActivity> zalverel = MainScreen.route(Router.getInstance()
                .build(ZalverelActivity.ROUTER_PATH).withInt("semester_id", 7).withInt("is_online", 0), ZalverelActivity.class);
        try {
            zalverel.get().findViewById(R.id.ll_select_class).performClick();
            // Idling runs the posted fragment work, so the picker is really shown before back
            // closes it.
            ShadowLooper.idleMainLooper();
            zalverel.get().onBackPressed();
            ShadowLooper.idleMainLooper();

            // Destroys and rebuilds the activity as on a configuration change, so the picker must
            // still open on the new instance.
            zalverel.recreate();
            zalverel.get().findViewById(R.id.ll_select_class).performClick();
            ShadowLooper.idleMainLooper();

            // The picker is looked up by its tag; if no fragment has that tag, this throws a
            // NullPointerException instead of failing the assertion.
            assertTrue(zalverel.get().getSupportFragmentManager().findFragmentByTag("ZalverelSemesterFragment").isVisible());
        } finally {
            // Runs in finally, so the activity is torn down even when an assertion fails.
            zalverel.destroy();
        }
    }
}
