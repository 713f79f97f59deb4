/*
 * Shows one course strategy's cover image and, when tapped, opens the strategy detail screen with
 * the whole CourseStrategy passed under the key "data".
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.StrategyDetailActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseStrategy;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.widget.RoundImageView;

@SuppressLint("ValidFragment")
public class CourseStrategyFragment extends AbsBaseFragment {
    private RoundImageView mImageView;
    private CourseStrategy mCourseStrategy;

    private CallBackListener mListener;

    public CourseStrategyFragment() {

    }

    public CourseStrategyFragment(CourseStrategy mCourseStrategy) {
        this.mCourseStrategy = mCourseStrategy;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Null parent with attachToRoot false: the view is returned unattached for the base class
        // to place.
        return inflater.inflate(R.layout.fragment_course_strategy, null, false);
    }

    @Override
    protected void initView(View view) {
        mImageView = (RoundImageView) view.findViewById(R.id.image_course_strategy);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        // The cover is loaded only when one is present. R.drawable.default_course_strategy is
        // handed to the loader as its default image.
        if (mCourseStrategy != null && mCourseStrategy.getCover_image() != null) {
            ImageLoaderUtils.loadImage(mContext, mCourseStrategy.getCover_image(), mImageView, R.drawable.default_course_strategy);
        }
    }

    @Override
    protected void bindListener() {
        mImageView.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // After recreation through the empty constructor there is no strategy, so a tap does
            // nothing.
            if (mCourseStrategy != null) {
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("data", mCourseStrategy);
                startNewActivity(StrategyDetailActivity.class, false, mBundle);
            }
        }
    }
}
