/*
 * Shows the "note" article list with an ArtMainAdapter built over this fragment's own list, which
 * is filled and redrawn in place. bindData starts a refresh of page 0. A scroll listener asks for
 * the next page when scrolling stops with the last row fully visible. Requests go through
 * mRequestFactory.getArtList with the user id, "note" and the page. Replies reach onSuccess or
 * onError by ACTION_REFRESH or ACTION_LOAD, where isRefreshing, isLoading and page are settled.
 * initData creates the listener, so it has to run before bindListener.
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
public class ArtNoteFragment extends AbsBaseFragment
{
	/**
	 * The adapter is given this list at construction, so every change is made to this object in
	 * place and followed by notifyDataSetChanged.
	 */
	private List<Art> list = new ArrayList<Art>();
	private CallBackListener mListener;
	private RecyclerView mRecyclerView;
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
	public View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_art_note, null);
	}

	@Override
	public void initView(View view)
	{
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_art_note);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_art_note);
		mLoading = view.findViewById(R.id.loading);
		mLoading.setVisibility(View.VISIBLE);
	}

	@Override
	public void initData()
	{
		// The layout manager, divider, adapter and listener are set up together only once.
		if (mAdapter == null)
		{
			mLinearLayoutManager = new LinearLayoutManager(mContext);
			mRecyclerView.setLayoutManager(mLinearLayoutManager);
			mRecyclerView.addItemDecoration(new DefaultDivider(mContext, R.color.c09_divider_color));
			mAdapter = new ArtMainAdapter(list, mContext);
			mListener = new CallBackListener();
			mAdapter.setOnItemClicked(mListener);
			mRecyclerView.setAdapter(mAdapter);
		}
	}

	@Override
	public void bindData()
	{
		if (!isRefreshing)
		{
			refresh(30);
		}
	}

	@Override
	public void bindListener()
	{
		mSwipeRefreshLayout.setOnRefreshListener(mListener);
		// The same listener gets scroll callbacks, and these drive paging in place of an adapter
		// load-more footer.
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
			// The list is emptied before the result is checked, so a result without data leaves
			// it empty.
			list.clear();
			if (mContent != null && mContent.getData() != null)
			{
				list.addAll(mContent.getData());
			}
			// Redraws even when the list was just emptied, so stale rows disappear.
			mAdapter.notifyDataSetChanged();
			break;

		case ACTION_LOAD:
			isLoading = false;
			ArtContent mArtContent = mGsonUtils.handleResult(response, ArtContent.class, true, mContext);

			if (mArtContent != null && mArtContent.getData() != null && mArtContent.getData().size() != 0
					&& list != null)
			{
				// New rows are appended after the current ones, so positions seen by onItemClicked
				// stay valid.
				list.addAll(mArtContent.getData());
				mAdapter.notifyDataSetChanged();

			}
			else
			{
				// An empty page counts as the end; page steps back so the next bottom scroll asks
				// for the same page again.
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
		// Errors only hide the loading view and reset state; no message is shown here.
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
		// Flagged before the request is sent, so any pull that arrives meanwhile is ignored by
		// onRefresh.
		isRefreshing = true;
		mRequestFactory.getArtList(this, new String[] { mSp.getUserid(mContext), "note", String.valueOf(page) },
				ACTION_REFRESH, tempTime);
	}

	/**
	 * 加载
	 */
	private void update()
	{
		page++;
		mRequestFactory.getArtList(this, new String[] { mSp.getUserid(mContext), "note", String.valueOf(page) },
				ACTION_LOAD, 30);
		isLoading = true;
	}

	/**
	 * 本地更新列表数据
	 */
	public void localUpdate(Art mArt)
	{
		// Replaces each row whose id matches mArt's in place and redraws; an unknown id leaves the
		// list as it is.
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
			// position indexes straight into list, which is the same list the adapter draws.
			mBundle.putString(ArticleNoteActivity.ID, list.get(position).getId());
			startNewActivityForResult(ArticleNoteActivity.class, 3, mBundle);
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState)
		{
			super.onScrollStateChanged(recyclerView, newState);
			// Paging only starts once scrolling has stopped, nothing is pending and the list has
			// rows.
			if (!isLoading && newState == RecyclerView.SCROLL_STATE_IDLE && list != null && list.size() != 0)
			{
				// Example: with 20 rows, the last fully visible index must be 19 (20 − 1) before
				// page 1 is asked for.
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
