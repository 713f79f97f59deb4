/*
 * Opens the profile form by a link carrying semester 7 and cxy19, and reads its fields straight
 * after setup. A save with a company must start ZalverelActivity, and a second server sign-in then
 * returns the user with the new company. A save with an empty company must show the toast, start
 * nothing and leave the server's company as it was.
 */
package com.eltalix.yanxishe.modules.college.zalverel;

import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.CollegeScreens;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The college profile (/person/college/userdata, opened by its link from a college home): the form shows
 * the student and the class of that college; a save reaches the server and goes on to the alumni list;
 * a form without a company is refused and nothing is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoSetActivityTest {
    /**
     * isFromHome, is_online, semester_id and sku_mode are passed to the form through the link.
     */
    private static final String LINK =
            "yanxishe://eltalix/person/college/userdata?isFromHome=true&is_online=0&semester_id=7&sku_mode=cxy19";

    @Rule
    public final CollegeScreens screens = new CollegeScreens(getClass());

    @Test
    public void aSavedProfileReachesTheServerAndOpensTheAlumni() throws Exception {
        Activity form = screens.openLink(LINK, UserInfoSetActivity.class);
        // Texts are read with no wait, so the student's class, company and city must already be
        // filled when setup returns.
        List<String> shown = texts(form.findViewById(android.R.id.content));
        assertTrue(shown.toString(), shown.contains("七期一班"));
        assertTrue(shown.toString(), shown.contains("星河零售"));
        assertTrue(shown.toString(), shown.contains("杭州"));

        ((EditText) form.findViewById(R.id.et_user_company)).setText("星河新零售");
        form.findViewById(R.id.btn_user_info_save).performClick();

        // next waits for the started intent and fails unless it targets ZalverelActivity, so the
        // save has completed by then.
        screens.next(form, ZalverelActivity.class);
        // Signing in again returns the server's copy of the user, which shows the saved company.
        assertEquals("星河新零售", CollegeScreens.signInStudent().get("company").getAsString());
    }

    @Test
    public void aProfileWithoutCompanyIsRefused() throws Exception {
        Activity form = screens.openLink(LINK, UserInfoSetActivity.class);

        ((EditText) form.findViewById(R.id.et_user_company)).setText("");
        form.findViewById(R.id.btn_user_info_save).performClick();
        // The toast is awaited first, then the main looper is idled so the latest toast is settled
        // before it is read.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        ShadowLooper.idleMainLooper();

        assertEquals("请填写公司", ShadowToast.getTextOfLatestToast());
        // No started activity means the refused form did not go on to the alumni list.
        assertNull(shadowOf(form).getNextStartedActivity());
        // The server's company is still the one the form showed, so nothing was saved.
        assertEquals("星河零售", CollegeScreens.signInStudent().get("company").getAsString());
    }
}
