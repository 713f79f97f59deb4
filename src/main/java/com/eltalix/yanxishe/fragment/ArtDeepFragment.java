/*
 * Shows the "deep" article list in a RecyclerView through an inline BaseQuickAdapter, with
 * swipe-to-refresh and the adapter's own load-more footer. bindData starts the first refresh, and
 * each request goes through mRequestFactory.getArtList with the user id, "deep" and the page
 * number. Results come back to onSuccess or onError, tagged with ACTION_REFRESH or ACTION_LOAD.
 * isRefreshing and isLoading stop a second request of the same kind while one is pending. page
 * holds the last page asked for and is rolled back when a load fails or comes back empty. initView
 * has to run before initData and bindData, because both use the views it looks up.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.widget.TemplateLoadMoreView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.Art;
import com.eltalix.yanxishe.entity.content.ArtContent;
import com.eltalix.yanxishe.modules.article.ArticleNoteActivity;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ArtDeepFragment extends AbsBaseFragment
{
	/**
	 * One object receives both swipe-refresh and adapter load-more callbacks, so both paths share
	 * the isRefreshing/isLoading guards.
	 */
	private CallBackListener mListener;
	private RecyclerView mRecyclerView;
	private BaseQuickAdapter mAdapter;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private LinearLayoutManager mLinearLayoutManager;
	private View mLoading;

	/**
	 * Page size: more pages are asked for only once a full page is shown (BRVAH 1.x's openLoadMore
	 * took it; the 2.x adapter pages without it).
	 */
	private int PAGE_SIZE = 50;
	public static final int ACTION_REFRESH = 1;
	public static final int ACTION_LOAD = 2;
	/**
	 * Set when a refresh request is sent and cleared in onSuccess or onError, so repeated swipes
	 * or the first bindData don't send a duplicate refresh.
	 */
	private boolean isRefreshing = false;
	private boolean isLoading = false;
	/**
	 * Zero-based index of the last requested page; refresh resets it to 0 and update advances it
	 * before asking.
	 */
	private int page = 0;

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
	}

	@Override
	protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_art_deep, null);
	}

	@Override
	protected void initView(View view)
	{
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_art_deep);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_art_deep);
		mLoading = view.findViewById(R.id.loading);
		mLoading.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData()
	{
		// Created before the adapter so that setOnLoadMoreListener below gets a live listener;
		// bindListener later reuses this same object.
		mListener = new CallBackListener();
		
		// The adapter is built and attached only once, so a repeated initData keeps the rows
		// already shown.
		if (mAdapter == null)
		{
			mAdapter = new BaseQuickAdapter<Art, BaseViewHolder>(R.layout.item_listview_art_main, new ArrayList<Art>())
			{
				@Override
				protected void convert(BaseViewHolder holder, final Art art)
				{
					ImageView img = holder.getView(R.id.image_item_art_main);
					ImageLoaderUtils.loadImage(mContext, art.getCover_img(), img, R.drawable.default_list_small);
					holder.setText(R.id.text_item_art_main_title, art.getTitle());
					holder.setText(R.id.text_item_art_main_note, art.getType_display());
					holder.setText(R.id.text_item_art_main_praise_count, String.valueOf(art.getLike_num()));
					holder.setText(R.id.text_item_art_main_read_count, art.getView_num_display());

					holder.getConvertView().setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// Passes only the article id; the opened screen is started with
							// request code 3.
							Bundle mBundle = new Bundle();
							mBundle.putString(ArticleNoteActivity.ID, art.getId());
							startNewActivityForResult(ArticleNoteActivity.class, 3, mBundle);
						}
					});
				}
			};

			mAdapter.setOnLoadMoreListener(mListener);
			mAdapter.setEnableLoadMore(true);
			
			// 加载回调的布局
			mAdapter.setLoadMoreView(new TemplateLoadMoreView());
			
			mRecyclerView.setAdapter(mAdapter);
		}

	}

	@Override
	protected void bindData()
	{
		mLinearLayoutManager = new LinearLayoutManager(mContext);
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
		mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
				.color(getResources().getColor(R.color.c09_divider_color)).sizeResId(R.dimen.divider).build());

		if (!isRefreshing)
		{
			refresh(30);
		}
	}

	@Override
	protected void bindListener()
	{
		mSwipeRefreshLayout.setOnRefreshListener(mListener);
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
			if (mContent != null && mContent.getData() != null)
			{
				// Replaces every row with the first page; a result with no data leaves the old
				// rows in place.
				mAdapter.setNewData(mContent.getData());
			}
			break;

		case ACTION_LOAD:
			isLoading = false;
			ArtContent mArtContent = mGsonUtils.handleResult(response, ArtContent.class, true, mContext);

			// An empty page is treated as the end of the list. page is rolled back and
			// loadMoreEnd tells the adapter no page is left.
			if (mArtContent != null && mArtContent.getData() != null && mArtContent.getData().size() != 0)
			{
				// Appends the page and clears the footer's loading state so the next scroll to the
				// bottom can ask again.
				mAdapter.addData(mArtContent.getData());
				mAdapter.loadMoreComplete();
			} else
			{
				// The guard keeps page from going below 0, e.g. page 1 comes back empty, so page
				// returns to 0 and the same page 1 is asked for next time.
				if (page > 0)
				{
					page--;
				}
				
				mAdapter.loadMoreEnd();
				ToastUtils.toastShort("没有更多文章了");
			}

			break;
		}
	}

	@Override
	public void onError(String errorMsg, String url, int actionId)
	{
		super.onError(errorMsg, url, actionId);
		// Shown for any failed request, whether refresh or load.
		ToastUtils.toastLong(getString(R.string.not_available_network));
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
			// Puts the footer into its failed state; page was already rolled back, so a retry asks
			// for the same page again.
			mAdapter.loadMoreFail();
			break;
		}
	}

	/**
	 * 刷新，加载第一页
	 */
	private void refresh(int tempTime)
	{
		// Reset before the request so the refresh always asks for page "0"; tempTime is passed
		// straight through, with 30 on first display and 0 on a swipe.
		page = 0;
		mRequestFactory.getArtList(this, new String[] { mSp.getUserid(mContext), "deep", String.valueOf(page) },
				ACTION_REFRESH, tempTime);
		isRefreshing = true;
	}

	/**
	 * 加载
	 */
	private void update()
	{
		// Incremented before the request, e.g. after a refresh page goes 0 → 1 and "1" is sent;
		// onSuccess or onError undo it if nothing usable returns.
		page++;
		mRequestFactory.getArtList(this, new String[] { mSp.getUserid(mContext), "deep", String.valueOf(page) },
				ACTION_LOAD, 30);
		isLoading = true;
	}

	/**
	 * 本地更新列表数据
	 */
	public void localUpdate(Art mArt)
	{
		// Swaps every row whose id equals mArt's id for mArt at the same index and redraws,
		// leaving the order and the other rows unchanged; a missing id changes nothing.
		if (mAdapter != null && mAdapter.getData() != null)
		{
			ArrayList<Art> list = (ArrayList<Art>) mAdapter.getData();
			if (list != null)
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
	}

	/**
	 * 监听
	 */
	private class CallBackListener implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener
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
		public void onLoadMoreRequested()
		{
			// While a page is in flight, further load-more callbacks are ignored.
			if (!isLoading)
			{
				// A list shorter than one page has no more pages.
				if (mAdapter.getData().size() < PAGE_SIZE)
				{
					// Example: a refresh that returned 30 articles gives 30 < 50, so the list ends
					// here and true hides the end footer; with 50 rows, update asks for page 1.
					mAdapter.loadMoreEnd(true);
					return;
				}
				update();
			}
		}
	}
}
