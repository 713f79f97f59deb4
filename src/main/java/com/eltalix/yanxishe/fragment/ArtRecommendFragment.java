/*
 * Shows the "recommend" article list. The list and its ArtMainAdapter stay null until the first
 * refresh returns data. bindData attaches the layout manager made in initData and starts a
 * refresh. A scroll listener loads the next page when scrolling stops with the last row fully
 * visible. Requests go through mRequestFactory.getArtList with the user id, "recommend" and the
 * page. Replies reach onSuccess or onError by ACTION_REFRESH or ACTION_LOAD. Until the adapter
 * exists, clicks, paging and localUpdate do nothing.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.article.ArticleNoteActivity;
import com.eltalix.yanxishe.adapter.ArtMainAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.Art;
import com.eltalix.yanxishe.entity.content.ArtContent;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.widget.DefaultDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ArtRecommendFragment extends AbsBaseFragment
{
	/**
	 * Null until the first refresh result arrives; the scroll check and localUpdate both test for
	 * null.
	 */
	private List<Art> list;
	private CallBackListener mListener;
	private RecyclerView mRecyclerView;
	/**
	 * Created lazily in initList on the first refresh that returns data, and then reused.
	 */
	private ArtMainAdapter mAdapter;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private LinearLayoutManager mLinearLayoutManager;
	private View mLoading;

	public static final int ACTION_REFRESH = 1;
	public static final int ACTION_LOAD = 2;
	private boolean isRefreshing = false;
	private boolean isLoading = false;
	private int page = 0;

	@Override
	protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_art_recommend, null);
	}

	@Override
	protected void initView(View view)
	{
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_art_recommend);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_art_recommend);
		mLoading = view.findViewById(R.id.loading);
		mLoading.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData()
	{
		mListener = new CallBackListener();
		// Made here but attached in bindData, so initData must run first.
		mLinearLayoutManager = new LinearLayoutManager(mContext);
	}

	@Override
	protected void bindData()
	{
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
		mRecyclerView.addItemDecoration(new DefaultDivider(mContext, R.color.c09_divider_color));

		if (!isRefreshing)
		{
			refresh(30);
		}
	}

	@Override
	protected void bindListener()
	{
		mSwipeRefreshLayout.setOnRefreshListener(mListener);
		mRecyclerView.setOnScrollListener(mListener);
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId)
	{
		super.onSuccess(response, headers, url, actionId);
		mLoading.setVisibility(View.GONE);

		switch (actionId)
		{
		case ACTION_REFRESH:
			isRefreshing = false;
			mSwipeRefreshLayout.setRefreshing(false);
			ArtContent mContent = mGsonUtils.handleResult(response, ArtContent.class, true, mContext);

			if (list == null)
			{
				list = new ArrayList<Art>();
			}
			// Cleared before the result is checked, so a refresh without data empties the list.
			list.clear();

			if (mContent != null && mContent.getData() != null)
			{
				list.addAll(mContent.getData());
				// With data, initList makes the adapter the first time and redraws.
				initList();
			} else
			{
				// Without data, updateList redraws only if an adapter already exists; on a first
				// refresh the RecyclerView stays without an adapter.
				updateList();
			}
			break;

		case ACTION_LOAD:
			isLoading = false;
			ArtContent mArtContent = mGsonUtils.handleResult(response, ArtContent.class, true, mContext);

			if (mArtContent != null && mArtContent.getData() != null && mArtContent.getData().size() != 0
					&& list != null)
			{
				// Appended in place, so the adapter, which shares this list, sees the rows after
				// updateList.
				list.addAll(mArtContent.getData());
				updateList();

			} else
			{
				// page steps back, but never below 0, so an empty page is asked for again on the
				// next bottom scroll.
				if (page > 0)
				{
					page--;
				}
				ToastUtils.toastShort("没有更多文章了");
			}

			break;
		}
	}

	@Override
	public void onError(String errorMsg, String url, int actionId)
	{
		super.onError(errorMsg, url, actionId);
		// Only the loading view and flags are reset; no message is shown.
		mLoading.setVisibility(View.GONE);

		switch (actionId)
		{
		case ACTION_REFRESH:
			isRefreshing = false;
			mSwipeRefreshLayout.setRefreshing(false);
			break;

		case ACTION_LOAD:
			if (page > 0)
			{
				page--;
			}
			isLoading = false;
			break;
		}
	}

	/**
	 * 刷新，加载第一页
	 */
	private void refresh(int tempTime)
	{
		page = 0;
		mRequestFactory.getArtList(this, new String[] { mSp.getUserid(mContext), "recommend", String.valueOf(page) },
				ACTION_REFRESH, tempTime);
		// Flagged after the request is sent; onRefresh checks it to skip repeat pulls.
		isRefreshing = true;
	}

	/**
	 * 加载
	 */
	private void update()
	{
		// Incremented before sending, e.g. 0 → 1 after a refresh; the callbacks undo this if
		// nothing usable comes back.
		page++;
		mRequestFactory.getArtList(this, new String[] { mSp.getUserid(mContext), "recommend", String.valueOf(page) },
				ACTION_LOAD, 30);
		isLoading = true;
	}

	/**
	 * 列表数据更新
	 */
	private void initList()
	{
		// The adapter is constructed over the current list, so later clears and appends show up
		// after a notify.
		if (mAdapter == null)
		{
			mAdapter = new ArtMainAdapter(list, mContext);
			mAdapter.setOnItemClicked(mListener);
			mRecyclerView.setAdapter(mAdapter);
		}

		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 列表刷新
	 */
	private void updateList()
	{
		// Allows a redraw before any adapter exists without failing.
		if (mAdapter != null)
		{
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 本地更新列表数据
	 */
	public void localUpdate(Art mArt)
	{
		// Does nothing until the first refresh has created both list and adapter; matching ids are
		// replaced in place.
		if (list != null && mAdapter != null)
		{
			for (int i = 0; i < list.size(); i++)
			{
				if (list.get(i).getId().equals(mArt.getId()))
				{
					list.remove(i);
					list.add(i, mArt);
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 监听
	 */
	private class CallBackListener extends RecyclerView.OnScrollListener implements SwipeRefreshLayout.OnRefreshListener, ArtMainAdapter.OnItemClicked
	{
		@Override
		public void onRefresh()
		{
			if (!isRefreshing)
			{
				refresh(0);
			}
		}

		@Override
		public void onItemClicked(int position)
		{
			Bundle mBundle = new Bundle();
			// Reads the row from list by the adapter position, since both hold the same list.
			mBundle.putString(ArticleNoteActivity.ID, list.get(position).getId());
			startNewActivityForResult(ArticleNoteActivity.class, 3, mBundle);
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState)
		{
			super.onScrollStateChanged(recyclerView, newState);
			// Before the first refresh reply, list is null, so scrolling never triggers paging.
			if (!isLoading && newState == RecyclerView.SCROLL_STATE_IDLE && list != null && list.size() != 0)
			{
				// Example: with 10 rows, the last fully visible index 9 (10 − 1) triggers a
				// request for the next page.
				if (mLinearLayoutManager.findLastCompletelyVisibleItemPosition() == (list.size() - 1))
				{
					update();
				}
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy)
		{
			super.onScrolled(recyclerView, dx, dy);
		}
	}
}
