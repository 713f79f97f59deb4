/*
 * Shows a paged list of feedback replies with pull-to-refresh and load-more. init fetches page 0
 * through RefreshRequest, which replaces the list or shows the empty cover. update fetches the
 * next page through LoadRequest, which appends it. The page counter and the isRefreshing and
 * isUpdating flags are shared by these methods and callbacks, and they allow only one request of
 * each kind at a time. bindData must run after initData, because it calls init, and bindListener
 * needs the adapter that bindData creates.
 */
package com.eltalix.yanxishe.modules.customer;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.customer.adapter.FeedReplyAdapter;
import com.eltalix.yanxishe.modules.customer.api.FeedBackApi;
import com.eltalix.yanxishe.modules.customer.entity.FeedBack;
import com.eltalix.yanxishe.modules.customer.entity.net.FeedBackList;
import com.eltalix.yanxishe.tools.StringUtils;
import com.eltalix.template.widget.BackButton;

import java.util.ArrayList;
import java.util.List;

/**
 * @function: 反馈回复页面
 */

public class FeedReplyActivity extends AbsBaseActivity {


    /**
     * 视图
     */
    private BackButton mBackButton;
    /**
     * Shown when a refresh returns an empty list and hidden once rows arrive.
     */
    private RelativeLayout layoutCover;
    private TextView mTextView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * 适配器
     */
    private FeedReplyAdapter mAdapter;

    /**
     * RecyclerView的线性布局
     **/
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Request API
     **/
    private FeedBackApi mCustomerRequestApi;

    /**
     * 点击及滑动监听
     **/
    private CallBackListener mListener;
    private RefreshRequest mRefreshRequest;
    private LoadRequest mLoadRequest;

    /**
     * 加载类型
     **/
    public static final int ACTION_REFRESH = 1;
    public static final int ACTION_LOAD = 2;

    /**
     * 当前页码
     **/
    private int page = 0;

    /**
     * 请求下拉
     **/
    private boolean isRefreshing = false;

    /**
     * 请求更新
     **/
    private boolean isUpdating = false;

    /**
     * Given to the adapter in bindData; a refresh clears and refills it, and load-more appends to
     * it.
     */
    private List<FeedBack> list;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_feed_reply);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_feed_reply);
        layoutCover = (RelativeLayout) findViewById(R.id.layout_feed_reply_cover);
        mTextView = (TextView) findViewById(R.id.text_feed_reply);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_feed_reply);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_feed_reply);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mCustomerRequestApi = HttpRestManager.getInstance().create(FeedBackApi.class);
        mRefreshRequest = new RefreshRequest();
        mLoadRequest = new LoadRequest();
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        // The hint is built from three colored segments, with the middle one in blue, and joined
        // into one span; if richText2String returns null, the text view keeps its layout text.
        List<RichText> temp = new ArrayList<>();
        RichText mRichText = new RichText();
        mRichText.setStr("工作人员给您的答复将被展示在这里。\n如有疑问请前往");
        mRichText.setTextColorId(R.color.c04_themes_color);
        temp.add(mRichText);
        RichText mRichText1 = new RichText();
        mRichText1.setStr("在线客服");
        mRichText1.setTextColorId(R.color.blue_009aff);
        temp.add(mRichText1);
        RichText mRichText2 = new RichText();
        mRichText2.setStr("留言。");
        mRichText2.setTextColorId(R.color.c04_themes_color);
        temp.add(mRichText2);

        SpannableStringBuilder mSb = StringUtils.richText2String(temp, mContext);

        if (mSb != null) {
            mTextView.setText(mSb);
        }

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        list = new ArrayList<>();
        mAdapter = new FeedReplyAdapter(list);
        mRecyclerView.setAdapter(mAdapter);

        // Needs mCustomerRequestApi and mRefreshRequest from initData, so initData must run first.
        init();
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        mTextView.setOnClickListener(mListener);
        mSwipeRefreshLayout.setOnRefreshListener(mListener);
        // The adapter exists only after bindData, so its load-more listener can only be set after
        // that.
        mAdapter.setOnLoadMoreListener(mListener);
    }

    /**
     * Reloads from page 0. isRefreshing drops repeated pulls while a refresh is in flight. It is
     * cleared in RefreshRequest's onFail or onSuccess.
     */
    public void init() {
        if (!isRefreshing) {
            page = 0;
            HttpRxCom.doApi(mCustomerRequestApi.getFeedBackList(String.valueOf(page)), mRefreshRequest.bindLifeCycle(this));
            isRefreshing = true;
        }
    }

    /**
     * Advances page before the call and sets isUpdating so further load-more triggers are dropped
     * until LoadRequest answers. That callback rolls page back when the page comes back empty or
     * the call fails. For example, after pages 0 and 1 are loaded, update asks for page 2; if it
     * is empty, page returns to 1 and the next attempt asks for 2 again.
     */
    public void update() {
        if (!isUpdating) {
            page++;
            HttpRxCom.doApi(mCustomerRequestApi.getFeedBackList(String.valueOf(page)), mLoadRequest.bindLifeCycle(this));
            isUpdating = true;
        }
    }

    private class CallBackListener implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Only the back button id has an action, which finishes the activity; other ids fall
            // to default.
            switch (v.getId()) {
                case R.id.back_feed_reply:
                    finish();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRefresh() {
            init();
        }

        @Override
        public void onLoadMoreRequested() {
            update();
        }
    }


    /**
     * 下拉刷新请求
     **/
    private class RefreshRequest extends CallBackBinder<FeedBackList> {
        @Override
        public void onSuccess(int requestPageNo, FeedBackList data) {
            // Any success, even with a null body, clears isRefreshing and stops the spinner.
            isRefreshing = false;
            mSwipeRefreshLayout.setRefreshing(false);
            if (data != null) {
                if (data.getFeedback_list() != null && data.getFeedback_list().size() != 0) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Clearing before adding makes a refresh replace what was shown rather than
                    // extend it; the list is then handed to the adapter again.
                    list.clear();
                    list.addAll(data.getFeedback_list());
                    layoutCover.setVisibility(View.GONE);
                    try {
                        if (mAdapter != null) {
                            mAdapter.setNewData(list);
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                } else {
                    // An empty or missing feedback_list shows the cover but leaves the old rows in
                    // list; a null body changes nothing.
                    layoutCover.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            // A failure keeps the current rows and page; only the flag and spinner are reset so
            // another pull can start.
            isRefreshing = false;
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 上拉加载更多
     **/
    private class LoadRequest extends CallBackBinder<FeedBackList> {
        @Override
        public void onSuccess(int requestPageNo, FeedBackList data) {
            isUpdating = false;
            // A null body is handled like an empty page.
            if (data != null && data.getFeedback_list() != null && data.getFeedback_list().size() != 0) {
                // Ends the adapter's load-more state before the new rows are added.
                mAdapter.loadMoreComplete();
                if (list != null) {
                    list.addAll(data.getFeedback_list());
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // With no rows returned, loading more is ended and the empty page is given back,
                // with page never going below 0.
                mAdapter.loadMoreEnd(true);
                if (page != 0) {
                    page--;
                }
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            // Steps page back so the failed page is asked for again on the next load-more;
            // loadMoreFail puts the adapter's footer into its failure state.
            if (page != 0) {
                page--;
            }
            isUpdating = false;
            mAdapter.loadMoreFail();
        }
    }
}
