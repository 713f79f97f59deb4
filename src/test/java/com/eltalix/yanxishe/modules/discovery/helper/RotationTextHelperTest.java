/*
 * Checks that the search-box helper shows its first keyword at once, moves to the next after three
 * seconds on the computation scheduler, and stays put after stopRotation. A TestScheduler replaces
 * the computation scheduler, so time passes only when the test advances it. The main looper is
 * idled so posted updates run.
 */
package com.eltalix.yanxishe.modules.discovery.helper;

import static org.junit.Assert.assertEquals;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The home search box turns through the server's keywords, one every three seconds. */
@RunWith(RobolectricTestRunner.class)
public class RotationTextHelperTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Plays an animation to its end, as the view's frames would. */
    private static void finish(Animation animation) {
        // Asking for the transformation at time 0 starts the animation, and a time past its
        // duration ends it, firing its end callback without real frames.
        animation.getTransformation(0, new Transformation());
        animation.getTransformation(animation.getDuration() + 1, new Transformation());
    }

    @Test
    public void keywordsTurnEveryThreeSeconds() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        TextView box = new TextView(RuntimeEnvironment.getApplication());
        RotationTextHelper helper = new RotationTextHelper(RuntimeEnvironment.getApplication(), box,
                Arrays.asList("管理课", "产品思维"));
        assertEquals("管理课", box.getText().toString());

        helper.startRotation();
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        // The new keyword appears only when the out animation ends, so that animation is run to
        // its end before the check.
        finish(helper.getOutAnimation());
        assertEquals("产品思维", box.getText().toString());

        helper.stopRotation();
        // Another three seconds after stopRotation must leave the text unchanged.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals("产品思维", box.getText().toString());
    }
}
