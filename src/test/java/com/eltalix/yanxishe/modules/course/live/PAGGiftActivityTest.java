/*
 * Builds the full-screen gift screen with animation type 2 and checks three things: its animation
 * view is playing, a back press leaves it open, and three seconds of main-looper time later it is
 * finishing.
 */
package com.eltalix.yanxishe.modules.course.live;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The full-screen gift of a live: it plays the gift's animation, ignores back, and closes itself
 * once the animation has ended.
 */
@RunWith(RobolectricTestRunner.class)
public class PAGGiftActivityTest {

    @Test
    public void theGiftScreenClosesOnceItsAnimationHasPlayed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PAGGiftActivity.class)
                .putExtra(PAGGiftActivity.ANIMATION_TYPE, 2);
        PAGGiftActivity gift = Robolectric.buildActivity(PAGGiftActivity.class, intent).setup().get();
        assertTrue(gift.getPagView().isPlaying());

        gift.onBackPressed();
        // The back press is ignored, so the screen is still open here; only the passing of time
        // closes it.
        assertFalse(gift.isFinishing());

        // Advances the looper clock three seconds and runs what falls due. The screen is finishing
        // after that, with no further call from the test.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(gift.isFinishing());
    }
}
