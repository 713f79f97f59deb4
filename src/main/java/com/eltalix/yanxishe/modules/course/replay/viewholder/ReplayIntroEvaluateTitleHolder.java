/*
 * Binds the evaluation section title and appends the course score when there is one.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder;

import android.view.View;
import android.widget.TextView;

import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayIntroEntity;

public class ReplayIntroEvaluateTitleHolder extends AbsBaseMultiViewHolder<ReplayIntroEntity> {

	private TextView tvEvaluateTitle;


	public ReplayIntroEvaluateTitleHolder(View itemView) {
		super(itemView, null);
	}

	@Override
	public void initView() {
		tvEvaluateTitle = getView(R.id.tv_evaluate_title);
	}

	@Override
	public void setData(ReplayIntroEntity item) {
		// A missing item, detail or course meta leaves the title as it was.
		if (item == null || item.getCourseDetail() == null) {
			return;
		}

		CourseBase courseBase = item.getCourseDetail().getCourse_meta();

		if (courseBase == null) {
			return;
		}

		// A nonzero score shows the label, two spaces, the score and 分. A score of 0 shows the
		// label alone, so 0 is treated as no score.
		if (courseBase.getCourse_score() != 0) {
			tvEvaluateTitle.setText(String.format("%s  %s分", mContext.getResources().getString(R.string.replay_evaluate_only),
					String.valueOf(courseBase.getCourse_score())));
		} else {
			tvEvaluateTitle.setText(mContext.getResources().getString(R.string.replay_evaluate_only));
		}
	}
}
