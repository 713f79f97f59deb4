/*
 * Shows a paged list of coin-shop goods, filtered by goodType, in a pull-to-refresh RecyclerView,
 * and opens the matching detail screen when a good is tapped. bindData builds the shared list and
 * adapter and starts the first refresh. Swipe-to-refresh, the adapter's load-more and item taps
 * all go through one CallBackListener into refresh() (page 0) or update() (next page).
 * RefreshResult replaces the list and toggles the empty-state text, while LoadResult appends to
 * it. initData must run before bindData, because refresh uses the API, callbacks and layout
 * objects it creates; an RxBus event can also trigger a reload.
 */
package com.eltalix.yanxishe.modules.coin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.httpclient.HttpRestManager;
import com.eltalix.yanxishe.httpclient.HttpRxCom;
import com.eltalix.yanxishe.httpclient.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.coin.adapter.CoinShopAdapter;
import com.eltalix.yanxishe.modules.coin.api.CoinRequestApi;
import com.eltalix.yanxishe.modules.coin.bean.CoinGood;
import com.eltalix.yanxishe.modules.coin.bean.CoinGoodList;
import com.eltalix.yanxishe.modules.coin.callback.CoinGoodCallBack;
import com.eltalix.yanxishe.modules.course.tool.CourseSkipHelper;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.UAUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 商城-- 商品列表页
 */
@SuppressLint("ValidFragment")
public class CoinShopFragment extends AbsBaseFragment {
    /**
     * Action that MyReceiver matches on Intents posted to RxBus; when it matches, the list is
     * reloaded from page 0.
     */
    public static final String RECEIVER_ACTION_COIN_COURSE_REFRESH = "RECEIVER_ACTION_COIN_COURSE_REFRESH";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mTextView;

    private LinearLayoutManager mLinearLayoutManager;
    private HorizontalDividerItemDecoration mItemDecoration;

    private CoinRequestApi mCoinRequestApi;

    private CallBackListener mListener;
    private CoinShopAdapter mAdapter;

    /**
     * Backing list for mAdapter: RefreshResult clears and refills this same instance, and
     * LoadResult appends to it.
     */
    private List<CoinGood> list;

    /**
     * Set when a request is sent and cleared in both its success and failure callbacks, so
     * repeated triggers send no duplicate request; the refresh and load flags are independent of
     * each other.
     */
    private boolean isRefreshing = false;
    private boolean isLoading = false;
    private LoadResult mLoadResult;
    private RefreshResult mRefreshResult;

    /**
     * Zero-based page index: refresh() resets it to 0, and update() advances it before asking for
     * the next page.
     */
    private int page = 0;

    /**
     * Sent as the filter of every getCoinGoodList call; stays null when the no-argument
     * constructor is used.
     */
    private String goodType;

    public CoinShopFragment() {
    }

