/*
 * Shows a paged list of the users who follow, or are followed by, the user whose id arrives in the
 * intent, loaded through FollowApi. initView finds the views and inflates the topic header.
 * initData builds the service and an adapter that renders the shared userList. bindListener and
 * bindData then rely on that adapter, so initData must run before them. bindData decides between
 * the follower and following list, sets the title, logs a screen view and calls refresh. refresh
 * reloads page 0 through AttentionListCallback, which replaces the list and the header or empty
 * view; loadMore appends later pages through LoadMoreCallback.
 */
package com.eltalix.yanxishe.modules.usercenter;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.simplelist.adapter.XBaseQuickAdapter;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.usercenter.entity.PayAttentionInfoBean;
import com.eltalix.yanxishe.modules.usercenter.widget.UserFollowLayout;
import com.eltalix.yanxishe.widget.CircleImageView;

import app.analytics2.ViewScreenTracker;
import app.common.CollectionUtils;
import app.follow.FollowApi;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.permission.ImageLoader2;
import account.AccountManager;
import router.Router;
import callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

@Route(path = PayAttentionActivity.ROUTER_PATH)
public class PayAttentionActivity extends AbsBaseActivity {
    public static final String IS_FOLLOWER = "is_follower";
    public static final String ROUTER_PATH = "/user/persion/attention";
    public static final String USER_ID_KEY = "user_id";
    @Autowired(name = USER_ID_KEY)
    public String mDestUserId;

    @Autowired(name = IS_FOLLOWER)
    public int mFollower;

    @Autowired(name = "page_from")
    public String pageFrom;

    private FollowApi userService;

    private XSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private XBaseQuickAdapter adapter;
    /**
     * Set while a page-0 request is outstanding so repeated pull-to-refresh gestures do not stack
     * requests; both AttentionListCallback paths clear it.
     */
    private boolean refreshing;
    /**
     * Set while a next-page request is outstanding; refresh clears it so paging can resume after a
     * reload.
     */
    private boolean loadingMore;
    /**
     * Bumped by every refresh; each LoadMoreCallback captures the value at creation and drops its
     * response if a refresh happened since.
     */
    private int refreshGeneration;
    private AttentionListListener listener;

    /**
     * Backing list handed to the adapter, so refresh clears and refills it and load-more appends
     * to it in place.
     */
    private List<PayAttentionInfoBean.PayAttentionInfo> userList = new ArrayList<>();
    /**
     * Zero-based index of the last page requested; loadMore advances it before sending and the
     * callbacks step it back on empty or failed pages.
     */
    private int page = 0;
    /**
     * True selects getFollowers, false selects getFollowing, for both refresh and load-more.
     */
    private boolean followerList;
    private boolean isSelf = false;
    private TextView titleView;
    private String entrance;

