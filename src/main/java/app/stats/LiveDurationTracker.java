/*
 * Records live-course viewing time once per tick while registered. Each tick reads
 * getCourseDuration from the bound player and passes it to RecordLiveDuration, and unregistering
 * ends the recording. The player is held through a WeakReference, so after it has been collected,
 * ticks record nothing.
 */
package app.stats;

import com.eltalix.yanxishe.modules.course.duration.entity.RecordLiveDuration;
import com.eltalix.yanxishe.modules.course.live.VideoLiveActivity;

import duration.DurationSource;

import java.lang.ref.WeakReference;

public class LiveDurationTracker extends BaseTickRecorder {

    private RecordLiveDuration liveDuration = new RecordLiveDuration();

    private WeakReference<DurationSource> playerRef;

    private static class LiveHolder {
        private static LiveDurationTracker instance = new LiveDurationTracker();
    }

    private void recordLiveDuration() {
        // Guards the record call, so a null recorder makes the tick a no-op.
        if (liveDuration == null) {
            return;
        }
        DurationSource player = getPlayer();
        if (player != null) {
            liveDuration.record(player.getCourseDuration());
        }
    }

    public static LiveDurationTracker getInstance() {
        return LiveHolder.instance;
    }

    private DurationSource getPlayer() {
        if (playerRef != null && playerRef.get() != null) {
            return playerRef.get();
        }
        return null;
    }

    @Override
    public void onTick(long tick) {
        super.onTick(tick);
        recordLiveDuration();
    }

    @Override
    public void unregister() {
        super.unregister();
        if (liveDuration != null) {
            // Ends the recording after the tracker leaves the loop, so no later tick records into
            // it.
            liveDuration.endRecord();
        }
    }

    public void setPlayer(DurationSource player) {
        this.playerRef = new WeakReference<>(player);
    }

    /**
     * Bind the player and start the recorder.
     *
     */
    public void bindPlayer(VideoLiveActivity.MediaProgressProvider player) {
        // Registers before the player is set, so a tick that falls in between finds no player and
        // records nothing.
        this.register();
        this.setPlayer(player);
    }
}
