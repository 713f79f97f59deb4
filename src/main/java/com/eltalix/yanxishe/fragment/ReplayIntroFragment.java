/*
 * Shows a course's introduction panel, filling title, teacher name and intro text from a
 * CourseDetail given to the constructor, with a close image that notifies an OnIntroClose host.
 * The fragment does not remove itself; closing is left entirely to the host.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseDetail;

/**
 * Data comes through a constructor with arguments; an instance built with the no-argument
 * constructor shows empty text.
 */
@SuppressLint("ValidFragment")
public class ReplayIntroFragment extends AbsBaseFragment {

    private CourseDetail mCourseDetail;

    private ImageView mImageView;
    private TextView textTitle;
    private TextView textName;
    private TextView textContent;

    private CallBackListener mListener;
    private OnIntroClose mOnIntroClose;

    public ReplayIntroFragment(CourseDetail courseDetail) {
        this.mCourseDetail = courseDetail;
    }

    public ReplayIntroFragment() {
    }

    public void setOnIntroClose(OnIntroClose onIntroClose) {
        this.mOnIntroClose = onIntroClose;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_replay_intro, null, false);
    }

    @Override
    protected void initView(View contextView) {
        mImageView = (ImageView) contextView.findViewById(R.id.image_replay_intro_close);
        textTitle = (TextView) contextView.findViewById(R.id.text_replay_intro_title);
        textName = (TextView) contextView.findViewById(R.id.text_replay_intro_name);
        textContent = (TextView) contextView.findViewById(R.id.text_replay_intro_content);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        // When a detail is present, its course meta and v2 introduce parts are read directly and
        // are expected to be non-null.
        if (mCourseDetail != null) {
            textTitle.setText(mCourseDetail.getCourse_meta().getTitle());
            textName.setText(mCourseDetail.getCourse_meta().getTeacher_name());
            textContent.setText(mCourseDetail.getV2_introduce().getContent());
        }
    }

    @Override
    protected void bindListener() {
        mImageView.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO SDK, then tells the host only if a close listener
            // was set.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.image_replay_intro_close:
                    if (mOnIntroClose != null) {
                        mOnIntroClose.onIntroClose();
                    }
                    break;
            }
        }
    }

    /**
     * Set through setOnIntroClose by the host that shows and hides this panel.
     */
    public interface OnIntroClose {
        void onIntroClose();
    }
}
