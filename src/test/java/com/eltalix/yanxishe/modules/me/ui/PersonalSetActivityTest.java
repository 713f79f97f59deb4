/*
 * Checks the profile page reached from the PERSONAL tab's intro line, against a server that a
 * JUnit rule sets up for each test. openProfile creates the main screen, opens the profile and
 * waits for the name to load. The pickers are driven through picked and returnResult, which share
 * the pickerRequest field, so picked must run before returnResult for each picker. serverUser
 * reads back what was saved by querying the server directly with the session id. tap and row force
 * a layout so RecyclerView rows exist before they are clicked.
 */
package com.eltalix.yanxishe.modules.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.lib.WheelView;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.main.widget.HDHomeTabLayout;
import com.eltalix.yanxishe.modules.usercenter.UserCenterFragment;
import com.eltalix.yanxishe.person.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.SignedInBackend;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile (PersonalSetActivity), opened from the PERSONAL tab's intro line: a changed name, industry, position and city
 * (picked from the server's lists) are saved to the server and shown when the profile opens again; an empty name is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalSetActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend(PersonalSetActivityTest.class);

    @After
    public void tearDown() {
        // openProfile and the first test open main screens, which are destroyed here so none
        // outlives the test.
        MainScreen.closeAll();
    }

    /** Opens the main screen's PERSONAL tab, taps the user's intro line and creates the profile page it starts. */
    private static PersonalSetActivity openProfile() throws Exception {
        MainActivity main = MainScreen.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        HDHomeTabLayout tabs = main.findViewById(com.eltalix.yanxishe.R.id.tl_home);
        tabs.getItemView(2).performClick();
        ShadowLooper.idleMainLooper();
        UserCenterFragment personal = (UserCenterFragment) MainScreen.shown(main, "PERSONAL_TAG");
        // The intro line's click starts the profile page.
        personal.getBinding().tvUserIntro.performClick();
        Intent started = MainScreen.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(PersonalSetActivity.class.getName(), started.getComponent().getClassName());
        PersonalSetActivity page = Robolectric.buildActivity(PersonalSetActivity.class, started).setup().get();
        EditText name = page.findViewById(R.id.edit_personal_set_name);
        // The name is filled from the server after creation; MainScreen.await treats false as not
        // yet arrived, so this polls until the field has text.
        MainScreen.await(() -> name.getText().length() > 0);
        return page;
    }

    private JsonObject serverUser() throws Exception {
        String sid = account.AccountManager.getInstance().getUser().getSession().getSid();
        // The Sid header carries the signed-in session, so the server answers for this user.
        Request request = new Request.Builder().url(backend.server().baseUrl() + "/user/base_user_info").header("Sid", sid).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }

    @Test
    public void aChangedNameIsSavedAndAnEmptyOneRefused() throws Exception {
        PersonalSetActivity page = openProfile();
        EditText name = page.findViewById(R.id.edit_personal_set_name);
        assertEquals("林舟", name.getText().toString());

        // An empty name is refused with a toast and the page stays open.
        name.setText("");
        page.findViewById(R.id.button_personal_set_save).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        // Typing over the whole of a name at its full length replaces it.
        name.setText("林舟舟舟舟舟");
        // Replacing from 0 to the full length swaps the whole six-character name for the
        // three-character one.
        name.getText().replace(0, name.length(), "林舟舟");
        assertEquals("林舟舟", name.getText().toString());
        name.setText("林舟舟");
        page.findViewById(R.id.button_personal_set_save).performClick();
        // The page finishes only after the save succeeds, so waiting on isFinishing waits for the
        // server.
        MainScreen.await(page::isFinishing);
        assertEquals("林舟舟", serverUser().get("name").getAsString());
        // The PERSONAL tab shows the saved name.
        View tab = MainScreen.personalTab(MainScreen.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).getView();
        TextView shown = tab.findViewById(com.eltalix.yanxishe.R.id.cv_user_info).findViewById(com.eltalix.yanxishe.R.id.tv_name);
        // The reopened tab loads the user asynchronously, so this polls until the saved name
        // shows.
        MainScreen.idleUntil(() -> "林舟舟".contentEquals(shown.getText()));
        assertEquals("林舟舟", shown.getText().toString());
    }

    @Test
    public void industryPositionAndCityFromTheServersListsAreSavedAndShown() throws Exception {
        PersonalSetActivity page = openProfile();

        // Industry: the second first-level industry of the server's list, then its second sub-industry.
        page.findViewById(R.id.text_personal_set_industry).performClick();
        ActivityController<IndustryActivity> industry = picked(page, IndustryActivity.class);
        RecyclerView first = industry.get().findViewById(R.id.rv_firstindustry);
        // Rows are zero-based: index 1 is the second first-level industry, then the second of its
        // sub-industries.
        tap(first, 1);
        tap(industry.get().findViewById(R.id.rv_secondindustry), 1);
        returnResult(page, industry);
        // The profile shows the first-level and second-level industry joined by a space.
        assertEquals("金融 证券", text(page, R.id.text_personal_set_industry));

        // Position: the positions the server lists for the chosen industry.
        page.findViewById(R.id.text_personal_set_pro).performClick();
        ActivityController<PositionActivity> position = picked(page, PositionActivity.class);
        RecyclerView positions = position.get().findViewById(R.id.recycle_list);
        // The first text of row 0 is the first position the server lists for the chosen industry.
        assertEquals("分析师", MainScreen.texts(row(positions, 0)).get(0));
        tap(positions, 0);
        returnResult(page, position);
        assertEquals("分析师", text(page, R.id.text_personal_set_pro));

        // City: the server's provinces in the area picker; the left wheel turned one province on, its second city.
        page.findViewById(R.id.text_personal_set_city).performClick();
        WheelView provinces = MainScreen.await(() -> page.findViewById(R.id.wheel_choose_left));
        assertEquals("北京", provinces.getAdapter().getItem(0));
        // At scaledDensity 1 this is 16 × 1 × 2.2 = 35.2 px, so MOVE and UP land at y 500 − 37.2 =
        // 462.8, just over one item above the DOWN.
        float item = 16 * page.getResources().getDisplayMetrics().scaledDensity * 2.2f;
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            // Arguments are down time 0, event time 0, the action, x 100, y, meta state 0; step[1]
            // is 0 for DOWN and 1 for MOVE and UP.
            provinces.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, 500 - step[1] * (item + 2), 0));
        }
        ((WheelView) page.findViewById(R.id.wheel_choose_right)).setCurrentItem(1);
        page.findViewById(R.id.text_double_wheel_sure).performClick();
        ShadowLooper.idleMainLooper();
        // The confirm button writes the province and city, joined by a space.
        assertEquals("浙江 宁波", text(page, R.id.text_personal_set_city));

        page.findViewById(R.id.button_personal_set_save).performClick();
        MainScreen.await(page::isFinishing);
        JsonObject saved = serverUser();
        // Industry is stored as two fields, first level and second level, and the city by its name
        // alone.
        assertEquals("金融", saved.get("industry").getAsString());
        assertEquals("证券", saved.get("industry_level_2").getAsString());
        assertEquals("分析师", saved.get("position").getAsString());
        assertEquals("宁波", saved.get("city_name").getAsString());

        // Reopening loads the profile from the server again, so the three values must come back
        // from what was saved.
        PersonalSetActivity again = openProfile();
        assertEquals("金融 证券", text(again, R.id.text_personal_set_industry));
        assertEquals("分析师", text(again, R.id.text_personal_set_pro));
        assertEquals("浙江 宁波", text(again, R.id.text_personal_set_city));
    }

    @Test
    public void anIndustryWithoutSubIndustriesDropsTheSubIndustryPickedBefore() throws Exception {
        PersonalSetActivity page = openProfile();
        page.findViewById(R.id.text_personal_set_industry).performClick();
        ActivityController<IndustryActivity> picker = picked(page, IndustryActivity.class);
        IndustryActivity industries = picker.get();
        // A sub-industry of 金融, then the last industry of the server's list, which has none.
        tap(industries.findViewById(R.id.rv_firstindustry), 1);
        tap(industries.findViewById(R.id.rv_secondindustry), 1);
        // Index 3 is the last first-level industry, which has no sub-industries; picking it drops
        // the sub-industry picked before, leaving a single word.
        tap(industries.findViewById(R.id.rv_firstindustry), 3);
        returnResult(page, picker);
        assertEquals("其他", text(page, R.id.text_personal_set_industry));
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Set by picked and read by returnResult, so a result is always delivered with the request
     * intent of the last picker opened.
     */
    private Intent pickerRequest;

    /** Creates the picker the profile started for a result and waits for its list from the server. */
    private <T extends Activity> ActivityController<T> picked(PersonalSetActivity page, Class<T> picker) throws Exception {
        pickerRequest = MainScreen.await(() -> shadowOf(page).getNextStartedActivity());
        assertEquals(picker.getName(), pickerRequest.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(picker, pickerRequest).setup();
        // The industry picker is waited on by its first-level list, the position picker by its
        // only list.
        int listId = picker == IndustryActivity.class ? R.id.rv_firstindustry : R.id.recycle_list;
        RecyclerView list = controller.get().findViewById(listId);
        // The list fills from the server, so this polls until the adapter has rows.
        MainScreen.await(() -> list.getAdapter().getItemCount() > 0);
        return controller;
    }

    /** The picker's back key hands its choice back to the profile. */
    private void returnResult(PersonalSetActivity page, ActivityController<? extends Activity> picker) {
        Activity screen = picker.get();
        // Back makes the picker set its result and finish.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Hands the picker's result code and data to the profile, as the platform does when a
        // started-for-result screen finishes.
        shadowOf(page).receiveResult(pickerRequest, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        picker.destroy();
        ShadowLooper.idleMainLooper();
    }

    private static View row(RecyclerView list, int position) {
        // A width of exactly 1080 and an unspecified height (spec 0), then a 1080 by 1920 layout,
        // bind the visible rows; otherwise findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(RecyclerView list, int position) {
        // Idling runs whatever the row's click posted, such as loading sub-items, before the next
        // tap.
        row(list, position).performClick();
        ShadowLooper.idleMainLooper();
    }
}