    private View headerView;
    private CircleImageView topicIcon;
    private TextView topicTitle;
    private TextView topicText;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pay_attention);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        userService = HttpRestManager.getInstance().createService(FollowApi.class);

        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        listener = new AttentionListListener();

        // The adapter holds userList itself, so later list edits must be followed by an adapter
        // notify or setNewData.
        adapter = new XBaseQuickAdapter<PayAttentionInfoBean.PayAttentionInfo, BaseViewHolder>(R.layout.item_pay_attention,
                userList) {

            @Override
            protected void convert(BaseViewHolder helper, PayAttentionInfoBean.PayAttentionInfo item) {
                CircleImageView ivAvatar = helper.getView(R.id.iv_avatar);
                ImageView ivBadge = helper.getView(R.id.iv_badge);
                helper.addOnClickListener(R.id.layout_recent_history);
                // Rows are recycled, so every field is either set from the item or explicitly
                // blanked, keeping old values from showing through.
                if (item != null && item.getUser_info() != null) {
                    PayAttentionInfoBean.PayAttentionUserInfo userInfo = item.getUser_info();
                    helper.setText(R.id.tv_name, userInfo.getUser_name());
                    helper.setText(R.id.tv_branch, userInfo.getCommunity_name());
                    ImageLoader2.displayImagePlaceholder(mContext, userInfo.getHead_img(), ivAvatar, R.mipmap.ic_default_white);
                    if (!TextUtils.isEmpty(userInfo.getUser_title_url())) {
                        ImageLoader2.displayImage(mContext, userInfo.getUser_title_url(), ivBadge);
                        ivBadge.setVisibility(View.VISIBLE);
                    } else {
                        ivBadge.setVisibility(View.GONE);
                    }
                } else {
                    helper.setText(R.id.tv_name, "");
                    helper.setText(R.id.tv_branch, "");
                    ivAvatar.setImageResource(R.mipmap.ic_default_white);
                    ivBadge.setVisibility(View.GONE);
                }

                if (item != null && item.getAuto_data() != null) {
                    PayAttentionInfoBean.PayAttentionAutoData autoData = item.getAuto_data();
                    helper.setText(R.id.tv_recent_history, autoData.getContent());
                    helper.setText(R.id.tv_recent_time, autoData.getDisplay_time());
                    // Items with AUTO_TYPE_NO get the lighter grey03 text on a rounded background
                    // with the time hidden; every other type uses grey02 and shows the time.
                    if (item.getAuto_type() != PayAttentionInfoBean.PayAttentionInfo.AUTO_TYPE_NO) {
                        helper.setTextColor(R.id.tv_recent_history, PayAttentionActivity.this.getResources().getColor(R.color.grey02));
                        helper.setTextColor(R.id.tv_recent_time, PayAttentionActivity.this.getResources().getColor(R.color.grey02));
                        helper.setVisible(R.id.tv_recent_time, true);
                    } else {
                        helper.setBackgroundRes(R.id.layout_recent_history, R.drawable.corners_f5f5f5_4dp);
                        helper.setTextColor(R.id.tv_recent_history, PayAttentionActivity.this.getResources().getColor(R.color.grey03));
                        helper.setTextColor(R.id.tv_recent_time, PayAttentionActivity.this.getResources().getColor(R.color.grey03));
                        helper.setVisible(R.id.tv_recent_time, false);
                   }
                } else {
                    // With no auto data, the text fields are emptied and the row is styled like
                    // the AUTO_TYPE_NO case, but the time view stays visible.
                    helper.setText(R.id.tv_recent_history, "");
                    helper.setBackgroundRes(R.id.layout_recent_history, R.drawable.corners_f5f5f5_4dp);
                    helper.setText(R.id.tv_recent_time, "");
                    helper.setTextColor(R.id.tv_recent_history, PayAttentionActivity.this.getResources().getColor(R.color.grey03));
                    helper.setVisible(R.id.tv_recent_time, true);
                }

                if(item != null) {
                    helper.setText(R.id.tv_history, item.getStudy_list_str());
                } else {
                    helper.setText(R.id.tv_history, "");
                }
            }
        };
    }

    @Override
    protected void bindListener() {
        // Load-more is tied to recyclerView so the adapter can trigger onLoadMoreRequested when
        // the list is scrolled near its end.
        adapter.setOnLoadMoreListener(listener, recyclerView);
        adapter.setOnItemClickListener(listener);
        adapter.setOnItemChildClickListener(listener);
        refreshLayout.setOnRefreshListener(listener);
    }

    @Override
    protected void bindData() {
        // Reads the extras again from the intent; a missing is_follower becomes -1 here rather
        // than keeping the injected value.
        mDestUserId = getIntent().getStringExtra(USER_ID_KEY);
        mFollower = getIntent().getIntExtra(IS_FOLLOWER, -1);
        // Any value other than UserFollowLayout.FOLLOWING_TYPE, including the -1 default for a
        // missing extra, selects the getFollowers request and the follower wording below.
        followerList = mFollower != UserFollowLayout.FOLLOWING_TYPE;
        adapter.bindToRecyclerView(recyclerView);
        adapter.setLoadMoreEnabled(true);

        // True when the signed-in user's uid equals the requested id, which switches the title and
        // empty-state wording to first person.
        isSelf = TextUtils.equals(AccountManager.getInstance().getUid2(), mDestUserId);

        refresh();
        if (isSelf) {
            entrance = followerList ? "关注我的" : "我关注的";
        } else {
            entrance = followerList ? "关注TA的" : "TA关注的";
        }
        // A non-empty page_title in the first response replaces this text.
        titleView.setText(entrance);

        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("pre_page_id", pageFrom);
        properties.put("entrance", entrance);
        ViewScreenTracker.trackViewScreen(properties);

        // Added once here; AttentionListCallback later removes it when the response has no topic
        // text and re-adds it when one arrives.
        adapter.addHeaderView(headerView);

    }

    @Override
    protected int getSceneTag() {
        return 185787;
    }

    /**
     * The page is incremented before sending, so on a fresh list the first load-more asks for page
     * 1; on an empty or failed reply the callback rolls it back, and the next attempt repeats the
     * same page.
     */
    private void loadMore() {
        if (!loadingMore) {
            ++page;
            if (followerList) {
                HttpResultMerger.subscribeWithCallback(userService.getFollowers(mDestUserId, page), new LoadMoreCallback().bindLifeCycle(this));
            } else {
                HttpResultMerger.subscribeWithCallback(userService.getFollowing(mDestUserId, page), new LoadMoreCallback().bindLifeCycle(this));
            }
            loadingMore = true;
        }
    }

    private void initHeaderView() {
        headerView = View.inflate(mContext, R.layout.header_pay_attention, null);
        topicIcon = headerView.findViewById(R.id.iv_topic_icon);
        topicTitle = headerView.findViewById(R.id.tv_topic_title);
        topicText = headerView.findViewById(R.id.tv_topic_text);
    }

    /**
     * Called on every successful refresh with a topic, so the click listener is rebound to the
     * latest topic each time.
     */
    private void bindTopicHeader(PayAttentionInfoBean.TopicInfo topicInfo) {
        ImageLoader2.displayImagePlaceholder(mContext, topicInfo.getIcon_url(), topicIcon, R.mipmap.ic_default_white);
        topicTitle.setText(topicInfo.getTitle());
        topicText.setText(topicInfo.getText());
        headerView.setOnClickListener(v -> openTopicPage(topicInfo, v));
    }

    private void openTopicPage(PayAttentionInfoBean.TopicInfo topicInfo, View v) {
        String page_url = topicInfo.getPage_url();
        // A topic with an empty page_url leaves the header inert.
        if (!TextUtils.isEmpty(page_url)) {
            Router.getInstance().build(Uri.parse(page_url))
                    .navigation(mContext);
        }
    }

    /**
     * Resets paging to page 0 and bumps refreshGeneration. Any load-more still in flight then
     * ignores its reply instead of appending rows from the old list.
     */
    private void refresh() {
        if (!refreshing) {
            page = 0;
            refreshGeneration++;
            // Clearing the flag lets load-more run again after the reload, even though an older
            // load-more may still be pending.
            loadingMore = false;
            if (followerList) {
                HttpResultMerger.subscribeWithCallback(userService.getFollowers(mDestUserId, 0), new AttentionListCallback().bindLifeCycle(this));
            } else {
                HttpResultMerger.subscribeWithCallback(userService.getFollowing(mDestUserId, 0), new AttentionListCallback().bindLifeCycle(this));
            }
            refreshing = true;
        }
    }

    private void openUserHome(PayAttentionInfoBean.PayAttentionUserInfo UserInfo) {
        // Rows without a user id open nothing.
        if (UserInfo != null && !TextUtils.isEmpty(UserInfo.getUser_id())) {
            Bundle bundle = new Bundle();
            bundle.putString(USER_ID_KEY, UserInfo.getUser_id());
            Router.getInstance().build("/user/home")
                    .with(bundle)
                    .navigation(mContext);
        }
    }

    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        titleView = findViewById(R.id.toolbar_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        refreshLayout = findViewById(R.id.srl_attention);
        recyclerView = findViewById(R.id.recycler_attention);

        // The header is inflated here so bindData can add it and the callbacks can fill it.
        initHeaderView();
    }


    private class AttentionListListener
            implements XSwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
            BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
        @Override
        public void onLoadMoreRequested() {
            loadMore();
        }

        @Override
        public void onRefresh() {
            refresh();
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Rejects positions outside userList so a click racing a list reload cannot index past
            // the data.
            if (userList == null || position < 0 || position >= userList.size()) {
                return;
            }
            PayAttentionInfoBean.PayAttentionInfo info = userList.get(position);
            if (info != null) {
                openUserHome(info.getUser_info());
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if(view == null) {
                return;
            }
            // Only the recent-history block is registered as a clickable child in convert, so
            // other child ids are ignored.
            if(view.getId() == R.id.layout_recent_history) {
                if (userList == null || position < 0 || position >= userList.size()) {
                    return;
                }
                PayAttentionInfoBean.PayAttentionInfo info = userList.get(position);
                if(info != null && info.getAuto_data() != null) {
                    if(info.getAuto_data() != null && !TextUtils.isEmpty(info.getAuto_data().getPage_url())) {
                        Router.getInstance().build(Uri.parse(info.getAuto_data().getPage_url()))
                                .navigation(mContext);
                    }
                }
            }
        }
    }

    private class AttentionListCallback extends HttpCallback<PayAttentionInfoBean> {
        @Override
        public void onSuccess(int code, PayAttentionInfoBean result) {
            // The refresh flag and spinner are cleared first, so a later refresh is possible
            // whatever the response contains.
            refreshing = false;
            refreshLayout.setRefreshing(false);
            if (userList == null) {
                userList = new ArrayList<>();
            }
            userList.clear();

            if (!TextUtils.isEmpty(result.getPage_title())) {
                titleView.setText(result.getPage_title());
            }

            PayAttentionInfoBean.TopicInfo topicInfo = result.getTopic_info();
            if (topicInfo != null && !TextUtils.isEmpty(topicInfo.getText())) {
                bindTopicHeader(topicInfo);
                // A header with a parent is already attached; the check keeps it from being added
                // twice.
                if (headerView.getParent() == null) {
                    adapter.addHeaderView(headerView);
                }
            } else {
                adapter.removeHeaderView(headerView);
            }


            if (!CollectionUtils.isEmpty(result.getUser_list())){
                userList.addAll(result.getUser_list());
            }

            if (adapter != null) {
                // setNewData resets the adapter to userList, including any load-more state from
                // the previous list.
                adapter.setNewData(userList);
            }

            // The empty view is shown only when there are neither users nor topic text. A topic
            // header with zero users still counts as content.
            if (CollectionUtils.isEmpty(result.getUser_list()) && (topicInfo == null || TextUtils.isEmpty(topicInfo.getText()))) {
                String errMsg = "";
                if (isSelf) {
                    errMsg = followerList ? "暂时还没有人关注你" : "你还没关注过其他人";
                } else {
                    errMsg = followerList ? "暂时还没有人关注TA" : "TA还没关注过其他人";
                }


                if (adapter != null) {
                    // Clearing the data makes the adapter display the empty view set just below.
                    adapter.setNewData(null);
                    ErrorData data = new ErrorData(" ", errMsg, R.mipmap.no_collect_default);
                    View errorView = ExceptionViewManager.getInstance().createErrorView(mContext, data);
                    adapter.setEmptyView(errorView);
                }
            }
        }

        @Override
        public void onFail(int code, Throwable e) {
            refreshing = false;
            refreshLayout.setRefreshing(false);
            // A failed reload discards the current rows and shows an error view built from the
            // exception.
            adapter.setNewData(null);
            ErrorData data = ExceptionViewManager.getInstance().toErrorData(e);
            View errorView = ExceptionViewManager.getInstance().createErrorView(mContext, data);
            adapter.setEmptyView(errorView);
        }
    }

    private class LoadMoreCallback extends HttpCallback<PayAttentionInfoBean> {
        /**
         * Captured when the callback is created, which happens as loadMore sends its request.
         */
        private final int generation = refreshGeneration;

        @Override
        public void onSuccess(int code, PayAttentionInfoBean result) {
            if (generation != refreshGeneration) {
                return;
            }
            loadingMore = false;
            if (result != null && result.getUser_list() != null && result.getUser_list().size() > 0) {
                adapter.loadMoreComplete();
                if (userList != null) {
                    int start = userList.size();
                    userList.addAll(result.getUser_list());
                    // Adapter positions count header rows, so the insert offset adds them. With
                    // one header and 20 existing users, the new rows start at adapter position 21.
                    adapter.notifyItemRangeInserted(start + adapter.getHeaderLayoutCount(), result.getUser_list().size());
                }
            } else {
                // An empty or missing page is treated as the end of the list, and the page counter
                // is stepped back.
                adapter.loadMoreEnd(true);
                if(page != 0) {
                    page--;
                }
            }
        }

        @Override
        public void onFail(int code, Throwable e) {
            if (generation != refreshGeneration) {
                return;
            }
            // Rolling back the page means a retry from the load-more footer requests the same page
            // again.
            if (page != 0) {
                --page;
            }
            loadingMore = false;
            adapter.loadMoreFail();
        }
    }
}
