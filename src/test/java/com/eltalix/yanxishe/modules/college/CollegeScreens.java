package com.eltalix.yanxishe.modules.college;

import static com.eltalix.yanxishe.modules.main.MainScreen.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;

import backend.SignedInBackend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import router.Router;

/**
 * The college tests' rule and way in: the backend and app of SignedInBackend with the college student of
 * the data set (users.json 13800000005, in semester 7 of cxy19 and semester 9 of sxy19) signed in, a
 * college link opened by the main screen as a server link is, and the screens the app starts from there
 * on taps. Destroys what it opened after the test.
 */
public final class CollegeScreens implements TestRule {
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    private final SignedInBackend backend;

    public CollegeScreens(Class<?> testClass) {
        backend = new SignedInBackend(testClass);
    }

    @Override
    public Statement apply(Statement test, Description description) {
        return backend.apply(new Statement() {
            @Override
            public void evaluate() throws Throwable {
                signInStudent();
                try {
                    test.evaluate();
                } finally {
                    closeAll();
                }
            }
        }, description);
    }

    /** Signs the college student in (over the test user of SignedInBackend); answers the server's user. */
    public static JsonObject signInStudent() throws Exception {
        return MainScreen.signInByServer("13800000005", "college2026");
    }

    /** The main screen opened with the link, and the screen the link starts. */
    public <T extends Activity> T openLink(String link, Class<T> screen) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().build(MainActivity.ROUTER_PATH).withString(MainActivity.LINK_PAGE_URL, link).navigation(host);
        MainActivity main = MainScreen.open(await(() -> shadowOf(host).getNextStartedActivity()));
        return next(main, screen);
    }

    /** The screen the activity started, which must be the given one. */
    public <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent started = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(screen.getName(), started.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, started).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Taps the shown text: the nearest view holding it that takes taps. */
    public static void tap(View root, String text) throws Exception {
        View view = await(() -> MainScreen.withText(root, text));
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).destroy();
            }
        }
        opened.clear();
        MainScreen.closeAll();
    }
}
