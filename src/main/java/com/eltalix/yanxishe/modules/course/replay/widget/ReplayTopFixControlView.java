/*
 * Inflates a fixed bar for the top of the replay page that shows a title text, hides the play
 * icon, and forwards taps on its bottom layout to a FixControlListener. Every constructor runs the
 * same init, which inflates before wiring the click handler, because the handler is set on a view
 * found in the inflated layout. The listener can be set at any time, since it is read on each
 * click.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.course.R;

/**
 * 回放页面顶部固定控制条
 */
public class ReplayTopFixControlView extends RelativeLayout {

    private Context context;
    //点击事件监听
    private FixControlListener listener;
    //底部布局
    private RelativeLayout bottomLayout;
    //播放图标
    private View playIcon;
    //播放标题
    private TextView titleText;

    public ReplayTopFixControlView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ReplayTopFixControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReplayTopFixControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
        onInitLayout();
        bindClickListener();
    }

    private void bindClickListener() {
        bottomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onControlClick();
            }
        });
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_replay_top_fix_control, this, true);
        bottomLayout = findViewById(R.id.layout_video_replay_bottom);
        titleText = findViewById(R.id.tv_top_play);
        // The title starts visible and the play icon starts GONE; nothing in this class changes
        // either later.
        titleText.setVisibility(VISIBLE);
        playIcon = findViewById(R.id.img_tv_play);
        playIcon.setVisibility(GONE);
    }

    private void onInitLayout() {

    }

    public void setFixControlListener(FixControlListener listener) {
        this.listener = listener;
    }

    /**
     * 固定控制条点击接口
     */
    public interface FixControlListener {
        /**
         * Called once for each tap on the bottom layout.
         */
        void onControlClick();
    }
}
