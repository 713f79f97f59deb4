/*
 * Registers a new user on a local backend, opens MainActivity, and waits for it to start
 * LabelActivity. It then taps the first two tags in the grid and commits. Last, it reads the
 * user's chosen tags back from the server over HTTP. setUp starts the backend and tearDown stops
 * it. The base URL is read from the app's default preferences once the application has started, so
 * the get helper reaches the same server the app uses.
 */
package com.eltalix.yanxishe.modules.tabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A newly registered user's first main screen: the home tab asks LoginService (bindFragment) for the interest
 * labels, the label screen opens with the server's tags, and the two picked are kept at the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LabelActivityTest {
    /**
     * The number registered in the test; the uid the server returns for it is the key the picks
     * are read back by.
     */
    private static final String PHONE = "13900000077";
    private BackendServer backend;
    private String url;

    @Before
    public void setUp() {
        backend = MainScreen.startBackend();
        MainScreen.startApplication(LabelActivityTest.class);
        // The base URL the app calls, taken from its default preferences; get puts it in front of
        // every path.
        url = android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("setting-apicore-url", null);
    }

    @After
    public void tearDown() {
        MainScreen.stopBackend(backend);
    }

    @Test
    public void theHomeTabOpensTheLabelsOfANewUserAndThePicksAreKept() throws Exception {
        JsonObject user = MainScreen.registerByServer(backend, PHONE, "label2026");
        MainActivity main = MainScreen.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        // Polls until MainActivity has started LabelActivity. Each getNextStartedActivity call
        // takes an Intent off the queue, so other started activities are passed over and the
        // lambda returns null to keep waiting.
        Intent started = MainScreen.await(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && LabelActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        LabelActivity labels = Robolectric.buildActivity(LabelActivity.class, started).setup().get();
        ViewGroup grid = labels.findViewById(R.id.lv_label);
        assertTrue(MainScreen.texts(grid).contains("产品设计"));
        // The grid's children are rows. The first two cells of the first row are the tags picked,
        // and the server later reports them as ids 1 and 2.
        ViewGroup firstRow = (ViewGroup) grid.getChildAt(0);
        firstRow.getChildAt(0).performClick();
        firstRow.getChildAt(1).performClick();
        labels.findViewById(R.id.tv_commit).performClick();

        // The picks are read back only once the label screen is finishing, and it must have set
        // RESULT_OK.
        MainScreen.await(labels::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(labels).getResultCode());
        String answer = get("/course/get_interest_tags?user_id=" + user.get("uid").getAsString());
        // chosen_tag_ids is compared as JSON text, so order counts: [2,1] would fail.
        assertEquals("[1,2]", JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data")
                .get("chosen_tag_ids").toString());
    }

    /**
     * A synchronous OkHttp GET on the test thread against the app's base URL; returns the raw
     * response body.
     */
    private String get(String path) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url + path).build()).execute().body().string();
    }
}
