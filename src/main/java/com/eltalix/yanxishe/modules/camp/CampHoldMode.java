/*
 * A list view holder that draws one camp row and handles taps on it. setData stores the item and
 * styles the time marker, using a lock icon and one theme colour for the not-started state and an
 * unlock icon and another colour for the other two. It then fills the text, the progress bar, the
 * percent label and the header image. onClick reads the item saved by the last setData call. It
 * either shows a toast or opens CampCatalogueActivity with the item's semester id.
 */
package com.eltalix.yanxishe.modules.camp;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.modules.camp.bean.CampListItemBean;
import com.eltalix.yanxishe.widget.Dot;

public class CampHoldMode extends AbsDataListVH<CampListItemBean> implements View.OnClickListener {
	/**
	 * Taken from the item view in the constructor and used for resources, toasts and starting the
	 * catalogue screen.
	 */
	Context   mContext;
	/**
	 * The three state codes that getState() is compared against in both setData and onClick; they
	 * are constant expressions, which lets them serve as switch case labels.
	 */
	private final int CAMP_STATUS_NOT = 0;
	private final int CAMP_STATUS_ING = 1;
	private final int CAMP_STATUS_END = 2;
	/**
	 * Set on each setData call so that onClick acts on the row currently shown, even after the
	 * holder is recycled for another item.
	 */
	private CampListItemBean mData;

	@BindView(R.id.line_time)
	View LineTime;
	@BindView(R.id.dot_camp_time)
	Dot DotTime;

	@BindView(R.id.tv_camp_time)
	TextView mTvCampTime;
	@BindView(R.id.iv_offline_image)
	ImageView mIvOfflineImage;
	@BindView(R.id.tv_camp_title)
	TextView mTvCampTitle;
	@BindView(R.id.tv_camp_name)
	TextView mTvCampName;
	@BindView(R.id.tv_camp_position)
	TextView mTvCampPosition;
	@BindView(R.id.tv_camp_percent)
	TextView mTvCampPercent;
	@BindView(R.id.progress_comp_bar)
	ProgressBar mProgressCompBar;

	public CampHoldMode(View itemView) {
		super(itemView);
		mContext = itemView.getContext();
		// Binds the @BindView fields and the cv_count click to this holder; the fields are null
		// until this runs.
		ButterKnife.bind(this, itemView);
	}

	@Override
	public void setData(CampListItemBean data) {
		mData = data;

		// These defaults match the not-started case, so a state other than 0, 1 or 2 is drawn with
		// the lock icon and the c25 colour.
		Drawable drawable = mContext.getResources()
		                            .getDrawable(R.mipmap.ic_camp_header_lock);
		int color = mContext.getResources()
		                    .getColor(R.color.c25_themes_color);

		switch (data.getState()) {
		case CAMP_STATUS_NOT:
			color = mContext.getResources()
			                .getColor(R.color.c25_themes_color);
			drawable = mContext.getResources()
			                   .getDrawable(R.mipmap.ic_camp_header_lock);
			break;
		// The in-progress and ended states get the same unlock icon and c01 colour; only the
		// percent text and click behaviour tell them apart.
		case CAMP_STATUS_ING:
			drawable = mContext.getResources()
			                   .getDrawable(R.mipmap.ic_camp_header_unlock);
			color = mContext.getResources()
			                .getColor(R.color.c01_themes_color);
			break;
		case CAMP_STATUS_END:
			drawable = mContext.getResources()
			                   .getDrawable(R.mipmap.ic_camp_header_unlock);
			color = mContext.getResources()
			                .getColor(R.color.c01_themes_color);
			break;
		}

		//修改图片样式
		mTvCampTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		// The dot and the connecting line share one colour so the timeline marker matches the
		// state.
		DotTime.setColor(color);
		LineTime.setBackgroundColor(color);
		mTvCampTime.setText(data.getCompTime());

		mTvCampTitle.setText(data.getTitle());
		mTvCampName.setText(data.getTeacherName());
		mTvCampPosition.setText(data.getTeacherPosition());
		Drawable drawable1 = mContext.getResources()
		                             .getDrawable(R.drawable.progress_d7ab70);
		// The progress drawable is reloaded and set on every bind before the progress value is
		// applied.
		mProgressCompBar.setProgressDrawable(drawable1);
		mProgressCompBar.setProgress(data.getProgress());
		mTvCampPercent.setTextColor(mContext.getResources()
		                                    .getColor(R.color.c05_color_666));
		// The state is checked first, so a not-started item shows 未开始 even if its progress is 100.
		// Otherwise a progress of exactly 100 shows 已完成, and any other value such as 45 shows 45%.
		if (data.getState() == CAMP_STATUS_NOT) {
			mTvCampPercent.setText("未开始");
		} else if (data.getProgress() == 100) {
			mTvCampPercent.setText("已完成");
		} else {
			mTvCampPercent.setText(data.getProgress() + "%");
		}
		ImageLoader.load(mContext, data.getHeadImage(), mIvOfflineImage);
	}

	@Override
	@OnClick(R.id.cv_count)
	public void onClick(View view) {
		// Not-started items only show the unlock toast. States 1 and 2 open the catalogue, and any
		// other state does nothing.
		switch (mData.getState()) {
		case CAMP_STATUS_NOT:
			ToastUtil.show(mContext.getString(R.string.unlock));
			break;
		case CAMP_STATUS_ING:
		case CAMP_STATUS_END:
			Bundle bundle = new Bundle();
			// The catalogue screen receives the semester id under the key semester_id.
			bundle.putInt("semester_id", mData.getSemesterId());
			Intent intent = new Intent(mContext, CampCatalogueActivity.class);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
			break;
		}

	}
}
