/*
 * Shows a full-screen course-audio player above the lock screen, with the title, course name,
 * cover, elapsed and total time, a seek bar and previous/play/next buttons, all driven by the
 * inherited playDelegate. Playback callbacks from the base class (prepared, progress, completed,
 * stopped, error, play-info changed, service bound) refresh the views. One CallBackListener turns
 * clicks and seek-bar drags into delegate calls. LockUnderView is given a FinishHandler, and a
 * MSG_LAUNCH_HOME message on that handler finishes the activity. An animated gradient on the
 * unlock hint starts in onResume and stops in onPause.
 */
package com.eltalix.yanxishe.modules.course.audio;

import android.animation.ValueAnimator;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eltalix.template.WeakActivityHandler;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;
import com.eltalix.yanxishe.widget.LockUnderView;
import com.eltalix.yanxishe.widget.MarqueeTextView;

import app.permission.ImageLoader2;
import app.spans.AnimatedGradientSpan;
import app.common.ResourceUtils;
import app.common.ScreenUtils3;
import app.common.TimeFormatter;

public class AudioLockActivity extends BaseAudioPlayActivity {
    /**
     * Message code that FinishHandler treats as a request to close this screen; any other code is
     * ignored.
     */
    public static final int MSG_LAUNCH_HOME = 2;

    private View lockView;
    private MarqueeTextView videoNameView;
    private MarqueeTextView courseNameView;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private Button lastButton, playButton, nextButton;
    private SeekBar seekBar;
    private ImageView avatarView;

    /**
     * 下滑结束
     */
    private LockUnderView underView;

    private LinearLayout mainLayout;

    /**
     * Video whose details are shown. It is set on service bind, on resume and on play-info
     * changes; while it is null, refreshVideoInfo leaves the views untouched.
     */
    private CourseVideo currentVideo;
    /**
     * 状态栏高度
     */
    private int statusBarHeight;
    /**
     * 滑动提示
     */
    private AnimatedGradientSpan gradientSpan;

    private FinishHandler finishHandler;

    private CallBackListener callbackListener;

    private TextView unlockTipView;

