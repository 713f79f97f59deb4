/*
 * Header view at the top of the question list showing the teacher's avatar, name and job. Every
 * constructor inflates the layout once and adds it as the only child. The fragment calls initData
 * after each question-info reply, passing null when no teacher came back, which shows a default
 * avatar and placeholder strings.
 */
package com.eltalix.yanxishe.modules.course.question.old;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.widget.CircleImageView;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionTeacher;

/**
 * 直播页面 老提问区
 * 列表HeaderView的布局
 */

public class QuestionOldHeader extends RelativeLayout {

    /**
     * Kept for image loading and for resource lookups in initData.
     */
    private Context mContext;

    private CircleImageView mImageView;

    private TextView textName;

    private TextView textPosition;

    public QuestionOldHeader(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public QuestionOldHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public QuestionOldHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent and then added with addView, so this
        // RelativeLayout wraps the inflated root.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.widget_old_question_header,null,false);

        mImageView = (CircleImageView) mView.findViewById(R.id.image_old_question_avatar);
        textName = (TextView) mView.findViewById(R.id.text_old_question_teacher);
        textPosition = (TextView) mView.findViewById(R.id.text_old_question_position);

        addView(mView);
    }

    public void initData(QuestionTeacher mTeacher) {
        if(mTeacher != null) {
            // Uses the same dark avatar resource that the null branch sets directly.
            ImageLoaderUtils.loadImageNoAn(mContext,mTeacher.getPhoto(),mImageView,R.mipmap.ic_avatar_dark);
            textName.setText(mTeacher.getName());
            textPosition.setText(mTeacher.getJob());
        } else {
            // Each branch sets all three views, so a later null call fully replaces an earlier
            // teacher's data.
            mImageView.setImageResource(R.mipmap.ic_avatar_dark);
            textName.setText(mContext.getResources().getString(R.string.question_no_teacher));
            textPosition.setText(mContext.getResources().getString(R.string.question_no_teacher_position));
        }
    }

}
