/*
 * Compound header that inflates its own layout and shows the teacher a set of questions was put
 * to. Each of the three constructors stores the context and calls initViews, so the avatar and
 * text fields exist before bindTeacher runs. bindTeacher fills in the photo, name and job. For a
 * null teacher it sets the default avatar and placeholder strings.
 */
package com.eltalix.yanxishe.modules.course.question.widget;

import app.permission.ImageLoader2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionTeacher;
import com.eltalix.yanxishe.widget.CircleImageView;

public class QuestionOldHeader extends RelativeLayout {

	private CircleImageView avatarImage;
	private TextView teacherNameText;
	private TextView teacherPositionText;

	/**
	 * Kept for the image loader and the string lookups in bindTeacher.
	 */
	private Context context;

	public QuestionOldHeader(Context context) {
		super(context);
		this.context = context;

		initViews();
	}

	public QuestionOldHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public QuestionOldHeader(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViews();
	}

	private void initViews() {
		// Passing this as the parent with attachToRoot false lets the inflated root get layout
		// params from its XML; addView below then attaches it exactly once.
		View view = LayoutInflater.from(context).inflate(R.layout.widget_old_question_header, this, false);

		avatarImage = (CircleImageView) view.findViewById(R.id.image_old_question_avatar);
		teacherNameText = (TextView) view.findViewById(R.id.text_old_question_teacher);
		teacherPositionText = (TextView) view.findViewById(R.id.text_old_question_position);

		addView(view);
	}

	public void bindTeacher(QuestionTeacher teacher) {
		// The photo loads with the default white avatar as placeholder, and name and job are
		// copied straight from the teacher.
		if (teacher != null) {
			ImageLoader2.displayImagePlaceholder(context, teacher.getPhoto(), avatarImage, R.mipmap.ic_default_white);
			teacherNameText.setText(teacher.getName());
			teacherPositionText.setText(teacher.getJob());
		} else {
			// The null branch resets every field, so a header that earlier showed a teacher is
			// fully cleared.
			avatarImage.setImageResource(R.mipmap.ic_default_white);
			teacherNameText.setText(context.getResources().getString(R.string.question_no_teacher));
			teacherPositionText.setText(context.getResources().getString(R.string.question_no_teacher_position));
		}
	}
}
