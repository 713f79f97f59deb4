/*
 * Shows a user's course study records in a pull-to-refresh list with paging, fetched for the user
 * id passed in the fragment arguments. bindData reads the arguments and refreshes page 0;
 * RefreshCallback replaces the shared courses list and hands it to the adapter, while load-more
 * requests advance pageIndex and LoadMoreCallback either appends rows or rolls the index back. The
 * refreshing and loadingMore flags keep at most one request of each kind in flight, and
 * refreshGeneration lets load-more results from before the latest refresh be dropped. The total
 * count from the server reaches getTitle through updateTabCount, which also notifies the tab
 * listener.
 */
package com.eltalix.yanxishe.modules.usercenter;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.HDExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.api.DynamicApi;
import com.eltalix.yanxishe.inter.TabListener;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.analytics.track.AppElementTrack;
import com.eltalix.yanxishe.modules.usercenter.entity.StudyCourseBean;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ClassRecordFragment extends AbsBaseFragment {
	private DynamicApi dynamicApi;
	/**
	 * Rows backing the adapter; after a successful refresh the adapter holds this same list
	 * instance.
	 */
	private ArrayList<StudyCourseBean.StudyCourse> courses = new ArrayList<>(); // 听课记录列表
	/**
	 * Zero-based page last requested; refresh resets it to 0 and load-more advances it by one.
	 */
	private int pageIndex = 0;
	private BaseQuickAdapter<StudyCourseBean.StudyCourse, BaseViewHolder> adapter;
	private XSwipeRefreshLayout swipeRefreshLayout;
	private RecyclerView recyclerView;
	private CourseListListener listener;
	private View noDataView;
	private LinearLayoutManager layoutManager;
	private boolean loadingMore = false;
	private boolean refreshing = false;
	/**
	 * Counts refreshes; each LoadMoreCallback keeps the value from its creation and ignores its
	 * result if a refresh has happened since.
	 */
	private int refreshGeneration;
	private String destUserId;
	/**
	 * Total record count from the server, shown in the tab title only when non-zero.
	 */
	private int totalNum = 0;
	private String tabTitle;
	private TabListener tabListener;

	@Override
	protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_class_record, null);
	}

	@Override
	protected void initView(View mContentView) {
		this.recyclerView = mContentView.findViewById(R.id.recycler_class_record);
		this.swipeRefreshLayout = mContentView.findViewById(R.id.swipe_layout);
		this.noDataView = mContentView.findViewById(R.id.no_data);
		layoutManager = new LinearLayoutManager(mContext);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
				.color(Color.parseColor("#f5f5f5"))
				.size(DisplayUtil.getInstance().dpToPx(3))
				.showLastDivider()
				.build());
		// Starts with a count of 0 so the title is the bare tab title until data arrives.
		updateTabCount(0);
	}

	@Override
	protected void initData() {
		this.listener = new CourseListListener();
		dynamicApi = HttpRestManager.getInstance().createService(DynamicApi.class);
		adapter = new CourseAdapter(R.layout.fragment_class_record_item, courses);
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void bindData() {
		Bundle bundle = getArguments();
		this.destUserId = bundle.getString("key_dest_user_id");
		this.tabTitle = bundle.getString("arg_title");
		// Relies on dynamicApi and adapter from initData, so initData must have run before this.
		refresh();
	}

	@Override
	protected void bindListener() {
		swipeRefreshLayout.setOnRefreshListener(listener);
		adapter.setOnLoadMoreListener(listener, recyclerView);
		adapter.setOnItemClickListener(listener);
	}

	private void refresh() {
		// Without a user id nothing is requested; only the swipe spinner started in onRefresh is
		// cleared.
		if(TextUtils.isEmpty(destUserId)){
			swipeRefreshLayout.setRefreshing(false);
			return;
		}

		// A refresh already in flight absorbs repeated requests. Bumping the generation and
		// clearing loadingMore lets a new load-more start, while the answer to any older one is
		// discarded.
		if (!refreshing) {
			pageIndex = 0;
			refreshGeneration++;
			loadingMore = false;
			HttpRxCom.subscribeWithCallback(dynamicApi.getStudyCourses(destUserId, pageIndex), new RefreshCallback().bindLifeCycle(this));
			refreshing = true;
		}
	}

	private void loadMoreCourses() {
		if(TextUtils.isEmpty(destUserId)){
			return;
		}

		if (!loadingMore) {
			// Advances before the request; the callback moves it back on failure or an empty page,
			// e.g. page 2 failing returns it to 1, so the next attempt asks for 2 again.
			pageIndex = pageIndex + 1;
			HttpRxCom.subscribeWithCallback(dynamicApi.getStudyCourses(destUserId, pageIndex), new LoadMoreCallback().bindLifeCycle(this));
			loadingMore = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The exposure event is sent only when the fragment was given a tab title, carrying the
		// route path and that title.
		if(!TextUtils.isEmpty(tabTitle)){
			EventProperties properties = new EventProperties();
			properties.put("page_id", getRouterPath());
			properties.put("view_tab", tabTitle);
			AppElementTrack.trackViewExposure(properties);
		}
	}

	public void setTabListener(TabListener listener) {
		this.tabListener = listener;
	}

	private void updateTabCount(int num) {
		// Stores the count and asks the tab listener to redraw, which reads getTitle.
		totalNum = num;
		if(this.tabListener != null){
			this.tabListener.onTabSelected();
		}
	}

	@Override
	public String getTitle() {
		// For title "Records" and a total of 12 this gives "Records(12)"; with 0 it gives
		// "Records", and a null title becomes "".
		if (totalNum != 0) {
			return String.format("%s(%s)", tabTitle == null ? "" : tabTitle, totalNum);
		} else {
			return tabTitle==null? "":tabTitle;
		}
	}

	private class CourseListListener implements XSwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
		@Override
		public void onRefresh() {
			// Shows the spinner before refresh, which clears it when the user id is missing or the
			// request finishes.
			swipeRefreshLayout.setRefreshing(true);
			refresh();
		}

		@Override
		public void onLoadMoreRequested() {
			loadMoreCourses();
		}

		@Override
		public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
			// Guards against a position outside the current list.
			if (courses == null || position < 0 || position >= courses.size()) {
				return;
			}

			StudyCourseBean.StudyCourse studyCourse = courses.get(position);
			if (studyCourse == null) {
				return;
			}

			// The course page URL is handed to ARouter as a Uri; rows without one do nothing on
			// click.
			String pageUrl = studyCourse.getPage_url();
			if (!TextUtils.isEmpty(pageUrl)) {
				ARouter.getInstance().build(Uri.parse(pageUrl))
						.navigation(mContext);
			}
		}
	}

	/**
	 * 听课记录列表适配器
	 */
	private class CourseAdapter extends BaseQuickAdapter<StudyCourseBean.StudyCourse, BaseViewHolder> {

		CourseAdapter(@LayoutRes int layoutResId, @Nullable List<StudyCourseBean.StudyCourse> data) {
			super(layoutResId, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, StudyCourseBean.StudyCourse course) {
			if (course != null) {
				// Title joins teacher and course with " | ", e.g. "A" and "B" give "A | B"; the
				// separator is added only when a course title exists.
				StringBuffer buffer = new StringBuffer();
				if (!TextUtils.isEmpty(course.getTeacher_name())) {
					buffer.append(course.getTeacher_name());
				}

				if (!TextUtils.isEmpty(course.getCourse_title())) {
					buffer.append(" | ");
					buffer.append(course.getCourse_title());
				}

				// The tag view is visible only when the sku tag is non-empty.
				helper.setText(R.id.tv_title, buffer.toString())
						.setText(R.id.tv_time, course.getStudy_time())
						.setText(R.id.tv_credit, course.getDesc())
						.setText(R.id.tv_course_tag, course.getSku_tag())
						.setGone(R.id.tv_course_tag, !TextUtils.isEmpty(course.getSku_tag()));
			} else {
				// A null row blanks the text fields so a reused holder does not keep another row's
				// text.
				helper.setText(R.id.tv_title, "")
						.setText(R.id.tv_time, "")
						.setText(R.id.tv_credit, "");
			}
		}
	}

	/**
	 * 刷新回调
	 */
	private class RefreshCallback extends CallBackBinder<StudyCourseBean> {
		@Override
		public void onSuccess(int code, StudyCourseBean courseBean) {
			// Clears the flag and spinner first so later refreshes are accepted whatever the
			// outcome.
			refreshing = false;
			swipeRefreshLayout.setRefreshing(false);
			if (courses == null) {
				courses = new ArrayList<>();
			}
			// The list is emptied in place and then passed to setNewData, so adapter and fragment
			// share one list.
			courses.clear();

			if (courseBean != null && courseBean.getStudy_course_list() != null && courseBean.getStudy_course_list().size() > 0) {
				courses.addAll(courseBean.getStudy_course_list());
				updateTabCount(courseBean.getTotal_num());
				if (adapter != null) {
					adapter.setNewData(courses);
				}
			} else {
				// With no records the count goes to 0 and the adapter shows an empty view with the
				// no-study-record tip.
				updateTabCount(0);
				adapter.setNewData(null);
				ErrorData errorData = new ErrorData(" ", mContext.getString(R.string.no_lesson_study_record_second_tip), R.mipmap.no_practise_default);
				View errorView = HDExceptionViewManager.getInstance().createErrorView(mContext, errorData);
				adapter.setEmptyView(errorView);
			}
		}

		@Override
		public void onFail(int code, Throwable t) {
			refreshing = false;
			swipeRefreshLayout.setRefreshing(false);
			updateTabCount(0);
			adapter.setNewData(null);

			// The error view is built from the throwable and replaces the list content.
			ErrorData errorData = HDExceptionViewManager.getInstance().toErrorData(t);
			View errorView = HDExceptionViewManager.getInstance().createErrorView(mContext, errorData);
			adapter.setEmptyView(errorView);
		}
	}

	/**
	 * 加载更多回调
	 */
	private class LoadMoreCallback extends CallBackBinder<StudyCourseBean> {
		/**
		 * Captured when the callback is created, that is, when the load-more request is sent.
		 */
		private final int generation = refreshGeneration;

		@Override
		public void onSuccess(int code, StudyCourseBean courseBean) {
			// Drops a page requested before the latest refresh so it is not appended to the new
			// list.
			if (generation != refreshGeneration) {
				return;
			}
			loadingMore = false;
			if (courseBean == null || courseBean.getStudy_course_list() == null
					|| courseBean.getStudy_course_list().size() <= 0) {
				// An empty page ends paging, and the index goes back to the last page that had
				// data.
				adapter.loadMoreEnd(true);
				if (pageIndex != 0) {
					pageIndex = pageIndex - 1;
				}
				return;
			}
			adapter.loadMoreComplete();
			// When the adapter already holds the courses list, adding to it here as well would
			// duplicate rows, so only addData appends.
			if (courses != null && courses != adapter.getData()) {
				courses.addAll(courseBean.getStudy_course_list());
			}
			adapter.addData(courseBean.getStudy_course_list());
		}

		@Override
		public void onFail(int code, Throwable t) {
			if (generation != refreshGeneration) {
				return;
			}
			// Rolls the index back so a retry requests the same page, then marks the load as
			// failed in the adapter.
			if (pageIndex != 0) {
				pageIndex = pageIndex - 1;
			}
			loadingMore = false;
			adapter.loadMoreFail();
		}
	}
}