    public CoinShopFragment(String goodType) {
        this.goodType = goodType;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coin_shop, null, false);
    }

    @Override
    protected void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_coin_shop);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_coin_shop);
        mTextView = (TextView) view.findViewById(R.id.text_coin_shop_empty);
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);

        mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .colorResId(R.color.white)
                .sizeResId(R.dimen.spacing_xxs_7)
                .build();

        mListener = new CallBackListener();

        mCoinRequestApi = HttpRestManager.getInstance().create(CoinRequestApi.class);

        mRefreshResult = new RefreshResult();
        mLoadResult = new LoadResult();

        // Subscribes MyReceiver, bound to this fragment through bindComponent, so
        // RECEIVER_ACTION_COIN_COURSE_REFRESH events can reload the list.
        RxBus.getDefault().subscribe(new MyReceiver().bindComponent(this));

    }

    @Override
    protected void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(mItemDecoration);

        // The list is created before the adapter so the adapter and the result callbacks share one
        // instance.
        list = new ArrayList<>();

        mAdapter = new CoinShopAdapter(list, mListener);
        mRecyclerView.setAdapter(mAdapter);

        refresh();
    }

    @Override
    protected void bindListener() {
        mSwipeRefreshLayout.setOnRefreshListener(mListener);
        // Needs mAdapter, which bindData creates, so listeners can only be bound after bindData.
        mAdapter.setOnLoadMoreListener(mListener, mRecyclerView);
    }

    private void refresh() {
        if (!isRefreshing) {
            // Resetting first makes the refresh request always ask for page 0, whatever update()
            // has advanced to.
            page = 0;
            HttpRxCom.doApi(mCoinRequestApi.getCoinGoodList(String.valueOf(page), goodType),
                    mRefreshResult.bindLifeCycle(this));
            isRefreshing = true;
        }
    }

    private void update() {
        if (!isLoading) {
            // Advances before the request; LoadResult rolls it back on an empty page or a failure.
            // For example, with page 2 loaded, a load asks for 3; if page 3 is empty, page returns
            // to 2 and the next load-more asks for 3 again.
            page++;
            HttpRxCom.doApi(mCoinRequestApi.getCoinGoodList(String.valueOf(page), goodType),
                    mLoadResult.bindLifeCycle(this));
            isLoading = true;
        }
    }

    /**
     * One object serves as swipe-refresh listener, load-more listener and item-click callback for
     * the adapter.
     */
    private class CallBackListener implements SwipeRefreshLayout.OnRefreshListener
            , BaseQuickAdapter.RequestLoadMoreListener, CoinGoodCallBack {

        @Override
        public void onRefresh() {
            refresh();
        }

        @Override
        public void onLoadMoreRequested() {
            update();
        }

        @Override
        public void onGoodOnClicked(CoinGood mCoinGood) {
            HashMap<String, String> map = new HashMap<>();
            // Types 0, 2, 3 and 4 log a click event and open CoinGoodDetailActivity with the good
            // serialized under "good"; type 1 opens the course page by course id; any other type
            // does nothing.
            switch (mCoinGood.getGoods_type()) {
                case 0: {
                    map.put("tpye", "社员兑换券");
                    UAUtils.studyValueShopListItem(map);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("good", mCoinGood);
                    startNewActivity(CoinGoodDetailActivity.class, false, mBundle);
                    break;
                }
                case 1: {//跳转课程详情
                    map.put("tpye", "课");
                    UAUtils.studyValueShopListItem(map);
                    CourseSkipHelper.skipToCourse(mContext,mCoinGood.getCourse_meta().getCourse_id());
                    break;
                }
                case 2: {
                    map.put("tpye", "课程兑换券");
                    UAUtils.studyValueShopListItem(map);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("good", mCoinGood);
                    startNewActivity(CoinGoodDetailActivity.class, false, mBundle);
                    break;
                }
                case 3: {
                    map.put("tpye", "评审加速卡");
                    UAUtils.studyValueShopListItem(map);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("good", mCoinGood);
                    startNewActivity(CoinGoodDetailActivity.class, false, mBundle);
                    break;
                }
                case 4: {
                    map.put("tpye", "评审点将卡");
                    UAUtils.studyValueShopListItem(map);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("good", mCoinGood);
                    startNewActivity(CoinGoodDetailActivity.class, false, mBundle);
                    break;
                }
            }
        }
    }

    private class RefreshResult extends CallBackBinder<CoinGoodList> {
        @Override
        public void onSuccess(int requestCode, CoinGoodList data) {
            isRefreshing = false;
            mSwipeRefreshLayout.setRefreshing(false);
            // A non-empty page replaces the list and hides the empty text; a null or empty page
            // clears the list and shows the empty text.
            if (data.getGoods_list() != null && data.getGoods_list().size() > 0) {
                mTextView.setVisibility(View.GONE);
                if (list == null) {
                    list = new ArrayList<>();
                }

                list.clear();
                list.addAll(data.getGoods_list());
                if (mAdapter != null) {
                    // Passes the same list instance back to the adapter after it has been refilled
                    // in place.
                    mAdapter.setNewData(list);
                }
            } else {
                if (list != null) {
                    list.clear();
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                mTextView.setVisibility(View.VISIBLE);
            }


        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            // On failure only the spinner stops; the rows already shown are kept.
            isRefreshing = false;
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private class LoadResult extends CallBackBinder<CoinGoodList> {

        @Override
        public void onSuccess(int requestCode, CoinGoodList data) {
            isLoading = false;
            if (data.getGoods_list() != null && data.getGoods_list().size() > 0) {
                // Ends the load-more state before appending, so the adapter can ask for the
                // following page.
                mAdapter.loadMoreComplete();
                if (list != null) {
                    list.addAll(data.getGoods_list());
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty page tells the adapter that no more pages exist.
                mAdapter.loadMoreEnd(true);
                if (page != 0) page--;
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            // Rolls back the advance made in update() so the next load-more retries the same page;
            // page never drops below 0.
            if (page != 0) page--;
            isLoading = false;
            mAdapter.loadMoreFail();
        }
    }

    private class MyReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent intent) {
            if (TextUtils.equals(intent.getAction(), RECEIVER_ACTION_COIN_COURSE_REFRESH)) {
                refresh();
            }
        }
    }
}
