/*
 * Binds the my-evaluation and all-evaluations links of the replay intro. When already_comment
 * equals 1, the first link shows a my-evaluation label and shares the course. Otherwise it shows
 * write-evaluation and opens the evaluation form for the course id from course meta. The second
 * link shows the label with the comment count, opens the evaluation list in a bottom slide and
 * records a click event.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.analytics.track.AnalyticsTracker;
import com.eltalix.yanxishe.modules.course.replay.ReplayIntroEvaluateFragment;
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayIntroEntity;
import com.eltalix.yanxishe.modules.course.share.CourseShareManager;

public class ReplayIntroMyEvaluateHolder extends AbsBaseMultiViewHolder<ReplayIntroEntity> {

	private TextView tvMyEvaluate;
	private TextView tvAllEvaluate;

	public ReplayIntroMyEvaluateHolder(View itemView) {
		super(itemView, null);
	}

	@Override
	public void initView() {
		tvMyEvaluate = getView(R.id.tv_me_evaluate);
		tvAllEvaluate = getView(R.id.tv_all_evaluate);
	}

	@Override
	public void setData(ReplayIntroEntity item) {
		if (item == null || item.getCourseDetail() == null) {
			return;
		}

		CourseDetail courseDetail = item.getCourseDetail();

		// Course meta is required because the form route takes the course id from it.
		if (courseDetail.getCourse_meta() == null) {
			return;
		}

		if (courseDetail.getAlready_comment() == 1) {
			tvMyEvaluate.setText(mContext.getResources().getString(R.string.replay_evaluate_my));
		} else{
			tvMyEvaluate.setText(mContext.getResources().getString(R.string.replay_write_evaluate));
		}

		String value = mContext.getResources().getString(R.string.replay_evaluate_all);

		// If formatting throws, the label is shown without a count; for a comment count of 12, the
		// text is the label followed directly by 12.
		try {
			value = String.format("%s%s", mContext.getResources().getString(R.string.replay_evaluate_all),
					courseDetail.getComment_num());
		} catch (Exception e) {
			e.printStackTrace();
		}
		tvAllEvaluate.setText(value);

		tvMyEvaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read at click time from the bound detail, not taken from the label text.
				if (courseDetail.getAlready_comment() == 1){
					CourseShareManager.getInstance().share(mContext, courseDetail.getCourseId(), 4, null);
				} else {
					Bundle bundle = new Bundle();
					// The form route receives share set to 1 and the course id under id.
					bundle.putInt("share", 1);
					bundle.putString("id", courseDetail.getCourse_meta().getCourse_id());
					ARouter.getInstance().build("/comment/submit/evaluate").with(bundle).navigation(mContext);
				}
			}
		});

		tvAllEvaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (courseDetail != null && courseDetail.getCourse_meta() != null) {
					ReplayIntroEvaluateFragment.showInBottomSlide(mContext, courseDetail, 1, null, null);

					EventProperties properties = new EventProperties();
					properties.put("page_id", "/course/replay");
					properties.put("element_name", "查看全部评价");
					properties.put("content_type", "评价");
					properties.put("course_id", courseDetail.getCourseId());
					AnalyticsTracker.track(properties);
				}
			}
		});
	}
}
