/*
 * Header for a course detail page that shows the course title and one inflated row per teacher.
 * Unless the course is a series or details are hidden, it also shows a horizontal tag list and a
 * link row to a related object. Construction inflates the layout into this frame and looks up its
 * child views. setDetail stores the detail and the hide flag, then bindData redraws from them.
 * bindData can run repeatedly because it clears the teacher rows first and sets each optional
 * section to visible or gone on every call.
 */
package com.eltalix.yanxishe.modules.company.replay.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.comdata.BDCourse;
import com.eltalix.yanxishe.comdata.BDCourseTeacher;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.entity.RelateObject;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseDetail;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.permission.ImageLoader2;
import router.Router;

import java.util.List;

public class HDCompanyCourseIntroduceHeaderView extends FrameLayout {
	private Context context;
	private HDCompanyCourseDetail detail;

	// header views
	private TextView titleView;
	private LinearLayout teacherContainer;
	private TextView tagTitle;
	private RecyclerView tagList;
	private BaseQuickAdapter<String, BaseViewHolder> tagAdapter;
	private LinearLayout relationLayout;
	private ImageView courseFromIcon;
	private TextView courseFromText;
	/**
	 * Set together with detail in setDetail; true hides the tag and relation sections, just as a
	 * series course does.
	 */
	private boolean hideDetails;

	public HDCompanyCourseIntroduceHeaderView(@NonNull Context context) {
		// The constructors chain down to the three-argument one, which does the inflation and the
		// view lookup.
		this(context, null);
	}

	private void bindData() {
		// With no detail or no course meta, the current views are left as they are.
		if(detail == null || detail.getCourse_meta() == null){
			return;
		}
		BDCourse course = detail.getCourse_meta();
		titleView.setText(course.getTitle());
		// Removes rows from an earlier bind so that a repeated setDetail does not add the teachers
		// twice.
		teacherContainer.removeAllViews();
		if(!CollectionUtils.isEmpty(course.getTeacher_list())){
			List<BDCourseTeacher> teachers = course.getTeacher_list();
			for (int i = 0; i < teachers.size(); i++) {
				BDCourseTeacher teacher = teachers.get(i);
				// Inflating against teacherContainer without attaching gives the row LinearLayout
				// layout params, which the cast below depends on.
				View teacherItem = LayoutInflater.from(this.context)
						.inflate(R.layout.company_replay_item_teacher_info, teacherContainer, false);
				RoundWebImageView avatarView = (RoundWebImageView) teacherItem.findViewById(R.id.iv_teacher_avatar);
				TextView nameView = (TextView) teacherItem.findViewById(R.id.tv_teacher_name);
				TextView positionView = (TextView) teacherItem.findViewById(R.id.tv_position);
				// bind data
				avatarView.setImageUrl(teacher.getHead_image());
				nameView.setText(teacher.getName());
				positionView.setText(teacher.getPosition());
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) teacherItem.getLayoutParams();
				// The first teacher gets 12dp above it and each later one 16dp, converted to
				// pixels.
				layoutParams.topMargin = ScreenUtils.getInstance().dp2px(i == 0 ? 12 : 16);

				teacherContainer.addView(teacherItem, layoutParams);
			}
		}
		// Tags and the relation row appear only for a non-series course when details are not
		// hidden; otherwise both sections and the tag title are gone.
		if(!detail.isSeries() && !hideDetails) {
			if (!CollectionUtils.isEmpty(course.getTag_list())) {
				tagList.setVisibility(View.VISIBLE);
				tagTitle.setVisibility(View.VISIBLE);
				tagAdapter.setNewData(course.getTag_list());
			} else {
				tagList.setVisibility(View.GONE);
				tagTitle.setVisibility(View.GONE);
			}

			RelateObject relateObject = detail.getRelate_object();
			if (relateObject == null || TextUtils.isEmpty(relateObject.getName())) {
				relationLayout.setVisibility(View.GONE);
			} else {
				relationLayout.setVisibility(View.VISIBLE);
				courseFromText.setText(relateObject.getName());
				ImageLoader2.displayImage(context, relateObject.getIcon(), courseFromIcon);
				// The listener reads relateObject when clicked and does nothing if it has no page
				// URL; otherwise it routes to that URL.
				relationLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (!TextUtils.isEmpty(relateObject.getPage_url())) {
							Router.getInstance().build(Uri.parse(relateObject.getPage_url())).navigation(context);
						}
					}
				});
			}
		}else {
			tagTitle.setVisibility(GONE);
			tagList.setVisibility(GONE);
			relationLayout.setVisibility(GONE);
		}
	}

	/**
	 * Must run after the layout is inflated into this view, since every lookup searches its
	 * children.
	 */
	public void initViews(Context context) {
		this.context = context;

		titleView = (TextView) findViewById(R.id.tv_course_title);
		teacherContainer = (LinearLayout) findViewById(R.id.ll_teacher_info);
		relationLayout = (LinearLayout) findViewById(R.id.ll_course_relation);
		courseFromIcon = (ImageView) findViewById(R.id.iv_course_from);
		courseFromText  = (TextView) findViewById(R.id.tv_course_from);

		tagTitle = (TextView) findViewById(R.id.tv_label_title);
		tagList = (RecyclerView) findViewById(R.id.rv_lable);
		// Horizontal list with 5dp transparent gaps between tags. Nested scrolling is off, so it
		// does not take part in nested scrolling with an enclosing list.
		tagList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
		tagList.addItemDecoration(new VerticalDividerItemDecoration.Builder(this.context)
				.color(Color.TRANSPARENT)
				.size(ScreenUtils.getInstance().dp2px(5))
				.build());
		tagList.setNestedScrollingEnabled(false);

		// Starts with no data; bindData fills it with the course tags.
		tagAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.company_widget_course_details_info_lable_item, null) {
			@Override
			protected void convert(BaseViewHolder helper, String lable) {
				helper.setText(R.id.tv_lable, lable);
			}
		};
		tagList.setAdapter(tagAdapter);
	}

	public void setDetail(HDCompanyCourseDetail detail, boolean hideDetails) {
		this.detail = detail;
		this.hideDetails = hideDetails;
		// Rebinds at once, so the child views must already exist, which the constructors ensure.
		bindData();
	}

	public HDCompanyCourseIntroduceHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HDCompanyCourseIntroduceHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.view_company_course_info_header, this);

		initViews(context);
	}
}
