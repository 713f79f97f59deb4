/*
 * Drives two Robolectric activities through their lifecycles and records the type of every
 * ActivityLifecycleEvent posted on RxBus while ActivityLifeCycleHelper is registered on the
 * application. The helper must report background only once no started activity is left, and it
 * must track the most recently resumed activity. It must post one event per foreground or
 * background change, not one per activity.
 */
package com.eltalix.yanxishe.application.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.eltalix.yanxishe.rxbus.event.ActivityLifecycleEvent;

import java.util.ArrayList;
import java.util.List;

import app.event.RxBus;
import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen re-syncs the user's config when the app comes back to the foreground: the
 * helper tells foreground from background by the started activities and posts the change once.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifeCycleHelperTest {

    @Test
    public void postsForegroundAndBackgroundOncePerChange() {
        // init comes before any activity is built so the helper sees every start and resume below.
        ActivityLifeCycleHelper.init(RuntimeEnvironment.getApplication());
        List<Integer> types = new ArrayList<>();
        Disposable subscription = RxBus.getInstance().observeEvents(ActivityLifecycleEvent.class)
                .subscribe(event -> types.add(event.getType()));

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(ActivityLifeCycleHelper.isBackground());
        // Both activities were set up in order, so the last resumed one is the second.
        assertSame(second.get(), ActivityLifeCycleHelper.getRecentlyResumeAct());

        // Stopping one of two started activities still leaves one started, so the app stays in the
        // foreground.
        first.pause().stop();
        assertFalse(ActivityLifeCycleHelper.isBackground());
        second.pause().stop();
        assertTrue(ActivityLifeCycleHelper.isBackground());
        second.start().resume();

        subscription.dispose();
        // Trace: 1 when the first activity starts, nothing when the second starts alongside it, 2
        // when the second stops with none left, and 1 again when it restarts.
        assertEquals("[1, 2, 1]", types.toString());
    }
}
