/*
 * Shows a paged list of articles, either one article column filtered by type (channel 1) or the
 * user's collected articles (channel 2), with pull-to-refresh and load-more. refresh resets
 * page_no to 0 and asks for the first page; update advances page_no and asks for the next one.
 * Both requests come back through onSuccess or onError tagged with ACTION_REFRESH or ACTION_LOAD,
 * which replace or append the adapter rows and keep the list copy in step for position lookups.
 * Tapping a row records a data point with the row's position and opens the article detail route.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.Art;
import com.eltalix.yanxishe.entity.content.ArtContent;
import com.eltalix.yanxishe.modules.data.helper.DataPointHelper;
import com.eltalix.yanxishe.modules.me.model.AccountManager;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.socks.library.KLog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ArtFragment extends AbsBaseFragment {

    /**
     * Action ids sent with each request and switched on in onSuccess and onError to tell a
     * first-page load from a next-page load.
     */
    public static final int ACTION_REFRESH = 1;

    public static final int ACTION_LOAD = 2;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView mRecyclerView;

    private LinearLayoutManager mLinearLayoutManager;

    private BaseQuickAdapter mAdapter;

    private CallBackListener mListener;

    /**
     * Length the load-more check compares the shown rows against; fewer rows than this means no
     * further page is requested.
     */
    private int PAGE_SIZE = 20;

    private String type; //文章类型
    private int channel; //文章接口 1是 文章一级栏目  2是 收藏
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_COLLECT = 2;
    /**
     * Set when a refresh request is sent and cleared by its success or error, so bindData and
     * pull-to-refresh do not start a second refresh while one is pending.
     */
    private boolean isRefreshing = false;
    /**
     * Zero-based index of the last page requested; update raises it before asking, and empty or
     * failed loads lower it again.
     */
    private int page_no = 0;
    private View mLoading;
    private LinearLayout mLayout;

    /**
     * channel should be TYPE_NORMAL or TYPE_COLLECT; the no-argument constructor leaves channel at
     * 0 and type null, and with channel 0 refresh and update send no request.
     */
    public ArtFragment(String type, int channel) {
        this.type = type;
        this.channel = channel;
    }

    public ArtFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_art, null);
    }

    @Override
    protected void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_art_deep);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_art_deep);
        mLoading = view.findViewById(R.id.loading);
        mLayout = (LinearLayout) view.findViewById(R.id.layout_art_collect_null);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();

        // Built only once, so a later initData keeps the existing adapter and its rows.
        if (mAdapter == null) {
            mAdapter = new BaseQuickAdapter<Art, BaseViewHolder>(R.layout.item_listview_art_main, new ArrayList<>()) {

                @Override
                protected void convert(BaseViewHolder holder, Art art) {
                    ImageView img = holder.getView(R.id.image_item_art_main);
                    ImageLoaderUtils.loadImage(mContext, art.getCover_img(), img, R.mipmap.ic_default_white);
                    holder.setText(R.id.text_item_art_main_title, art.getTitle());
                    holder.setText(R.id.text_item_art_main_note, art.getType_display());
                    holder.setText(R.id.text_item_art_main_read_count, art.getView_num_display());
                    // Set on every bind, so a recycled row view always opens the article it
                    // currently shows.
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            skipToArt(art);
                        }
                    });
                }
            };
            // Reads mRecyclerView, which initView assigns.
            mAdapter.setOnLoadMoreListener(mListener, mRecyclerView);
            mAdapter.setAutoLoadMoreSize(PAGE_SIZE);
            mRecyclerView.setAdapter(mAdapter);
        }

    }

    private void skipToArt(Art art) {
        // Source label for the data point: channel 1 gives reading_list_note for atype "note",
        // which also reports UAUtils.artNoteItem, and reading_list_deep otherwise; channel 2 gives
        // article_collect; any other channel keeps this default.
        String from = "reading_list_note";
        if (channel == TYPE_NORMAL) {
            if ("note".equals(art.getAtype())) {
                UAUtils.artNoteItem();
                from = "reading_list_note";
            } else {
                from = "reading_list_deep";
            }
        } else if (channel == TYPE_COLLECT) {
            from = "article_collect";
        }

        // The position comes from getIndex over list, so it is 0 when the article is not found
        // there.
        DataPointHelper.getInstance().addArticleGoto(from, getIndex(art), "article_detail");

        Bundle mBundle = new Bundle();
        mBundle.putString("id", art.getId());
        // The detail page gets only the article id, under the key "id".
        RouterGo routerGo = new RouterGo.Builder(mContext, Protocol.ARTICLE_DETAIL)
                .bundle(mBundle).build();
        HDRouter.getIntance().openUrl(routerGo);
    }

    private int getIndex(Art mArt) {
        // Linear scan that keeps the last match: for ids [x, y, x] and article x it returns 2; no
        // match, or an empty or null list, gives 0.
        int index = 0;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(mArt.getId(), list.get(i).getId())) {
                    index = i;
                }
            }
        }
        return index;
    }

    @Override
    protected void bindData() {
        // The loading view stays until the first response or error hides it.
        mLoading.setVisibility(View.VISIBLE);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider).build());
        // The first load passes 30 to refresh while pull-to-refresh passes 0; this value reaches
        // only the column request, not the collect request.
        if (!isRefreshing)
            refresh(30);
    }

    @Override
    protected void bindListener() {
        mSwipeRefreshLayout.setOnRefreshListener(mListener);
    }

    private class CallBackListener implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onRefresh() {
            if (!isRefreshing)
                refresh(0);
        }

        @Override
        public void onLoadMoreRequested() {
            /*这里的作用是防止下拉刷新的时候还可以上拉加载*/
            mSwipeRefreshLayout.setEnabled(false);

            // Fewer than PAGE_SIZE items means the first page was already short, so paging ends
            // without a request, for example 12 items. Swipe refresh is enabled again at once.
            if (mAdapter.getData().size() < PAGE_SIZE) {
                // Passing true to loadMoreEnd here ends paging for the current data; a later
                // refresh starts paging again.
                mAdapter.loadMoreEnd(true);
                mSwipeRefreshLayout.setEnabled(true);
            } else {
                // update only sends the request; swipe refresh is enabled again right after it
                // returns, without waiting for onSuccess or onError.
                update();

                mSwipeRefreshLayout.setEnabled(true);
            }
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        // The loading view is hidden on any successful response, for both actions.
        mLoading.setVisibility(View.GONE);
        switch (actionId) {
            case ACTION_REFRESH:
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                // handleResult may return null, so a null result, missing data and an empty page
                // are all treated as no data.
                ArtContent mContent = mGsonUtils.handleResult(response, ArtContent.class, true);
                if (mContent != null && mContent.getData() != null && mContent.getData().size() != 0) {
                    // A non-empty first page replaces the adapter rows and the list copy together,
                    // keeping getIndex positions aligned with the rows.
                    mAdapter.setNewData(mContent.getData());
                    mLayout.setVisibility(View.GONE);

                    if (list == null)
                        list = new ArrayList<Art>();
                    list.clear();
                    list.addAll(mContent.getData());

                } else {
                    // With no data the adapter keeps its previous rows; only the collect channel
                    // shows the empty layout.
                    if (channel == TYPE_COLLECT)
                        mLayout.setVisibility(View.VISIBLE);
                }
                break;
            case ACTION_LOAD:
                ArtContent mContent1 = mGsonUtils.handleResult(response, ArtContent.class, true);
                if (mContent1 != null && mContent1.getData() != null && mContent1.getData().size() != 0) {

                    // Rows are appended to the adapter, and to list only once a refresh has
                    // created it.
                    mAdapter.addData(mContent1.getData());
                    mAdapter.loadMoreComplete();
                    if (list != null)
                        list.addAll(mContent1.getData());
                } else {
                    // Undo the page advance from update; for example, after page 2 an empty page 3
                    // sets page_no back to 2.
                    if (page_no > 0)
                        page_no -= 1;
                    mAdapter.loadMoreEnd();
                    KLog.i("数据大小==" + mAdapter.getData().size());
                }
                break;
        }
    }

    private List<Art> list;

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        // Skipped when no Activity is attached, since getString and the toast need one.
        if (getActivity() != null) {
            ToastUtils.toastLong(getString(R.string.net_error));
            mLoading.setVisibility(View.GONE);
            switch (actionId) {
                case ACTION_REFRESH:
                    isRefreshing = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (channel == TYPE_COLLECT)
                        mLayout.setVisibility(View.VISIBLE);
                    break;
                case ACTION_LOAD:
                    // Roll the page back so that a retry after loadMoreFail asks for the same page
                    // again.
                    if (page_no > 0)
                        page_no -= 1;
                    mAdapter.loadMoreFail();
                    break;
            }
        }
    }

    /* 刷新数据
     */
    private void refresh(int tempTime) {
        // page_no is reset before the request is built, so a refresh always asks for page 0.
        page_no = 0;
        if (channel == TYPE_NORMAL) {
            // The column request sends user id, type and page; the collect request sends only user
            // id and page.
            mRequestFactory.getArtList(this, new String[]{AccountManager.getInstance(mContext).getUserId(), type, String.valueOf(page_no)}, ACTION_REFRESH, tempTime);
        } else if (channel == TYPE_COLLECT)
            mRequestFactory.getArticleCollect(this, new String[]{AccountManager.getInstance(mContext).getUserId(), String.valueOf(page_no)}, ACTION_REFRESH);
        isRefreshing = true;
    }

    private void update() {
        // Advanced before the request so the new page number is sent; the callbacks lower it again
        // on empty or failed results.
        page_no += 1;
        if (channel == TYPE_NORMAL) {
            // Uses the same 30 as the first refresh for the column request.
            mRequestFactory.getArtList(this, new String[]{AccountManager.getInstance(mContext).getUserId(), type, String.valueOf(page_no)}, ACTION_LOAD, 30);
        } else if (channel == TYPE_COLLECT)
            mRequestFactory.getArticleCollect(this, new String[]{AccountManager.getInstance(mContext).getUserId(), String.valueOf(page_no)}, ACTION_LOAD);
    }

}
