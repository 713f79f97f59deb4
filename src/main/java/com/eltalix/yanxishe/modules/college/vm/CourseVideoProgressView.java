/*
 * Shows one lecture video row: a numbered title, an optional extra label, the duration, a status
 * text and a progress bar. bindViews must run first to capture the context, root view and child
 * views. bind then picks one of four styles from the video's watch progress and whether it sits at
 * the playing position. Each style records a code in the progress bar's tag: 1 not started, 2
 * partly watched, 3 finished, 4 playing. updateProgress later reads that tag to decide whether a
 * live update needs a style switch or only a new bar value, and isBoundTo lets a caller check that
 * this holder still belongs to a given id.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.common.TimeFormatter;
import app.progress2.ProgressCalculator;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;

import java.text.MessageFormat;

public class CourseVideoProgressView {
    Context context;


    TextView tryWatchView;

    ProgressBar progressBar;
    TextView titleView;
    TextView durationView;
    TextView statusView;

    View rootView;
    /**
     * The id given to bindViews. isBoundTo compares it with both the caller's id and the root
     * view's tag.
     */
    String boundId;

    /**
     * 视频播放完成，展示完成样式
     */
    private void showFinished(CourseVideo watch_progress) {
        // 完成
        progressBar.setTag(3);

        // The finished style hides the bar and shows the status text with the end icon. When
        // called with a null video, as updateProgress does, the duration text keeps its previous
        // value.
        statusView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        titleView.setTextColor(context.getResources().getColor(R.color.grey03));
        durationView.setTextColor(context.getResources().getColor(R.color.grey03));
        statusView.setTextColor(context.getResources().getColor(R.color.grey03));
        statusView.setText("已播完");
        statusView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_college_part_video_end), null, null, null);
        if (watch_progress != null) {
            durationView.setText(String.format("%1$s", TimeFormatter.formatMinuteSecondMillis(watch_progress.getDurationMilliSecond())));
        }
    }

    /**
     * 视频未播放，展示未播放样式
     */
    private void showNotStarted(CourseVideo watch_progress) {
        // The not-started style hides both the status text and the bar and uses grey02. The bar's
        // value is left as it was.
        progressBar.setTag(1);

        statusView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        titleView.setTextColor(context.getResources().getColor(R.color.grey02));
        durationView.setTextColor(context.getResources().getColor(R.color.grey02));

        if (watch_progress != null) {
            durationView.setText(String.format("%1$s", TimeFormatter.formatMinuteSecondMillis(watch_progress.getDurationMilliSecond())));
        }
    }

    /**
     * 视频播放了一部分，展示播放进度样式
     */
    private void showProgress(CourseVideo watch_progress, int watch_progress1) {
        // The partial style shows both bar and status text and writes the percent into the status
        // text through MessageFormat. It clears the status icon and sets the bar to that percent,
        // so 37 fills the bar to 37.
        progressBar.setTag(2);

        statusView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        titleView.setTextColor(context.getResources().getColor(R.color.grey02));
        durationView.setTextColor(context.getResources().getColor(R.color.grey02));
        statusView.setTextColor(context.getResources().getColor(R.color.grey02));
        statusView.setText(MessageFormat.format("已播放{0}%", watch_progress1));
        statusView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (watch_progress != null) {
            durationView.setText(String.format("%1$s", TimeFormatter.formatMinuteSecondMillis(watch_progress.getDurationMilliSecond())));
        }

        progressBar.setProgressDrawable(context
                .getResources().getDrawable(R.drawable.progress_college_video)
        );
        progressBar.setProgress(watch_progress1);
    }



    /**
     * 视频播放中，展示播放中样式
     */
    private void showPlaying(CourseVideo watch_progress, int watch_progress1) {
        // 正在播放
        progressBar.setTag(4);

        // The playing style uses grey01 and its own progress drawable. Like the other styles, it
        // updates the duration only when a video is passed.
        statusView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        titleView.setTextColor(context.getResources().getColor(R.color.grey01));
        durationView.setTextColor(context.getResources().getColor(R.color.grey01));
        statusView.setTextColor(context.getResources().getColor(R.color.grey01));

        if (watch_progress != null) {
            durationView.setText(String.format("%1$s", TimeFormatter.formatMinuteSecondMillis(watch_progress.getDurationMilliSecond())));
        }

        statusView.setText("正在播放");
        statusView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_college_part_video_playing), null, null, null);

        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_college_video_playing));
        progressBar.setProgress(watch_progress1);
    }



    /**
     * Must be called before bind or updateProgress. bind dereferences titleView without a check,
     * while updateProgress returns early if the bar was never found.
     */
    public void bindViews(View rootView,Context context,String boundId){
        this.context = context;
        this.rootView = rootView;
        this.boundId = boundId;

        progressBar = rootView.findViewById(R.id.progress_replay);
        statusView = rootView.findViewById(R.id.tv_video_status_info);

        titleView = rootView.findViewById(R.id.tv_title);
        durationView = rootView.findViewById(R.id.tv_total_duration);
        tryWatchView = rootView.findViewById(R.id.tv_try_see);// 试看

    }

    /**
     * Returns true only when otherBoundId is non-empty, equals the id stored by bindViews, and the
     * root view's tag is a string equal to that id. A caller that never tags the root view always
     * gets false.
     */
    public boolean isBoundTo(String otherBoundId){

        if (TextUtils.isEmpty(otherBoundId)) {
            return false;
        }

        if (!TextUtils.equals(otherBoundId, this.boundId)) {
            return false;
        }

        if (rootView == null) {
            return false;
        }

        if (!TextUtils.equals((String) rootView.getTag(),boundId)) {
            return false;
        }

        return true;
    }

    public void bind(CourseVideo mCourseVideo,int position,int playPosition,boolean isLock) {

        // The lecture number is position plus one, so position 0 shows as lecture 1.
        titleView.setText(String.format("第%1$s讲：%2$s", position + 1, mCourseVideo.getTitle()));
        // The extra label shows only on the first lecture and only when it is not locked. The
        // layout may lack this view, hence the null check.
        if(tryWatchView != null){
            if(!isLock && position == 0){
                tryWatchView.setVisibility(View.VISIBLE);
            }else{
                tryWatchView.setVisibility(View.GONE);
            }
        }

        int duration = mCourseVideo.getDuration();
        int currentProgress = mCourseVideo.getWatch_progress();
        // The row at playPosition always gets the playing style, and the last argument to
        // calcProgressPercent differs between the two paths. Other rows are classed by percent: 0
        // is not started, 100 is finished, and anything else is partial.
        if (playPosition == position) {
            // 正在播放
            int percent = ProgressCalculator.calcProgressPercent(duration, currentProgress, true);
            showPlaying(mCourseVideo, percent);
        } else {
            // 显示进度
            int percent = ProgressCalculator.calcProgressPercent(duration, currentProgress, false);
            if (percent == 0) {
                showNotStarted(mCourseVideo);
            } else if (100 == percent) {
                showFinished(mCourseVideo);
            } else {
                showProgress(mCourseVideo, percent);
            }
        }
    }

    /**
     * Applies a live percentage to the row. The bar's current value serves as the last value
     * shown, so an equal value is dropped. 100 switches to the finished style without touching the
     * duration. Otherwise the tag decides: if the row is not already in the playing style it
     * switches to it, and if it is, only the bar value changes.
     */
    public void updateProgress(int percentFinished) {
        if (progressBar == null) {
            return;
        }
        int tag = progressBar.getProgress();

        if(percentFinished == tag) {
            // 进度值和最后一次更新的相同,则忽略本次数据
            return;
        }

        if (percentFinished == 100) {
            showFinished(null);
        } else {
            Integer tagStatus = -1;
            // A non-Integer tag throws ClassCastException here. The exception is logged and
            // tagStatus stays -1, which selects the switch to the playing style.
            try {
                tagStatus = (Integer) progressBar.getTag();
            } catch (Exception e) {
                DebugLog.logThrowable(e);
            }
            if (tagStatus == null || 4 != tagStatus) {
                // 切换到正在播放样式
                showPlaying(null, percentFinished);
            } else {
                // 播放中
                // android api 24以上才有此功能
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The two-argument setProgress animates only jumps of more than 10 points.
                    // Going from 40 to 55 (diff 15) animates; 40 to 45 does not.
                    int diff = Math.abs(tag - percentFinished);
                    progressBar.setProgress(percentFinished, diff > 10);
                } else {
                    progressBar.setProgress(percentFinished);
                }
            }
        }
    }
}
