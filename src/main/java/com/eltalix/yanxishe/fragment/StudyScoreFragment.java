/*
 * Shows a credits section for a study card as two tiles sized from the screen width: one for
 * course completion and, when the card has practice, one for practice completion. bindData picks
 * each tile's image from the "yes"/"no" flags in the card's credit info. On a tile tap,
 * CallBackListener sends an analytics event and opens either the course replay or the exercise
 * detail page. initData attaches the listener to both tiles, so it must run after initView has
 * found them; bindListener then adds the header.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.replay.VideoReplayActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.StudyCard;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Page;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.UAUtils;

import java.util.HashMap;

/**
 * The ValidFragment lint check is suppressed because the card arrives through a constructor and is
 * kept only in a field.
 */
@SuppressLint("ValidFragment")
public class StudyScoreFragment extends AbsBaseFragment
{
    private StudyCard mCard;

    private TextView textTitle;
    private TextView textTip;
    private RelativeLayout mLayout;
    private TextView textMore;

    private ImageView mImageView1;
    private ImageView mImageView2;

    private CallBackListener mListener;

    /**
     * Leaves mCard null, so bindData sets nothing and taps on the first tile do nothing.
     */
    public StudyScoreFragment()
    {
        super();
    }

    public StudyScoreFragment(StudyCard card)
    {
        this.mCard = card;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_study_score, null, false);
    }

    @Override
    protected void initView(View view)
    {
        textTitle = (TextView) view.findViewById(R.id.text_study_score_title);
        textTip = (TextView) view.findViewById(R.id.text_study_score_tip);
        mLayout = (RelativeLayout) view.findViewById(R.id.layout_study_score_title);
        textMore = (TextView) view.findViewById(R.id.text_study_score_more);
        mImageView1 = (ImageView) view.findViewById(R.id.image_study_score_1);
        mImageView2 = (ImageView) view.findViewById(R.id.image_study_score_2);
    }

    @Override
    protected void initData()
    {
        // The tiles get their listener here rather than in bindListener, so this step needs the
        // views that initView found.
        mListener = new CallBackListener();
        mImageView1.setOnClickListener(mListener);
        mImageView2.setOnClickListener(mListener);
    }

    @Override
    protected void bindData()
    {
        // Both checks are needed because every step below reads credit info fields; without credit
        // info the section stays unfilled.
        if (mCard != null && mCard.getCredit_info() != null)
        {
            textTitle.setText(mCard.getCard_name());
            if (mCard.getCard_tips() != null)
            {
                textTip.setText(mCard.getCard_tips());
            }
            if ("yes".equals(mCard.getAllow_entire()))
            {
                textMore.setVisibility(View.VISIBLE);
            }
            else if ("no".equals(mCard.getAllow_entire()))
            {
                textMore.setVisibility(View.GONE);
            }

            // Each tile gets half of the screen width left after 50dp of margin, and its height is
            // 0.646 of its width. Example: on a 1080px-wide screen where dpToPx(50) gives 150, w =
            // (1080 - 150) / 2 = 465 and h = (int)(465 * 0.646) = 300.
            int w = (ScreenUtils.getScreenW() - ScreenUtils.dpToPx(50)) / 2;
            int h = (int) (w * 0.646);
            // The first tile has no alignment rule, so it sits at the top left of its
            // RelativeLayout parent.
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(w, h);
            mImageView1.setLayoutParams(mParams);
            //处理学习完成的状态
            if (TextUtils.equals(mCard.getCredit_info().getLearn_complete(), "yes"))
            {
                // Every value other than "yes", including "no" and null, shows the not-earned
                // course image.
                mImageView1.setImageResource(R.mipmap.ic_study_score_course_got);
            }
            else if (TextUtils.equals(mCard.getCredit_info().getLearn_complete(), "no"))
            {
                mImageView1.setImageResource(R.mipmap.ic_study_score_course_no_got);
            }
            else
            {
                mImageView1.setImageResource(R.mipmap.ic_study_score_course_no_got);
            }

            // The second tile appears only when has_practice is "yes"; for any other value it is
            // GONE and takes no space.
            if (TextUtils.equals(mCard.getCredit_info().getHas_practice(), "yes"))
            {
                RelativeLayout.LayoutParams mParams2 = new RelativeLayout.LayoutParams(w, h);
                // ALIGN_PARENT_RIGHT places the second tile at the right edge, so the two tiles
                // sit at opposite sides with the leftover width between them.
                mParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mImageView2.setLayoutParams(mParams2);
                mImageView2.setVisibility(View.VISIBLE);
                //处理习题练习完成的状态
                if (TextUtils.equals(mCard.getCredit_info().getPractice_complete(), "yes"))
                {
                    // As with the first tile, every value other than "yes" shows the not-earned
                    // practice image.
                    mImageView2.setImageResource(R.mipmap.ic_study_score_practice_got);
                }
                else if (TextUtils.equals(mCard.getCredit_info().getPractice_complete(), "no"))
                {
                    mImageView2.setImageResource(R.mipmap.ic_study_score_practice_no_got);
                }
                else
                {
                    mImageView2.setImageResource(R.mipmap.ic_study_score_practice_no_got);
                }
            }
            else
            {
                mImageView2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void bindListener()
    {
        mLayout.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener
    {
        @Override
        @Instrumented
        public void onClick(View v)
        {
            VdsAgent.onClick(this, v);
            switch (v.getId())
            {
                case R.id.layout_study_score_title:
                    // The header only shows a toast, and only when allow_entire is "yes".
                    if (mCard != null && "yes".equals(mCard.getAllow_entire()))
                    {
                        LogUtils.myToast(mContext, "更多");
                    }
                    break;
                case R.id.image_study_score_1:
                    // Leaves the switch when there is no card or no credit info, because
                    // everything below reads them.
                    if (mCard == null || mCard.getCredit_info() == null)
                    {
                        break;
                    }
                    HashMap<String,String> map = new HashMap<>();
                    // state is "1" for "yes" and "0" for "no". For any other value the key is left
                    // out, but the event is still sent.
                    if (TextUtils.equals(mCard.getCredit_info().getLearn_complete(), "yes")){
                        map.put("state",String.valueOf(1));
                    }else if (TextUtils.equals(mCard.getCredit_info().getLearn_complete(), "no")){
                        map.put("state",String.valueOf(0));
                    }
                    UAUtils.learnMainExerciseStateCourse(map);
                    // The replay page gets the course id twice: inside a CourseSkip under
                    // "course", with its audio flag left unset, and as a plain string under
                    // "course_id".
                    CourseSkip mCourseSkip = new CourseSkip();
                    mCourseSkip.setCourseId(mCard.getCredit_info().getCourse_id());
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("course", mCourseSkip);
                    mBundle.putString("course_id", mCard.getCredit_info().getCourse_id());
                    startNewActivity(VideoReplayActivity.class, false, mBundle);
                    break;
                case R.id.image_study_score_2:
                    // The same course id goes into the analytics payload and into the bundle for
                    // the exercise title detail route.
                    HashMap<String,String> map1 = new HashMap<>();
                    map1.put("course_id",mCard.getCredit_info().getCourse_id());
                    UAUtils.learnMainExerciseStateExercise(map1);
                    Bundle mBundle2 = new Bundle();
                    mBundle2.putString("course_id", mCard.getCredit_info().getCourse_id());
                    RouterGo go2 = new RouterGo.Builder(mContext, Page.Exercise.URI_TITLE_DETAIL).bundle(mBundle2).build();
                    HDRouter.getIntance().openUrl(go2);
                    break;
            }
        }
    }
}
