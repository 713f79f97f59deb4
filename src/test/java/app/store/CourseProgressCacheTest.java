/*
 * Checks that CourseProgressCache keeps a per-course playback speed and the last video played, and
 * that it writes player progress into the stored CourseVideoProgressModel. setUp initialises
 * LitePal on the test application and clears the cache, so no test sees another's speed or video.
 */
package app.store;

import static org.junit.Assert.assertEquals;

import com.eltalix.yanxishe.database.model.CourseVideoProgressModel;
import com.eltalix.yanxishe.entity.CourseVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The course progress the players resume from: a course's speed and last played video are kept,
 * and the player's progress reaches the stored video progress (with its finished state).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseProgressCacheTest {

    @Before
    public void storage() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
        CourseProgressCache.clearCache();
    }

    @Test
    public void playerProgressIsStoredAndResumed() {
        CourseProgressCache.setSpeed("dhy", "c1", 1.5f);
        CourseVideo video = new CourseVideo();
        video.setSku_mode("dhy");
        video.setCourse_id("c1");
        video.setVideo_id("v2");
        video.setDuration(100);
        video.setLearn_finish(1);

        // The player reports 42000 ms of 100000 ms. The stored progress reads back as 42, which is
        // both the seconds played and the percent of this 100-second video, so this test does not
        // tell the two apart. The resume point stays 42000 ms.
        CourseProgressCache.syncProgressFromPlayer(video, 42000, 100000);

        CourseVideoProgressModel stored = CourseVideoProgressModel.findVideoProgress("dhy", "c1", "v2");
        assertEquals(42, stored.getProgress());
        // The learn_finish of 1 set on the video before the sync is carried into the stored row.
        assertEquals(1, stored.getLearn_finish());
        // getSpeed is keyed by the course id alone, while setSpeed also takes the sku.
        assertEquals(1.5f, CourseProgressCache.getSpeed("c1"), 0f);
        assertEquals("v2", CourseProgressCache.getCachedVideoId("dhy", "c1"));
        assertEquals(42000, CourseProgressCache.getResumeMillis(video));
    }

    @Test
    public void aChangedSpeedReplacesTheKeptOne() {
        CourseProgressCache.setSpeed("dhy", "c1", 1.5f);
        CourseProgressCache.setSpeed("dhy", "c1", 2.0f);
        assertEquals(2.0f, CourseProgressCache.getSpeed("c1"), 0f);

        // After a reset the course reads 1.0, the speed a course gets when none is kept.
        CourseProgressCache.resetSpeedByCourse("dhy", "c1");
        assertEquals(1.0f, CourseProgressCache.getSpeed("c1"), 0f);
    }
}
