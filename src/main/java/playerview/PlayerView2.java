package playerview;

import android.view.ViewGroup;

import com.eltalix.yanxishe.modules.course.mediaplay.base.LabelProvider;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaPlayer2;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerEventListener;

import duration.DurationSource;

/**
 * A MediaPlayer2 that also takes label, duration and event listeners, can take snapshots and can
 * be laid out like a view.
 */
public interface PlayerView2 extends MediaPlayer2 {


    void setOnVideoInfoListener(LabelProvider listener);

    void setOnCourseDurationListener(DurationSource listener);

    void takeSnapshot(SnapshotListener listener);

    void setIPlayListener(PlayerEventListener listener);

    void setLayoutParams(ViewGroup.LayoutParams params);
}
