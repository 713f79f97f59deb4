/*
 * A clickable header that inflates a three-entry layout and turns a tap on any entry into an
 * integer event code for one registered CourseHeaderEvent. Each constructor runs initView, which
 * inflates the layout, adds it as the only child and wires a single shared click listener to the
 * three entries. Taps before setCourseHeaderEvent is called are dropped.
 */
package com.eltalix.yanxishe.widget.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;

public class CourseHeader extends RelativeLayout {

    /**
     * Event codes passed to CourseHeaderEvent, one per tappable entry; they reuse the numbers 1 to
     * 3 that ReplayInfoHeader gives to different events, so a receiver must know which header sent
     * them.
     */
    public static final int EVENT_ENROLL = 1;
    public static final int EVENT_SCHEDULE = 2;
    public static final int EVENT_HISTORY = 3;

    private CallBackListener mListener;
    private LinearLayout layoutEnroll;
    private LinearLayout layoutSchedule;
    private LinearLayout layoutHistory;
    private Context mContext;
    private CourseHeaderEvent mCourseHeaderEvent;

    public CourseHeader(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CourseHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public CourseHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public void setCourseHeaderEvent(CourseHeaderEvent courseHeaderEvent) {
        mCourseHeaderEvent = courseHeaderEvent;
    }

    /**
     * Forwards the code only when a receiver is registered; with none set, the click is silently
     * ignored.
     */
    private void callBack(int event) {
        if (mCourseHeaderEvent != null) {
            mCourseHeaderEvent.courseHeaderEvent(event);
        }
    }

    /**
     * The layout is inflated with a null root and then added, so the child gets the default layout
     * parameters of addView rather than those of a parent.
     */
    private void initView() {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.widget_course_header, null, false);
        layoutEnroll = (LinearLayout) mView.findViewById(R.id.layout_course_enroll);
        layoutSchedule = (LinearLayout) mView.findViewById(R.id.layout_course_schedule);
        layoutHistory = (LinearLayout) mView.findViewById(R.id.layout_course_history);
        addView(mView);

        mListener = new CallBackListener();
        layoutEnroll.setOnClickListener(mListener);
        layoutSchedule.setOnClickListener(mListener);
        layoutHistory.setOnClickListener(mListener);
    }

    /**
     * One instance serves all three entries and tells them apart by view id; VdsAgent.onClick is
     * called first on every click, including ids that match no case.
     */
    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.layout_course_enroll:
                    callBack(EVENT_ENROLL);
                    break;
                case R.id.layout_course_schedule:
                    callBack(EVENT_SCHEDULE);
                    break;
                case R.id.layout_course_history:
                    callBack(EVENT_HISTORY);
                    break;
            }
        }
    }

    /**
     * Receives one of the EVENT_ codes above for each handled tap.
     */
    public interface CourseHeaderEvent {
        void courseHeaderEvent(int event);
    }
}