    /**
     * A single instance serves all three buttons and the seek bar, which is why onClick branches
     * on the view id.
     */
    private class CallBackListener implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == R.id.button_audio_lock_play){
                if(playDelegate != null){
                    // Only the pause branch swaps the icon here; in this class the pause icon is
                    // otherwise set by onVideoPrepared and refreshVideoInfo.
                    if(playDelegate.isPlaying()){
                        playDelegate.pause();
                        playButton.setBackgroundResource(R.mipmap.ic_audio_lock_play);
                    }else {
                        playDelegate.resume();
                    }
                }
            }else if(id == R.id.button_audio_lock_last){
                if(playDelegate != null){
                    playDelegate.playPrevious();
                }
            }else if(id == R.id.button_audio_lock_next){
                if(playDelegate != null){
                    playDelegate.playNext();
                }
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Called for user drags and for programmatic setProgress alike, so the elapsed label
            // follows the thumb during a drag before any seek happens. Progress is in milliseconds
            // because the max comes from getDuration.
            currentTimeView.setText(TimeFormatter.formatMinuteSecondMillis(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeking only when the finger lifts gives one seek per drag instead of one per
            // progress step.
            if(playDelegate != null){
                playDelegate.seekTo(seekBar.getProgress());
            }
        }
    }

    /**
     * Static nested so it holds no implicit reference to the activity; the activity arrives as a
     * parameter of onMessageExecute.
     */
    private static class FinishHandler extends WeakActivityHandler<AudioLockActivity> {

        public FinishHandler(AudioLockActivity activity) {
            super(activity);
        }

        @Override
        protected void onMessageExecute(AudioLockActivity activity, Message msg) {
            if (msg.what == MSG_LAUNCH_HOME) {
                activity.finish();
            }
        }
    }

    /**
     * 启动锁屏界面
     *
     * @param context
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AudioLockActivity.class);
        // NEW_TASK lets a non-activity context start this screen, and EXCLUDE_FROM_RECENTS keeps
        // it out of the recent-apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    protected boolean onVideoPlayRequested(CourseVideo video) {
        // Accepts only items whose audio flag is exactly 1; null or any other value is refused.
        return video != null && video.getIsAudio() == 1;
    }

    @Override
    protected boolean onCoursePlayRequested(String courseId) {
        return true;
    }

    @Override
    protected void onPlayInfoChanged(AudioCourseInfo courseInfo, CourseVideo video) {
        super.onPlayInfoChanged(courseInfo, video);
        setCurrentVideo(video);
    }

    @Override
    protected void setContentView() {
        // These window flags let the screen appear over the keyguard and dismiss an insecure one;
        // dismissKeyguard handles the same job through KeyguardManager on O and later.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        StatusBarKt.setFullScreen(this,true);
        StatusBarHelper.setStatusBarColor2(this, Color.TRANSPARENT, Color.TRANSPARENT);
        setContentView(R.layout.activity_audio_lock);
        // Swipe-back is turned off, and onBackPressed is empty, so neither gesture nor back key
        // closes the screen.
        setSwipeBackEnable(false);
    }

    @Override
    protected void onVideoCompleted(CourseVideo video) {
        super.onVideoCompleted(video);
        playButton.setBackgroundResource(R.mipmap.ic_audio_lock_play);
    }

    @Override
    protected void onVideoProgress(CourseVideo video, long currentMillis, long totalMillis) {
        super.onVideoProgress(video, currentMillis, totalMillis);
        updateCurrentTime();
    }

    @Override
    protected void onVideoError(CourseVideo video) {
        super.onVideoError(video);
        // After an error the icon follows the delegate's real state rather than assuming playback
        // stopped.
        if (playDelegate.isPlaying()) {
            playButton.setBackgroundResource(R.mipmap.ic_audio_lock_pause);
        } else {
            playButton.setBackgroundResource(R.mipmap.ic_audio_lock_play);
        }
    }

    @Override
    protected void onVideoPrepared(CourseVideo video) {
        super.onVideoPrepared(video);
        playButton.setBackgroundResource(R.mipmap.ic_audio_lock_pause);
        refreshTimeViews();
    }

    @Override
    protected void onVideoStopped(CourseVideo video) {
        super.onVideoStopped(video);
        playButton.setBackgroundResource(R.mipmap.ic_audio_lock_play);
        refreshTimeViews();
    }

    @Override
    protected void onServiceBound() {
        super.onServiceBound();
        if (playDelegate != null) {
            // The service may already be playing when binding completes, so the current item is
            // read back and displayed.
            currentVideo = playDelegate.getCourseVideo();
            if (currentVideo != null) {
                refreshVideoInfo();
            }
        }
    }

    @Override
    protected int getSceneTag() {
        return 185757;
    }

    @Override
    protected void initData() {
        // Below Lollipop the height stays 0, so the spacer sized in bindData collapses to nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarHeight = ScreenUtils3.getStatusBarHeight();
        } else {
            statusBarHeight = 0;
        }
        callbackListener = new CallBackListener();
        finishHandler = new FinishHandler(this);
    }


    @Override
    protected void initView() {
        lockView = findViewById(R.id.view_audio_lock);
        videoNameView = findViewById(R.id.text_audio_lock_video_name);
        courseNameView = findViewById(R.id.text_audio_lock_course_name);
        lastButton = findViewById(R.id.button_audio_lock_last);
        playButton = findViewById(R.id.button_audio_lock_play);
        nextButton = findViewById(R.id.button_audio_lock_next);
        currentTimeView = findViewById(R.id.text_audio_lock_now);
        totalTimeView = findViewById(R.id.text_audio_lock_total);
        seekBar = findViewById(R.id.seek_audio_lock);
        avatarView = findViewById(R.id.image_audio_lock_avatar);
        underView = findViewById(R.id.lock_under_view);
        mainLayout = findViewById(R.id.layout_audio_lock_main);
        unlockTipView = findViewById(R.id.tv_unlock_tip);
        // The unlock tip text is drawn with a font loaded from the app assets.
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "fonts/ThreeRightArrowIcon.ttf");
        unlockTipView.setTypeface(iconTypeface);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Gives LockUnderView the handler whose MSG_LAUNCH_HOME finishes this screen, plus the
        // layout it moves.
        underView.setHandler(finishHandler);
        underView.setMoveView(mainLayout);

        // The spacer takes the status-bar height so content starts below the transparent bar in
        // full-screen mode; for example, a 0 height from initData leaves no gap.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        lockView.setLayoutParams(lp);
    }

    /**
     * Empty on purpose: super is not called, so the back key does not finish the activity.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void bindListener() {
        playButton.setOnClickListener(callbackListener);
        lastButton.setOnClickListener(callbackListener);
        nextButton.setOnClickListener(callbackListener);
        seekBar.setOnSeekBarChangeListener(callbackListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (gradientSpan != null) {
            gradientSpan.stopAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, since playback may have moved to another item while the screen
        // was hidden.
        if (playDelegate != null) {
            currentVideo = playDelegate.getCourseVideo();
            if (currentVideo != null) {
                refreshVideoInfo();
            }
        }
        startSlideHint();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs in onStart so the dismissal request repeats whenever the screen becomes visible.
        dismissKeyguard();
    }

    protected void dismissKeyguard() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager == null) {
                return;
            }
            // Only a locked, non-secure keyguard is dismissed; a secure keyguard is left in place.
            if (keyguardManager.isKeyguardLocked() && !keyguardManager.isKeyguardSecure()) {
                keyguardManager.requestDismissKeyguard(this, null);
            }
        }
    }

    private void setCurrentVideo(CourseVideo video) {
        currentVideo = video;
        refreshVideoInfo();
    }

    private void refreshVideoInfo() {
        if (currentVideo == null) {
            return;
        }
        // An empty course name or title keeps the previous text instead of blanking the view.
        if (!TextUtils.isEmpty(currentVideo.getCourse_name())) {
            courseNameView.setText(currentVideo.getCourse_name());
        }
        if (!TextUtils.isEmpty(currentVideo.getTitle())) {
            videoNameView.setText(currentVideo.getTitle());
        }
        if (playDelegate.isPlaying()) {
            playButton.setBackgroundResource(R.mipmap.ic_audio_lock_pause);
        } else {
            playButton.setBackgroundResource(R.mipmap.ic_audio_lock_play);
        }
        // The default image is set first so an item with neither URL does not keep the previous
        // cover.
        avatarView.setImageResource(R.mipmap.ic_audio_default);
        // The back image is preferred; the avatar is used only when the back image is empty.
        if (!TextUtils.isEmpty(currentVideo.getBack_image())) {
            ImageLoader2.load(mContext, currentVideo.getBack_image(), avatarView, R.mipmap.ic_audio_default);
        } else if (!TextUtils.isEmpty(currentVideo.getAvatar())) {
            ImageLoader2.load(mContext, currentVideo.getAvatar(), avatarView, R.mipmap.ic_audio_default);
        }

        refreshTimeViews();
    }

    private void refreshTimeViews() {
        if (currentTimeView != null && totalTimeView != null) {
            if (playDelegate != null) {
                totalTimeView.setText(TimeFormatter.formatMinuteSecondMillis(playDelegate.getDuration()));
                // Max and progress share milliseconds with seekTo; for a duration of 185000, the
                // bar max becomes 185000 and the label shows the formatted total.
                seekBar.setMax(playDelegate.getDuration());
                int position = playDelegate.getCurrentPosition();
                // A position of 0 is skipped, so the elapsed label and thumb keep their earlier
                // values at the very start.
                if (position > 0) {
                    currentTimeView.setText(TimeFormatter.formatMinuteSecondMillis(position));
                    seekBar.setProgress(position);
                }
            }
        }
    }

    private void updateCurrentTime() {
        if (playDelegate != null) {
            long position = playDelegate.getCurrentPosition();
            currentTimeView.setText(TimeFormatter.formatMinuteSecondMillis(position));
            // Narrowed back to int because SeekBar progress is an int.
            seekBar.setProgress((int) position);
        }
    }

    private void startSlideHint() {
        if (unlockTipView == null) {
            return;
        }
        // With no hint text there is nothing to animate, so the span is not created or started.
        String hintText = ResourceUtils.getString2(R.string.slide_to_unlock);
        if (TextUtils.isEmpty(hintText)) {
            return;
        }
        // Created once and reused across resumes; onPause stops this same instance.
        if (gradientSpan == null) {
            gradientSpan = new AnimatedGradientSpan(this, new int[]{Color.parseColor("#ffffff"), Color.parseColor("#99999999")});
        }

        final SpannableString spannable = new SpannableString(hintText);
        // The span covers the whole hint, from index 0 to its length.
        spannable.setSpan(gradientSpan, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Runs the gradient animation for 60 * 1000L = 60000 milliseconds.
        gradientSpan.startAnimation(60 * 1000L);
        // Each animation frame re-sets the same spannable so the TextView redraws with the span's
        // new gradient position.
        gradientSpan.setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (unlockTipView != null && spannable != null) {
                    unlockTipView.setText(spannable);
                }
            }
        });
    }

}
