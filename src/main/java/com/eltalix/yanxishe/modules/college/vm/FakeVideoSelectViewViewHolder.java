/*
 * Renders one video row in a lesson list: numbered title, try-watch badge, duration, status text
 * and progress bar. bindViews must run first, to capture the context and child views. bindData
 * picks one of four display states from the progress percent and from whether the row is the one
 * playing. Each state writes a numeric tag on the progress bar (1 not started, 2 in progress, 3
 * finished, 4 playing). updateProgress later reads that tag to decide whether to redraw the whole
 * row or only move the bar.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltalix.astonmartin.TimeStringUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.college.util.VideoPlayProgressCompute;

import java.text.MessageFormat;

public class FakeVideoSelectViewViewHolder {
    TextView titleView;
    TextView durationView;
    TextView statusView;
    ProgressBar progressBar;
    TextView tryWatchView;
    View rootView;
    Context context;
    /**
     * Key compared in isSameTag against both the caller's key and the root view's current tag.
     */
    String viewTag;

    private void setFinishedState(CourseVideo video) {
        progressBar.setTag(3);
        statusView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        titleView.setTextColor(context.getResources().getColor(R.color.grey03));
        durationView.setTextColor(context.getResources().getColor(R.color.grey03));
        statusView.setTextColor(context.getResources().getColor(R.color.grey03));
        statusView.setText("已播完");
        statusView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_college_part_video_end), null, null, null);

        // updateProgress passes null here, so the duration text from the last bindData stays.
        if (video != null) {
            //显示当前视频时长
            durationView.setText(String.format("%1$s", TimeStringUtils.formatMinuteSecondMillis(video.getDurationMilliSecond())));
        }
    }

    /**
     * The not-started state hides both the status text and the bar, leaving only the title and
     * duration.
     */
    private void setNotStartedState(CourseVideo video) {
        progressBar.setTag(1);
        statusView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        titleView.setTextColor(context.getResources().getColor(R.color.grey02));
        durationView.setTextColor(context.getResources().getColor(R.color.grey02));

        if (video != null) {
            //显示当前视频时长
            durationView.setText(String.format("%1$s", TimeStringUtils.formatMinuteSecondMillis(video.getDurationMilliSecond())));
        }

    }

    private void setProgressState(CourseVideo video, int progress) {
        progressBar.setTag(2);
        statusView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        titleView.setTextColor(context.getResources().getColor(R.color.grey02));
        durationView.setTextColor(context.getResources().getColor(R.color.grey02));
        statusView.setTextColor(context.getResources().getColor(R.color.grey02));
        statusView.setText(MessageFormat.format("已播放{0}%", progress));
        statusView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        if (video != null) {
            //显示当前视频时长
            durationView.setText(String.format("%1$s", TimeStringUtils.formatMinuteSecondMillis(video.getDurationMilliSecond())));
        }

        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_college_video));
        progressBar.setProgress(progress);
    }

    private void setPlayingState(CourseVideo video, int progress) {
        progressBar.setTag(4);
        statusView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        titleView.setTextColor(context.getResources().getColor(R.color.grey01));
        durationView.setTextColor(context.getResources().getColor(R.color.grey01));
        statusView.setTextColor(context.getResources().getColor(R.color.grey01));
        if (video != null) {
            //显示当前视频时长
            durationView.setText(String.format("%1$s", TimeStringUtils.formatMinuteSecondMillis(video.getDurationMilliSecond())));
        }
        statusView.setText("正在播放");
        statusView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_college_part_video_playing), null, null, null);

        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_college_video_playing));
        progressBar.setProgress(progress);
    }

    public void bindViews(View rootView, Context context, String viewTag) {
        this.context = context;
        this.rootView = rootView;
        this.viewTag = viewTag;

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_replay);
        statusView = (TextView) rootView.findViewById(R.id.tv_video_status_info);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        durationView = (TextView) rootView.findViewById(R.id.tv_total_duration);
        tryWatchView = (TextView) rootView.findViewById(R.id.tv_try_see);
    }

    /**
     * Returns true only when the key is non-empty, equals the key given to bindViews, and the root
     * view's tag still equals it; a root whose tag has since changed returns false.
     */
    public boolean isSameTag(String viewTag) {
        if (TextUtils.isEmpty(viewTag)) {
            return false;
        }

        if (!TextUtils.equals(viewTag, this.viewTag)) {
            return false;
        }

        if (rootView == null) {
            return false;
        }

        // The cast expects the root's tag to be a String or null.
        String tag = (String) rootView.getTag();
        if (TextUtils.equals(tag, this.viewTag)) {
            return true;
        }

        return false;
    }

    public void bindData(CourseVideo video, int position, int currentPlayingIndex, boolean isPurchased) {
        int i = position;

        {
            //显示顺序从 1 开始
            titleView.setText(String.format("第%1$s讲：%2$s", (i + 1), video.getTitle()));
        }

        if (tryWatchView != null) {
            //仅在未购买时显示第一个
            if (!isPurchased && i == 0) {
                tryWatchView.setVisibility(View.VISIBLE);
            } else {
                tryWatchView.setVisibility(View.GONE);
            }
        }

        // The percent uses getDuration and getWatch_progress, while the displayed duration comes
        // from getDurationMilliSecond.
        int duration = video.getDuration();
        int watch_progress = video.getWatch_progress();

        // The playing row passes isPlaying true, so 99% and above is not promoted to 100. Example:
        // 995 of 1000 shows 99 while playing and the finished state otherwise.
        if (currentPlayingIndex == i) {
            // 当前播放设置为正在播放状态
            int percent = VideoPlayProgressCompute.computeProgressPercent(duration, watch_progress, true);
            setPlayingState(video, percent);

        } else {
            final int percent = VideoPlayProgressCompute.computeProgressPercent(duration, watch_progress, false);

            // 0 means not started and 100 finished; 1 to 99 show the partial bar with a percentage
            // label.
            if (0 == percent) {
                setNotStartedState(video);
            } else if (100 == percent) {
                setFinishedState(video);
            } else {
                setProgressState(video, percent);
            }
        }
    }

    /**
     * Takes a new percent for this row; a value equal to the bar's current one returns without
     * work, and 100 switches the row to finished.
     */
    public void updateProgress(int newProgress) {
        if (progressBar != null) {
            int oldProgress = progressBar.getProgress();
            if (newProgress == oldProgress) {
                return;
            }

            if (newProgress == 100) {
                setFinishedState(null);
                return;
            }

            // A non-Integer tag is logged and leaves -1, which leads to the full playing redraw
            // below.
            Integer nowTag = -1;
            try {
                nowTag = (Integer) progressBar.getTag();
            } catch (Exception e) {
                KLog.logException("FakeVideoSelectViewViewHolder", e.getMessage(), e);
            }

            // Any state other than playing is first redrawn as playing. An already playing row
            // only moves the bar, animating on API 24+ when the jump exceeds 10 points; for
            // example, 40 to 55 animates and 40 to 45 does not.
            if (4 != nowTag) {
                setPlayingState(null, newProgress);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                boolean animate = Math.abs(oldProgress - newProgress) > 10;
                progressBar.setProgress(newProgress, animate);
            } else {
                progressBar.setProgress(newProgress);
            }
        }
    }

}
