/*
 * Shows a course's enrollment venues as swipeable tabbed pages and reacts to the enrollment result
 * each page reports. The course comes from the "course" intent extra. `bindData` requests that
 * course's venue list, and `EnrollInfoCallback` stores the reply and calls `setupFragments`, which
 * builds one `EnrollFragment` per venue. Each fragment reports back through the shared
 * `CallBackListener` into `handleEnrollResult`. `bindData` relies on `initData` and `initView`
 * having already created `enrollApi`, `callback` and the views.
 */
package com.eltalix.yanxishe.modules.course.enroll;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.dialog.RichTextDialog;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.enroll.entity.CourseStadium;
import com.eltalix.yanxishe.modules.course.enroll.entity.net.Enroll;
import com.eltalix.yanxishe.modules.course.enroll.entity.net.EnrollResult;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import callback.HttpCallback;
import app.common.ScreenUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import enroll.EnrollApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the activity with ARouter under `ROUTER_PATH` so it can be opened by path.
 */
@Route(path = EnrollActivity.ROUTER_PATH)
public class EnrollActivity extends AbsBaseActivity {
	public static final String ROUTER_PATH = "/course/applylist";
	/**
	 * Result code handed to `setResult` when an enrollment succeeds.
	 */
	public static final int RESULT_SUCCESS = 1;
	private CourseDetail courseDetail;
	private BackButton backButton;
	private ViewPager viewPager;
	private SmartTabLayout tabLayout;
	private Enroll enroll;
	private List<AbsBaseFragment> fragments;
	private BaseFragmentViewPagerAdapter adapter;
	private CallBackListener listener;
	private EnrollInfoCallback callback;
	private EnrollApi enrollApi;
	private RichTextDialog dialog;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_enroll);
	}

	@Override
	protected void initData() {
		// The course extra is optional; without it `courseDetail` stays null, `bindData` sends no
		// request and the pager stays empty.
		if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("course") != null) {
			courseDetail = (CourseDetail) getIntent().getExtras().getSerializable("course");
		}
		listener = new CallBackListener();
		enrollApi = HttpRestManager.getInstance().createService(EnrollApi.class);
		callback = new EnrollInfoCallback();
	}

	@Override
	protected void initView() {
		backButton = findViewById(com.eltalix.yanxishe.course.R.id.back_enroll);
		viewPager = findViewById(com.eltalix.yanxishe.course.R.id.viewpager_enroll);
		tabLayout = findViewById(com.eltalix.yanxishe.course.R.id.tabs_enroll);
	}

	@Override
	protected void bindData() {
		backButton.showNormalIcon();
		if (courseDetail != null) {
			// The venue list is requested by the course id from the course meta, and the callback
			// is tied to this activity through `bindLifeCycle`.
			HttpResultMerger.subscribeWithCallback(enrollApi.getVenueList(courseDetail.getCourse_meta().getCourse_id()),
					callback.bindLifeCycle(this));
		}
	}

	@Override
	protected void bindListener() {
		backButton.setOnClickListener(listener);
	}

	@Override
	protected void onDestroy() {
		// Dismisses a popup still on screen so its window does not outlive the activity.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Rebuilds the pages from `enroll` and selects the focused venue. For venues [A, B, C] whose
	 * focus id equals B's, `focusIndex` ends at 1 and page B is shown. With no match it stays 0,
	 * and with duplicate ids the last match wins.
	 */
	private void setupFragments() {
		if (enroll != null) {
			if (fragments == null) {
				fragments = new ArrayList<>();
			}
			// The same list instance is held by the adapter after the first call, so it is
			// refilled in place rather than replaced.
			fragments.clear();
			int focusIndex = 0;
			List<CourseStadium> list = enroll.getVenue_list();
			for (int i = 0; i < list.size(); i++) {
				EnrollFragment fragment = new EnrollFragment(list.get(i),
						enroll.getLeave_rule(), courseDetail.getCourse_meta().getCourse_id());
				fragment.setResultListener(listener);
				fragment.setTitle(list.get(i).getName());
				fragments.add(fragment);
				if (list.get(i).getVenue_id().equals(enroll.getFocus_venue_id())) {
					focusIndex = i;
				}
			}
			// The adapter and tab wiring are set up only once; later calls only notify the
			// existing adapter of the refilled list.
			if (adapter == null) {
				adapter = new BaseFragmentViewPagerAdapter(mFragmentManager, fragments);
				viewPager.setAdapter(adapter);
				// Up to three pages on each side of the current one are kept alive, and the 10 dp
				// gap between pages is converted to pixels.
				viewPager.setOffscreenPageLimit(3);
				viewPager.setPageMargin(ScreenUtils.getInstance().dpToPx(10));
				tabLayout.setViewPager(viewPager);
			}
			adapter.notifyDataSetChanged();
			viewPager.setCurrentItem(focusIndex);
		}
	}

	@Override
	protected int getSceneTag() {
		return 185712;
	}

	private void handleEnrollResult(EnrollResult result) {
		// A "yes" flag broadcasts a user change and returns the result under the key "result".
		// Only the literal "no" shows a popup, and any other value does nothing.
		if (StringUtils.isYes(result.getEnroll_ok())) {
			AppBroadcasts.sendUserChange();
			Bundle bundle = new Bundle();
			bundle.putSerializable("result", result);
			setResult(RESULT_SUCCESS, true, bundle);
		} else if (result.getEnroll_ok().equals("no")) {
			// Only one popup is kept. The previous dialog is dismissed before its reference is
			// replaced.
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			dialog = new RichTextDialog(mContext);
			dialog.setTitle(result.getPopup_title());
			dialog.setContent(result.getPopup_wording());
			dialog.show();
		}
	}

	/**
	 * On success the new data replaces `enroll` and the pages are rebuilt; on failure the screen
	 * is left unchanged.
	 */
	private class EnrollInfoCallback extends HttpCallback<Enroll> {

		@Override
		public void onSuccess(int statusCode, Enroll entity) {
			enroll = entity;
			setupFragments();
		}

		@Override
		public void onFail(int statusCode, Throwable error) {

		}
	}

	/**
	 * One listener serves both the back button and every fragment's enrollment result.
	 */
	private class CallBackListener implements View.OnClickListener,
			EnrollFragment.ResultListener {
		@Override
		public void onResult(EnrollResult result) {
			handleEnrollResult(result);
		}

		@Override
		public void onClick(View view) {
			if (view.getId() == com.eltalix.yanxishe.course.R.id.back_enroll) {
				finish();
			}
		}
	}
}
