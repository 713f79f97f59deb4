/*
 * Shows the user's enrolled courses as a paged list with pull-to-refresh and load-more at the
 * bottom. refresh resets to page 0 and replaces the list, while update asks for the next page and
 * appends it. isRefreshing and isLoading stop duplicate requests, and staleLoad drops a page reply
 * that was still pending when a refresh began. An empty or failed page load rolls page back so the
 * next scroll to the end retries the same page. Tapping an item opens EnrollSuccessActivity with
 * that course's id.
 */
package com.eltalix.yanxishe.fragment;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.enroll.EnrollSuccessActivity;
import com.eltalix.yanxishe.adapter.EnrollHistoryAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseSign;
import com.eltalix.yanxishe.entity.content.CourseSignContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EnrollHistoryFragment extends AbsBaseFragment {

	public static final int ACTION_REFRESH = 1;
	public static final int ACTION_LOAD = 2;

	private CallBackListener mListener;
	private EnrollHistoryAdapter mAdapter;
	private LinearLayoutManager mLinearLayoutManager;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private RecyclerView mRecyclerView;
	private List<CourseSign> list;

	private boolean isRefreshing = false;
	private boolean isLoading = false;
	/** Set when a refresh starts while a load is pending, so that load's reply is dropped. */
	private boolean staleLoad = false;
	/**
	 * Index of the last requested page: refresh sets it to 0 and update increments it before
	 * sending.
	 */
	private int page = 0;

	@Override
	protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_enroll_history, null, false);
	}

	@Override
	protected void initView(View view) {
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_enroll);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_enroll);
	}

	@Override
	protected void initData() {
		mListener = new CallBackListener();
		mLinearLayoutManager = new LinearLayoutManager(mContext);
	}

	@Override
	protected void bindData() {
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
		if (!isRefreshing) {
			// The first load passes 30 as the request's last argument, while a user pull passes 0.
			refresh(30);
		}
	}

	@Override
	protected void bindListener() {
		mSwipeRefreshLayout.setOnRefreshListener(mListener);
		mRecyclerView.setOnScrollListener(mListener);
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);
		switch (actionId) {
		case ACTION_REFRESH:
			// Flag and spinner are cleared before parsing so a bad reply cannot leave the spinner
			// running.
			isRefreshing = false;
			mSwipeRefreshLayout.setRefreshing(false);
			CourseSignContent mContent = mGsonUtils.handleResult(response, CourseSignContent.class);
			if (mContent != null && mContent.getCourse_list() != null) {
				// The list and adapter are created on the first successful refresh; later
				// refreshes reuse them and only notify the adapter.
				if (list == null) {
					list = new ArrayList<CourseSign>();
				}
				list.clear();
				list.addAll(mContent.getCourse_list());
				if (mAdapter == null) {
					mAdapter = new EnrollHistoryAdapter(mContext, list);
					mAdapter.setOnItemClicked(mListener);
					mRecyclerView.setAdapter(mAdapter);
				}
				mAdapter.notifyDataSetChanged();
			}
			break;
		case ACTION_LOAD:
			isLoading = false;
			// If page 2 is pending and the user pulls to refresh, refresh sets staleLoad; the
			// page-2 reply is then discarded instead of being appended after the fresh page 0.
			if (staleLoad) {
				staleLoad = false;
				break;
			}
			CourseSignContent mCourseSignContent = mGsonUtils.handleResult(response, CourseSignContent.class);
			if (mCourseSignContent == null || mCourseSignContent.getCourse_list() == null || mCourseSignContent.getCourse_list().size() == 0) {
				// Nothing more to load: roll back the page counter
				if (page > 0) {
					page -= 1;
				}
			} else {
				// If no refresh has succeeded yet, list and adapter are null and the page is
				// dropped.
				if (list != null) {
					list.addAll(mCourseSignContent.getCourse_list());
				}
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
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
		case ACTION_REFRESH:
			isRefreshing = false;
			mSwipeRefreshLayout.setRefreshing(false);
			break;
		case ACTION_LOAD:
			// A failed load undoes the increment from update, and the pending load that staleLoad
			// referred to has now ended.
			if (page > 0) {
				page -= 1;
			}
			isLoading = false;
			staleLoad = false;
			break;
		default:
			break;
		}
	}

	private class CallBackListener extends RecyclerView.OnScrollListener implements SwipeRefreshLayout.OnRefreshListener, EnrollHistoryAdapter.OnItemClicked {

		@Override
		public void onRefresh() {
			if (!isRefreshing) {
				refresh(0);
			}
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			// Load the next page once scrolling stops at the last item
			if (!isLoading && newState == RecyclerView.SCROLL_STATE_IDLE) {
				if (list != null && list.size() != 0) {
					// Fires only when the last item is fully shown, e.g. position 9 of a 10-item
					// list.
					if (mLinearLayoutManager.findLastCompletelyVisibleItemPosition() == list.size() - 1) {
						update();
					}
				}
			}
			super.onScrollStateChanged(recyclerView, newState);
		}

		@Override
		public void onItemClicked(int position) {
			Bundle mBundle = new Bundle();
			// Safe to index list here because items exist only after a refresh has filled it.
			mBundle.putSerializable("id", list.get(position).getCourse_meta().getCourse_id());
			startNewActivity(EnrollSuccessActivity.class, false, mBundle);
		}

	}

	private void refresh(int tempTime) {
		page = 0;
		// Marks any load still pending as stale so its late reply cannot append to the fresh list.
		staleLoad = isLoading;
		mRequestFactory.getEnrollCourse(this, new String[] { String.valueOf(page) }, ACTION_REFRESH, tempTime);
		isRefreshing = true;
	}

	private void update() {
		page += 1;
		mRequestFactory.getEnrollCourse(this, new String[] { String.valueOf(page) }, ACTION_LOAD, 30);
		isLoading = true;
	}

}
