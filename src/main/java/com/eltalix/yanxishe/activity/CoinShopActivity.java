/*
 * Lists goods page by page, with pull-to-refresh and load-on-scroll, under a header showing the
 * stored user's avatar and name. refresh requests page 0 and replaces the list. update requests
 * the next page when scrolling stops on the last item, and appends its items to the list. Both
 * share the page counter, the isRefreshing and isLoading flags, and the generation counters that
 * let a page load sent before a newer refresh be discarded. An RxBus event carrying
 * RECEIVER_ACTION_REFRESH also triggers a refresh, and tapping a good opens a good detail screen
 * or a course screen depending on its type.
 */
package com.eltalix.yanxishe.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.CoinShopAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.modules.coin.bean.CoinGood;
import com.eltalix.yanxishe.modules.coin.bean.CoinGoodList;
import com.eltalix.yanxishe.entity.content.CoinGoodListContent;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.StringUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.widget.CircleImageView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CoinShopActivity extends AbsBaseActivity {

    /**
     * Intent action that RefreshReceiver reacts to. Other actions arriving on the bus are ignored.
     */
    public static final String RECEIVER_ACTION_REFRESH = "RECEIVER_ACTION_REFRESH";

    /**
     * Request ids for the first page and for later pages. onSuccess and onError branch on them.
     */
    public static final int ACTION_REFRESH = 1;
    public static final int ACTION_LOAD = 2;

    private BackButton mBackButton;
    private CircleImageView mImageView;
    private TextView textName;
    private TextView textContent;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    private LinearLayoutManager mLinearLayoutManager;
    private HorizontalDividerItemDecoration mItemDecoration;

    private CoinShopAdapter mAdapter;
    private CallBackListener mListener;
    private CoinGoodList mCoinGoodList;
    private List<CoinGood> list;

    /**
     * Set when a request is sent and cleared in onSuccess or onError. onRefresh and
     * onScrollStateChanged check them so that a second swipe refresh or a second page load does
     * not start while one is pending.
     */
    private boolean isRefreshing = false;
    private boolean isLoading = false;
    /**
     * Index of the last page requested. refresh resets it to 0 and each update adds 1.
     */
    private int page = 0;
    /**
     * Counts refresh requests. A page load that was sent before the latest refresh is dropped.
     */
    private int refreshGeneration = 0;
    /**
     * Copy of refreshGeneration taken when a page load is sent. A later refresh makes the two
     * differ: for example, a load is sent at generation 2, a refresh raises the count to 3, and
     * the load's response is skipped.
     */
    private int loadGeneration = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_coin_shop);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_coin_shop);
        mImageView = (CircleImageView) findViewById(R.id.image_coin_shop_avatar);
        textName = (TextView) findViewById(R.id.text_coin_shop_name);
        textContent = (TextView) findViewById(R.id.text_coin_shop_content);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_coin_shop);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_coin_shop);
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);

        mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .colorResId(R.color.white)
                .sizeResId(R.dimen.spacing_xs_10)
                .build();

        mListener = new CallBackListener();

        // Subscribes the refresh receiver to the app-wide bus, bound to this activity through
        // bindComponent.
        RxBus.getDefault().subscribe(new RefreshReceiver().bindComponent(this));
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(mItemDecoration);
        ImageLoaderUtils.loadImageNoAn(mContext, mSp.getAvatar(mContext), mImageView, R.mipmap.ic_avatar_light);
        textName.setText(mSp.getName(mContext) + "   您好！");
        // Starts the first page request as soon as the header is bound.
        refresh();
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        mSwipeRefreshLayout.setOnRefreshListener(mListener);
        mRecyclerView.setOnScrollListener(mListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);

        switch (actionId) {
            case ACTION_REFRESH:
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);

                CoinGoodListContent mContent = mGsonUtils.handleResult(response, CoinGoodListContent.class);

                if (mContent != null && mContent.getData() != null) {
                    mCoinGoodList = mContent.getData();

                    if (mCoinGoodList != null) {

                        // A refresh response replaces the header text, built from two colored
                        // parts, and the whole list.
                        List<RichText> temp = new ArrayList<>();

                        RichText mRichText = new RichText();
                        mRichText.setStr(mCoinGoodList.getUser_identity());
                        mRichText.setTextColorId(R.color.c07_themes_color);
                        temp.add(mRichText);

                        RichText mRichText1 = new RichText();
                        mRichText1.setStr(mCoinGoodList.getPrice_identity());
                        mRichText1.setTextColorId(R.color.c18_themes_color);
                        temp.add(mRichText1);

                        textContent.setText(StringUtils.richText2String(temp,mContext));

                        if (mCoinGoodList.getGoods_list() != null) {
                            // The list object is created once and then cleared and refilled. The
                            // adapter is built with it only on the first refresh and is afterwards
                            // only notified.
                            if (list == null) {
                                list = new ArrayList<>();
                            }

                            list.clear();
                            list.addAll(mCoinGoodList.getGoods_list());

                            if (mAdapter == null) {
                                mAdapter = new CoinShopAdapter(mContext, list);
                                mAdapter.setOnGoodDetail(mListener);
                                mRecyclerView.setAdapter(mAdapter);
                            }

                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }

                break;

            case ACTION_LOAD:
                isLoading = false;
                // isLoading is cleared before this check so a dropped stale response does not
                // block further loads. The skipped items would belong to a list that a newer
                // refresh has already replaced.
                if (loadGeneration != refreshGeneration) {
                    break;
                }

                mContent = mGsonUtils.handleResult(response, CoinGoodListContent.class);

                if (mContent != null && mContent.getData() != null) {
                    mCoinGoodList = mContent.getData();

                    if (mCoinGoodList != null && mCoinGoodList.getGoods_list() != null) {
                        // Items are appended only when a refresh has already created the list and
                        // the adapter.
                        if (list != null) {
                            list.addAll(mCoinGoodList.getGoods_list());
                        }

                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }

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
                // A failed load undoes its page increment so the next scroll asks for the same
                // page again, e.g. a failed page 3 goes back to 2. This is skipped at page 0, or
                // when a newer refresh has already reset the counter.
                if (page > 0 && loadGeneration == refreshGeneration) {
                    page--;
                }
                isLoading = false;
                break;
        }
    }

    private class CallBackListener extends RecyclerView.OnScrollListener implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, CoinShopAdapter.OnGoodDetail {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.back_coin_shop:
                    finish();
                    break;
            }
        }

        @Override
        public void onRefresh() {
            // Ignores swipe gestures while a refresh is pending, so the swipe layout keeps one
            // refresh request in flight.
            if (!isRefreshing) {
                refresh();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // A new page is requested only when no load is pending, scrolling has stopped and the
            // last item is fully visible, e.g. with 20 items, when position 19 is completely on
            // screen.
            if (!isLoading) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (list != null && list.size() != 0) {
                        if (mLinearLayoutManager.findLastCompletelyVisibleItemPosition() == (list.size() - 1)) {
                            update();
                        }
                    }
                }
            }
        }

        @Override
        public void onGoodDetail(CoinGood mCoinGood, int position) {

            // Type 0 opens the good detail screen with the good itself. Type 1 passes a CourseSkip
            // holding the course id to ToolUtils.onCourseListClicked. Other types do nothing.
            if(mCoinGood.getGoods_type() == 0) {
                // 研值兑换
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("good", mCoinGood);
                startNewActivity(CoinGoodDetailActivity.class, false, mBundle);

            } else if(mCoinGood.getGoods_type() == 1) {
                // 课程兑换
                Bundle mBundle = new Bundle();
                CourseSkip mCourseSkip = new CourseSkip();
                mCourseSkip.setCourseId(mCoinGood.getCourse_meta().getCourse_id());
                mBundle.putSerializable("course", mCourseSkip);

                ToolUtils.onCourseListClicked(mCoinGood.getCourse_meta(),CoinShopActivity.this,mBundle);
            }
        }
    }

    private class RefreshReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent intent) {

            if(intent.getAction().equals(RECEIVER_ACTION_REFRESH)) {
                refresh();
            }
        }
    }

    private void refresh() {
        // The generation is raised first, which marks any pending page load as stale. Only then is
        // page reset to 0 and the first page requested again.
        refreshGeneration++;
        page = 0;
        mRequestFactory.getCoinGoodList(this, new String[]{String.valueOf(page)}, ACTION_REFRESH);
        isRefreshing = true;
    }

    private void update() {
        // Tags this load with the current refresh generation so onSuccess and onError can tell
        // whether a refresh has happened since.
        loadGeneration = refreshGeneration;
        page++;
        mRequestFactory.getCoinGoodList(this, new String[]{String.valueOf(page)}, ACTION_LOAD);
        isLoading = true;
    }
}
