/*
 * Shows one carousel banner image and, when it is tapped, routes by the banner's jump type. Type 1
 * opens a course through ToolUtils.onCourseListClicked, 2 opens ArticleNoteActivity with the
 * article id, 3 starts a membership join through JoinSkuHelper, and 4 opens WebViewActivity with
 * the H5 url. Any other type only records the analytics event.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.article.ArticleNoteActivity;
import com.eltalix.yanxishe.web.WebViewActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.Carousel;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.model.JoinSkuHelper;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;

@SuppressLint("ValidFragment")
public class StudyCarouselFragment extends AbsBaseFragment {

    private ImageView mImageView;

    /**
     * Set only by the one-argument constructor; while null, no image loads and taps do nothing
     * beyond analytics.
     */
    private Carousel mCarousel;

    private CallBackListener mListener;
    private JoinSkuHelper mJoinYxsHelper;


    public StudyCarouselFragment() {

    }

    public StudyCarouselFragment(Carousel carousel) {
        mCarousel = carousel;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_carousel, null, false);
    }

    @Override
    protected void initView(View view) {
        mImageView = (ImageView) view.findViewById(R.id.image_study_carousel);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();

    }

    @Override
    protected void bindData() {
        if (mCarousel != null) {
            // ic_default_white is passed as the placeholder or fallback image for the cover.
            ImageLoaderUtils.loadImage(mContext, mCarousel.getCover_image(), mImageView, R.mipmap.ic_default_white);
        }
    }

    @Override
    protected void bindListener() {
        mImageView.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener{

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Logged on every tap, even with no carousel or an unknown jump type; type 3 also logs
            // joinBanner.
            UAUtils.learnBanner();

            if (mCarousel != null) {
                if (mCarousel.getJump_type() == 1) {
                    Bundle mBundle = new Bundle();
                    CourseSkip mCourseSkip = new CourseSkip();
                    // course_jump and its course_meta are read without null checks, so a type-1
                    // banner must carry both.
                    mCourseSkip.setCourseId(mCarousel.getCourse_jump().getCourse_meta().getCourse_id());
                    mBundle.putSerializable("course", mCourseSkip);
                    ToolUtils.onCourseListClicked(mCarousel.getCourse_jump().getCourse_meta(), StudyCarouselFragment.this,mBundle);
                } else if (mCarousel.getJump_type() == 2) {
                    Bundle mBundle = new Bundle();
                    // Type 2 reads article_jump without a null check; the article page receives
                    // its id under the key "id".
                    mBundle.putString("id", mCarousel.getArticle_jump().getArticle_id());
                    startNewActivity(ArticleNoteActivity.class, false, mBundle);
                } else if (mCarousel.getJump_type() == 3) {
                    UAUtils.joinBanner();

                    // The join helper is taken on the first type-3 click and then reused; the
                    // banner joins the yxs membership with the channel "carousel".
                    if(mJoinYxsHelper == null){
                        mJoinYxsHelper = JoinSkuHelper.getInstance();
                    }
                    // startJoin gets the hosting activity before joinSku runs; getActivity()
                    // returns null once the fragment is detached.
                    mJoinYxsHelper.startJoin(getActivity());
                    mJoinYxsHelper.joinSku("yxs", "carousel");
                } else if (mCarousel.getJump_type() == 4) {
                    Bundle mBundle = new Bundle();
                    // Type 4 needs h5_jump to be present; the url goes under the key "url".
                    mBundle.putString("url", mCarousel.getH5_jump().getH5_url());
                    startNewActivity(WebViewActivity.class, false, mBundle);
                }
            }
        }
    }
}
