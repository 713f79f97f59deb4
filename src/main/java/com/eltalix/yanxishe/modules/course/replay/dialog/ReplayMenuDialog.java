/*
 * Bottom menu on the replay screen with projector and collect entries and a cancel button. Taps on
 * projector or collect are forwarded as TYPE_PROJECTOR or TYPE_COLLECT to the ReplayMenuListener
 * without closing the dialog, and cancel dismisses it. The collect icon reflects the
 * CourseDetail's is_collect value and is refreshed in initView, in setCourseDetail and on every
 * show.
 */
package com.eltalix.yanxishe.modules.course.replay.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.entity.CourseDetail;

/**
 * Desc: Replay menu dialog
 *
 */

public class ReplayMenuDialog extends BaseDialog {

    /**
     * Codes passed to ReplayMenuListener.replayMenuListener to say which entry was tapped.
     */
    public final static int TYPE_PROJECTOR = 1;
    public final static int TYPE_COLLECT = 2;

    private TextView textCancel;
    private LinearLayout layoutProjector, layoutCollect;
    private ImageView imageCollect;

    private ReplayMenuListener mReplayMenuListener;
    private CallBackListener mListener;

    public void setReplayMenuListener(ReplayMenuListener replayMenuListener) {
        this.mReplayMenuListener = replayMenuListener;
    }

    private CourseDetail mCourseDetail;

    /**
     * Replacing the detail repaints the collect icon at once.
     */
    public void setCourseDetail(CourseDetail courseDetail) {
        this.mCourseDetail = courseDetail;
        setCollect();
    }

    public ReplayMenuDialog(Activity mContext, CourseDetail courseInfo) {
        super(mContext);
        this.mCourseDetail = courseInfo;
        // mListener must be set before initView, which attaches it. initView also reads views from
        // dialog, so dialog must already be built.
        mListener = new CallBackListener();
        initView();
    }

    @Override
    protected void setupDialog() {
        // Builds the dialog from dialog_replay_menu at full parent width; it can be cancelled by
        // back or by an outside touch.
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_replay_menu)
                .setGravity(1)
                .setCancelable2(true)
                .setCanceledOnTouchOutside2(true)
                .setWidthFromParent(true)
                .setWindowAnimations2(R.style.HDDialogBottom)
                .build();
    }

    /**
     * Desc: 初始化视图
     */
    private void initView() {
        textCancel = (TextView) dialog.findViewById(R.id.text_replay_menu_cancel);
        layoutProjector = (LinearLayout) dialog.findViewById(R.id.layout_replay_menu_projector);
        layoutCollect = (LinearLayout) dialog.findViewById(R.id.layout_replay_menu_collect);
        imageCollect = (ImageView) dialog.findViewById(R.id.image_replay_menu_collect);

        layoutProjector.setOnClickListener(mListener);
        layoutCollect.setOnClickListener(mListener);
        textCancel.setOnClickListener(mListener);

        setCollect();
    }

    private void setCollect() {
        // Skipped before initView has found the icon or when there is no detail. An is_collect
        // value other than 0 or 1 leaves the current icon unchanged.
        if (imageCollect != null && mCourseDetail != null) {
            if (mCourseDetail.getIs_collect() == 1) {
                imageCollect.setImageResource(R.mipmap.ic_replay_collected);
            } else if (mCourseDetail.getIs_collect() == 0) {
                imageCollect.setImageResource(R.mipmap.ic_replay_collect);
            }
        }
    }

    @Override
    public void show() {
        // Repainting on each show picks up changes made to the held detail's is_collect since it
        // was set.
        setCollect();
        super.show();
    }

    /**
     * Desc: 点击事件回调
     */

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.layout_replay_menu_projector:
                    // Taps are ignored when no listener has been set.
                    if (mReplayMenuListener != null) {
                        mReplayMenuListener.replayMenuListener(TYPE_PROJECTOR);
                    }
                    break;
                case R.id.layout_replay_menu_collect:
                    if (mReplayMenuListener != null) {
                        mReplayMenuListener.replayMenuListener(TYPE_COLLECT);
                    }
                    break;
                case R.id.text_replay_menu_cancel:
                    dismiss();
                    break;
            }
        }

    }

    /**
     * Desc: 课程回放各种功能项点击事件
     */

    public interface ReplayMenuListener {
        void replayMenuListener(int type);//回调的type
    }

}
