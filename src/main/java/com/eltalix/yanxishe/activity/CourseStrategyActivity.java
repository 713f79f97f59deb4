/*
 * Shows course strategy entries as a swipeable pager, one fragment per entry. bindData sends a
 * single request for the list. A successful reply replaces the stored list, and setGallery
 * rebuilds the fragments, creating and attaching the adapter on first use and refreshing it
 * afterwards. Failures, and replies without a list, leave the pager as it was.
 */
package com.eltalix.yanxishe.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseStrategy;
import com.eltalix.yanxishe.entity.content.CourseStrategyContent;
import com.eltalix.yanxishe.fragment.CourseStrategyFragment;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.template.widget.BackButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseStrategyActivity extends AbsBaseActivity {

	/**
	 * constants
	 */
	public final static int ACTION_COURSE_STRATEGY = 1;

	private BackButton mBackButton;
	private ViewPager mViewPager;
	/** fragment adapter */
	private BaseFragmentViewPagerAdapter mAdapter;
	/**
	 * Fragments built from list, cleared and refilled in place on each rebuild.
	 */
	private List<AbsBaseFragment> temp;
	/**
	 * Latest strategy entries from the server; null until the first successful reply.
	 */
	private List<CourseStrategy> list;

	private CallBackListener mListener;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_course_strategy);
	}

	@Override
	protected void initView() {
		mBackButton = (BackButton) findViewById(R.id.back_course_strategy);
		mViewPager = (ViewPager) findViewById(R.id.viewpager_course_strategy);
	}

	@Override
	protected void initData() {
		mListener = new CallBackListener();
	}

	@Override
	protected void bindData() {
		mBackButton.build();
		// The gap between pages is 20 dp, converted to pixels for the current screen.
		mViewPager.setPageMargin(ScreenUtils.dpToPx(mContext, 20));
		mRequestFactory.courseStrategy().constructUrl(this, null, mContext,
				ACTION_COURSE_STRATEGY);
	}

	@Override
	protected void bindListener() {
		mBackButton.setOnClickListener(mListener);
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers,
			String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);
		switch (actionId) {
		case ACTION_COURSE_STRATEGY:
			CourseStrategyContent mCourseStrategyContent = mGsonUtils
					.handleResult(response, CourseStrategyContent.class,
							mContext);
			// A null content or null list is ignored, so the earlier pages stay shown.
			if (mCourseStrategyContent != null
					&& mCourseStrategyContent.getStrategy_list() != null) {
				if (list == null) {
					list = new ArrayList<CourseStrategy>();
				}
				list.clear();
				list.addAll(mCourseStrategyContent.getStrategy_list());
				setGallery();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(String errorMsg, String url, int actionId) {
		super.onError(errorMsg, url, actionId);
		switch (actionId) {
		default:
			break;
		}
	}

	private void setGallery() {
		if (temp == null) {
			temp = new ArrayList<AbsBaseFragment>();
		}
		temp.clear();
		// One fragment per entry, in reply order; an empty list leaves the pager with no pages.
		for (CourseStrategy mEntity : list) {
			CourseStrategyFragment fragment = new CourseStrategyFragment(
					mEntity);
			temp.add(fragment);
		}
		// The adapter and offscreen limit are set only once; later rebuilds just notify the
		// existing adapter.
		if (mAdapter == null) {
			mAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, temp);
			mViewPager.setAdapter(mAdapter);
			// With three or more entries every page is kept alive, so 5 entries give a limit of 5;
			// fewer entries use a limit of 3.
			if (list.size() >= 3) {
				mViewPager.setOffscreenPageLimit(list.size());
			} else {
				mViewPager.setOffscreenPageLimit(3);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	private class CallBackListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_course_strategy:
				finish();
				break;
			default:
				break;
			}
		}

	}

}
