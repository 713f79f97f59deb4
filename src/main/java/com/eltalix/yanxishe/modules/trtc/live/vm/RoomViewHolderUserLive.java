/*
 * FrameLayout that hosts one user's shared video stream. It inflates a layout with a Tencent cloud
 * video view, a loading bar, a department label and a default image. The video view and default
 * image are wrapped in a UserVideoLiveView that callers take with getVideoLiveView. setUserPostion
 * shows the department line, or hides it when the text is empty.
 */
package com.eltalix.yanxishe.modules.trtc.live.vm;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.ugclive.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

import com.eltalix.yanxishe.modules.trtc.live.entity.local.UserVideoLiveView;

/**
 * 讨论课房间：用户共享流
 */
public class RoomViewHolderUserLive extends FrameLayout {

    String userId;
    Context context;
    TXCloudVideoView videoView;

    UserVideoLiveView videoLiveView;

    ImageView defaultImage;
    ProgressBar loadingBar;
    TextView departmentText;

    PlayErrorListener mediaPlayHandleListener;


    public RoomViewHolderUserLive(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RoomViewHolderUserLive(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomViewHolderUserLive(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void release() {
    }

    private void initView(Context context) {
        this.context = context;
        // In layout preview the inflation is skipped, so the child views and videoLiveView stay
        // null and the setters would throw.
        if (isInEditMode()) {
            return;
        }
        inflate(context, R.layout.trtc_cell_userlive_videoview, this);
        videoView = findViewById(R.id.live_video);
        loadingBar = findViewById(R.id.video_loading);
        departmentText = findViewById(R.id.tv_user_department);
        defaultImage = findViewById(R.id.img_userlive_default);
        // Built once per holder, so getVideoLiveView returns the same instance even when the user
        // id changes.
        videoLiveView = new UserVideoLiveView(videoView, defaultImage);
    }


    /**
     * Null until setUserId has been called.
     */
    public String getUserId() {
        return userId;
    }

    public UserVideoLiveView getVideoLiveView(){
        return videoLiveView;
    }

    public void setMediaPlayHandleListener(PlayErrorListener mediaPlayHandleListener) {
        this.mediaPlayHandleListener = mediaPlayHandleListener;
    }

    /**
     * The id is set on the holder, the UserVideoLiveView and the cloud view, so all three match.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        videoLiveView.setUserId(userId);
        videoView.setUserId(userId);
    }

    public void setUserPostion(String userPostion) {
        // A null or empty position hides the department line; any other value shows it.
        if(TextUtils.isEmpty(userPostion)){
            departmentText.setVisibility(GONE);
        }else{
            departmentText.setVisibility(VISIBLE);
            departmentText.setText(userPostion);
        }
    }
}
