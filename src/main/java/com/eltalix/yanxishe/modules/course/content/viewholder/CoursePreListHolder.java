/*
 * Shows one string at a time from a list. When the list has more than one entry, it swaps to the
 * next string every seven seconds, using an out animation followed by an in animation. The timer
 * fires the out animation, and that animation's end callback advances currPosition, sets the new
 * text and plays the in animation. The timer is disposed on rebind and on detach and restarted on
 * attach. A click on the row records the enroll click and asks the course event to open
 * enrollment.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.analytics.helper.AnalyticsHelper;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.yanxishe.view.DataBinder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CoursePreListHolder extends BaseCourseHolder implements DataBinder<List<String>> {
    private CallBackListener mListener = new CallBackListener();
    private List<String> list;
    private LinearLayout mLayout;
    private TextView mTextView;
    private ImageView mImageView;
    private int currPosition;

    private Animation mAnimation;
    private Animation mAnimationIn;

    /**
     * The running timer, or null before the first one starts. It is disposed before another is
     * created, so two timers do not drive the same animation.
     */
    private Disposable subscribe;

    public CoursePreListHolder(View itemView, CourseEvent event) {
        super(itemView, event);
        mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_course_pre_list_out);
        mAnimation.setAnimationListener(mListener);
        mAnimationIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_course_pre_list_in);
    }

    @Override
    public void initView() {
        mLayout = (LinearLayout) getView(R.id.layout_item_course_pre_list);
        mTextView = (TextView) getView(R.id.tv_item_course_pre_list);
        mImageView = (ImageView) getView(R.id.image_item_course_pre_list_icon);
    }

    @Override
    public void setData(List<String> courseSkuList) {
        list = courseSkuList;
        initView();
        if (subscribe != null) {
            subscribe.dispose();
        }
        mLayout.setOnClickListener(mListener);
        // Removing first keeps repeated setData calls from registering the attach listener more
        // than once.
        mLayout.removeOnAttachStateChangeListener(mListener);
        mLayout.addOnAttachStateChangeListener(mListener);
        if (list != null && list.size() > 0) {
            currPosition = 0;
            mTextView.setText(courseSkuList.get(currPosition));
            // A single entry stays fixed with no timer. The open icon is shown whenever the list
            // has at least one entry.
            if (list.size() > 1) {
                startTimer();
            }

            mImageView.setImageResource(R.mipmap.ic_course_pre_list_open);
        } else {
            // An empty or null list shows a fixed message with the closed icon and starts no
            // timer, yet the row stays clickable.
            mTextView.setText("暂无可报名的现场课");
            mImageView.setImageResource(R.mipmap.ic_course_pre_list_close);
        }
    }

    private void startTimer() {
        // interval first emits after 7000 ms and then every 7000 ms. Results are observed on the
        // main thread because each one starts a view animation.
        subscribe = Observable.interval(7000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long o) -> mTextView.startAnimation(mAnimation));
    }

    private void changeText() {
        currPosition++;
        if (list.size() > 0) {
            // The index wraps by modulo: with three entries, currPosition 3 shows entry 0 again.
            // The size check avoids a division by zero if the list was replaced by an empty one
            // while an animation was still running.
            mTextView.setText(list.get(currPosition % list.size()));
        }
    }

    private class CallBackListener implements View.OnClickListener, Animation.AnimationListener,
            View.OnAttachStateChangeListener {

        @Override
        public void onViewAttachedToWindow(View v) {
            // Starts a timer only when none is running, so re-attaching does not add a second one.
            // currPosition is kept, so the rotation resumes where it stopped.
            if (list != null && list.size() > 1 && (subscribe == null || subscribe.isDisposed())) {
                startTimer();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (subscribe != null) {
                subscribe.dispose();
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_item_course_pre_list:
                    EventTracker.trackEnrollClick();
                    AnalyticsHelper.onEnrollClicked();
                    if (mCourseEvent != null) {
                        mCourseEvent.toEnroll();
                    }
                    break;
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            changeText();
            mTextView.startAnimation(mAnimationIn);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
