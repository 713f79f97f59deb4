/*
 * A custom FrameLayout that shows up to two text buttons on the replay screen, one to buy the
 * course and one to join. Every constructor inflates the layout into this view and wires both
 * TextViews to one shared click listener, which forwards clicks to the ReplayVideoBuyListener the
 * caller sets. Button texts come from configReplayVideoBuyButton: an empty text hides its button,
 * and when both are empty the whole view is hidden. The view starts hidden, because both texts are
 * still null when the constructor runs.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;

public class ReplayVideoBuyButton extends FrameLayout {
    private TextView mTvJoin;
    private TextView mTvBuyCourse;
    /**
     * The context passed to the constructor, used to inflate the layout.
     */
    private Context mContext;
    /**
     * One instance handles both buttons and tells them apart by view id.
     */
    private CallBackListener mCallBackListener;
    private ReplayVideoBuyListener mReplayVideoBuyListener;
    private String mJoinText;
    private String mBuyCourseText;

    public ReplayVideoBuyButton(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public ReplayVideoBuyButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public ReplayVideoBuyButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21 onward.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ReplayVideoBuyButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the inflated views become children of this FrameLayout. The
        // findViewById calls below depend on that.
        LayoutInflater.from(mContext).inflate(R.layout.widget_replay_video_buy_button, this, true);
        mCallBackListener = new CallBackListener();
        mTvJoin = (TextView) findViewById(R.id.tv_join);
        mTvBuyCourse = (TextView) findViewById(R.id.tv_buy_course);
        mTvJoin.setOnClickListener(mCallBackListener);
        mTvBuyCourse.setOnClickListener(mCallBackListener);

        // Runs while both texts are null, so the view is GONE right after construction.
        configReplayVideoBuyButton();
    }

    /**
     * 配置按钮文本
     */
    public void configReplayVideoBuyButton(String buyCourseText, String joinText) {
        // The parameters are buy text first, then join text. For example, ("Buy", "") shows only
        // the buy button.
        this.mJoinText = joinText;
        this.mBuyCourseText = buyCourseText;
        configReplayVideoBuyButton();
    }

    private void configReplayVideoBuyButton() {
        // Guards against a call made before initView has found the two TextViews.
        if (mTvBuyCourse == null || mTvJoin == null) {
            return;
        }
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(mBuyCourseText) && TextUtils.isEmpty(mJoinText)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (TextUtils.isEmpty(mBuyCourseText)) {
                mTvBuyCourse.setVisibility(GONE);
            } else {
                mTvBuyCourse.setVisibility(VISIBLE);
                mTvBuyCourse.setText(mBuyCourseText);
            }
            if (TextUtils.isEmpty(mJoinText)) {
                mTvJoin.setVisibility(GONE);
            } else {
                mTvJoin.setVisibility(VISIBLE);
                mTvJoin.setText(mJoinText);
            }
        }
    }

    /**
     * May be null. Clicks are then ignored.
     */
    public void setReplayVideoBuyListener(ReplayVideoBuyListener replayVideoBuyListener) {
        this.mReplayVideoBuyListener = replayVideoBuyListener;
    }

    public interface ReplayVideoBuyListener {
        void onBuyCourse();

        void onJoin();
    }

    private class CallBackListener implements OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO analytics SDK before dispatching it.
            VdsAgent.onClick(this, v);
            if (v == null) {
                return;
            }
            // Clicks from any view other than the two buttons do nothing.
            switch (v.getId()) {
                case R.id.tv_buy_course:
                    if (mReplayVideoBuyListener != null) {
                        mReplayVideoBuyListener.onBuyCourse();
                    }
                    break;
                case R.id.tv_join:
                    if (mReplayVideoBuyListener != null) {
                        mReplayVideoBuyListener.onJoin();
                    }
                    break;
            }
        }
    }
}
