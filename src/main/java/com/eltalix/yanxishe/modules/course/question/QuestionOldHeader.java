/*
 * Custom RelativeLayout showing the teacher above the list of earlier questions. Each constructor
 * inflates widget_old_question_header and caches its avatar, name and position views. bindTeacher
 * then fills them from a QuestionTeacher, or shows placeholder strings when none is given, so
 * calling it again with null clears an earlier teacher.
 */
package com.eltalix.yanxishe.modules.course.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.widget.CircleImageView;

public class QuestionOldHeader extends RelativeLayout {
    /**
     * Kept for the inflater, the image loader and resource lookups in bindTeacher.
     */
    private Context context;

    private CircleImageView avatarView;

    private TextView teacherNameView;

    private TextView positionView;

    public QuestionOldHeader(Context context) {
        super(context);
        this.context = context;

        // Every constructor, whether from code or XML inflation, builds the child views here, so
        // bindTeacher never finds the cached views null.
        initView();
    }

    public QuestionOldHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    public QuestionOldHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root the layout_ attributes of the inflated root are dropped. It is then
        // attached with default params by addView below.
        View view = inflater.inflate(R.layout.widget_old_question_header, null, false);
        avatarView = (CircleImageView) view.findViewById(R.id.image_old_question_avatar);
        teacherNameView = (TextView) view.findViewById(R.id.text_old_question_teacher);
        positionView = (TextView) view.findViewById(R.id.text_old_question_position);
        addView(view);
    }

    public void bindTeacher(QuestionTeacher teacher) {
        if (null != teacher) {
            // The dark avatar passed here is the same placeholder the null branch sets directly.
            ImageLoader.displayImage(context, teacher.getPhoto(), avatarView, R.mipmap.ic_avatar_dark);
            teacherNameView.setText(teacher.getName());
            positionView.setText(teacher.getJob());
        } else {
            // The null branch overwrites all three views, so a header reused after a teacher was
            // shown shows no leftover data.
            avatarView.setImageResource(R.mipmap.ic_avatar_dark);
            teacherNameView.setText(context.getResources().getString(R.string.question_no_teacher));
            positionView.setText(context.getResources().getString(R.string.question_no_teacher_position));
        }
    }
}
