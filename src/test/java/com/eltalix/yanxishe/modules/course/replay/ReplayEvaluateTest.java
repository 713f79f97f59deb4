/*
 * Drives the course evaluation flow in Robolectric against a local backend. A signed-in user
 * routes to the list, and the write button's started intent builds the submit page. A first submit
 * without sub-ratings must be refused with a toast. Rating every sub-rating then lets the second
 * submit finish the page and update the list. The controller fields let tearDown destroy whatever
 * pages the test built, even after an early failure.
 */
package com.eltalix.yanxishe.modules.course.replay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.discuss.EvaluateSubmitActivity;
import com.eltalix.yanxishe.modules.discuss.widget.NpsRatingView;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;

import account.AccountManager;
import backend.BackendServer;
import host.Device;
import router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Course evaluation (/comment/course): the list shows the course's comments; "写课评" opens the
 * submit page, where the stars, every sub-rating the server asks for and 10 to 300 characters are
 * required; a submitted evaluation shows in the list and the page then offers its share instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayEvaluateTest {

    private static final String COURSE = "68a4d0f3c1e29b57";
    private BackendServer backend;
    private ActivityController<ReplayEvaluateActivity> list;
    private ActivityController<EvaluateSubmitActivity> submit;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        // The user is cleared before and after each test, so no sign-in carries over between
        // tests.
        AccountManager.getInstance().updateUser(null, false);
    }

    @After
    public void tearDown() {
        MainScreen.closeAll();
        // The submit page is destroyed before the list, and either may still be null if the test
        // stopped before building it.
        if (submit != null) {
            submit.destroy();
        }
        if (list != null) {
            list.destroy();
        }
        AccountManager.getInstance().updateUser(null, false);
        backend.stop();
    }

    @Test
    public void aSubmittedRatingAndTextShowInTheCoursesEvaluations() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        Router.getInstance().build("/comment/course").withString("course_id", COURSE).navigation(main);
        // Robolectric only records the started intent, so the test builds the list activity from
        // it.
        Intent opened = MainScreen.await(() -> shadowOf(main).getNextStartedActivity());
        list = Robolectric.buildActivity(ReplayEvaluateActivity.class, opened).setup();
        View listPage = list.get().getWindow().getDecorView();
        // The list must show an existing comment before the test writes one.
        MainScreen.await(() -> MainScreen.texts(listPage).contains("讲得很清楚，案例也贴近实际工作。"));

        list.get().findViewById(R.id.text_replay_evaluate).performClick();
        Intent write = MainScreen.await(() -> shadowOf(list.get()).getNextStartedActivity());
        submit = Robolectric.buildActivity(EvaluateSubmitActivity.class, write).setup();
        Activity page = submit.get();
        TextView hint = page.findViewById(R.id.tv_evaluation_more);
        // Rating waits until the hint has text, so the clicks below act on a filled page.
        MainScreen.await(() -> hint.getText().length() > 0);
        ViewGroup stars = page.findViewById(R.id.rating_evaluate_submit);
        // Child 3 is the fourth star. The text is 12 characters, within the 10 to 300 the page
        // requires.
        stars.getChildAt(3).performClick();
        ((EditText) page.findViewById(R.id.edit_evaluate_submit)).setText("老师讲得细，回去就能用上");

        page.findViewById(R.id.text_evaluate_submit).performClick();
        // Stars and text alone are not enough; this toast shows that the submit was refused.
        MainScreen.await(() -> "请给子评价打分".equals(ShadowToast.getTextOfLatestToast()));
        ViewGroup more = page.findViewById(R.id.ll_evaluate_more);
        for (int i = 0; i < more.getChildCount(); i++) {
            // Only NpsRatingView children are sub-ratings; each gets its fifth star.
            if (more.getChildAt(i) instanceof NpsRatingView) {
                ViewGroup subStars = ((NpsRatingView) more.getChildAt(i)).findViewById(R.id.rating_nps);
                subStars.getChildAt(4).performClick();
            }
        }
        page.findViewById(R.id.text_evaluate_submit).performClick();

        // The submit page finishing marks success before the list is checked.
        MainScreen.await(page::isFinishing);
        MainScreen.await(() -> MainScreen.texts(listPage).contains("老师讲得细，回去就能用上"));
        // After submitting, the list offers the user's own evaluation instead of the write button.
        assertTrue(list.get().findViewById(R.id.text_replay_evaluate_me).isShown());
        assertFalse(list.get().findViewById(R.id.text_replay_evaluate).isShown());
    }
}
