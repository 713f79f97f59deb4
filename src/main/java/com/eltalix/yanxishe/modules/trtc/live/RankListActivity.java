/*
 * Shows a ranking screen for a discussion room, built from values injected into its public fields
 * from Intent extras. The top section shows the signed-in user's own entry, and a list shows every
 * ranked user with a follow button. A bottom bar links to a page that an optional timer also opens
 * after `duration` seconds, and a toolbar item opens a share page. Following is optimistic: a tap
 * marks the row followed at once and sends the request, and FollowCallback clears the mark on
 * every matching row if the request fails. initView must run before bindListener and initData,
 * because both use the views it looks up.
 */
package com.eltalix.yanxishe.modules.trtc.live;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.entity.UserTitleList;
import com.eltalix.yanxishe.modules.p2plive.FollowBean;
import com.eltalix.yanxishe.modules.trtc.live.api.TRTCApiService;
import com.eltalix.yanxishe.modules.trtc.live.entity.RankBottomInfo;
import com.eltalix.yanxishe.modules.trtc.live.entity.RankUserInfo;
import com.eltalix.yanxishe.modules.usercenter.widget.UserTitleListLayout;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.ugclive.R;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import account.AccountManager;

import app.common.CollectionUtils;
import app.common.ResourceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;


import router.Router;

import callback.HttpCallback;

/**
 * 讨论直播间排行榜页面
 */
@Route(path = RankListActivity.ROUTER_PATH)
public class RankListActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener {
    public static final String ROUTER_PATH = "/ugclive/discuss/room/rank_list";
    public static final String RANK_LIST = "rank_list";
    public static final String ROOM_ID = "room_id";
    public static final String RANK_BOTTOM = "rank_bottom";
    public static final String DURATION = "duration";
    public static final String DENY_SHARE = "deny_share";
    public static final String SHARE_PAGE_URL = "rank_list_share_page_url";
    public static final String SKU_MODE = "sku_mode";
    @Override
    protected int getSceneTag() {
        return 185844;
    }

    /**
     * View references, all assigned in initView.
     */
    RoundWebImageView anchorAvatar;
    TextView userNameText;
    TextView userScoreText;
    UserTitleListLayout userTitleLayout;
    ConstraintLayout topInfoLayout;
    RecyclerView rankRecyclerView;
    ConstraintLayout bottomLayout;
    Button summaryButton;

    /**
     * Raw adapter that stays null unless the rank list is non-empty, so bindListener and
     * FollowCallback.onFail both check it for null.
     */
    BaseQuickAdapter rankAdapter;
    /**
     * Assigned in onCreateOptionsMenu and shown only when mSharePageUrl is non-empty.
     */
    MenuItem shareMenuItem;

    /**
     * Pending auto-open timer; it stays null unless duration is above 0, and it is disposed in
     * onDestroy and on a summary click.
     */
    Disposable countdownDisposable;

    /**
     * Null when the extra is missing, because the injector overwrites this field without a
     * default.
     */
    @Autowired(name = RANK_LIST)
    public ArrayList<RankUserInfo> mRankUserInfoList;

    @Autowired(name = SHARE_PAGE_URL)
    public String mSharePageUrl;

    /**
     * Filled from the room_id extra; it keeps 0 when the extra is absent.
     */
    @Autowired(name = ROOM_ID)
    public int mContextId;

    //底部提示信息
    @Autowired(name = RANK_BOTTOM)
    public RankBottomInfo mBottomInfo;
    //定时跳转底部页面的秒数
    @Autowired(name = DURATION)
    public int duration;
    //是否禁止分享
    @Autowired(name = DENY_SHARE)
    public int denyShare;

    /**
     * Filled from the sku_mode extra and left unchanged when there are no extras.
     */
    @Autowired(name = SKU_MODE)
    public String skuMode;

    @Override
    protected void setContentView() {
        setContentView(R.layout.trtc_activity_room_ranklist);
    }

    @Override
    protected void initView() {
        anchorAvatar = findViewById(R.id.webimg_anchor_avatar);
        userNameText = findViewById(R.id.tv_user_name);
        userScoreText = findViewById(R.id.tv_user_score);
        userTitleLayout = findViewById(R.id.layout_user_title);
        topInfoLayout = findViewById(R.id.cons_top);
        rankRecyclerView = findViewById(R.id.recycle_user_list);
        bottomLayout = findViewById(R.id.cons_bottom);
        summaryButton = findViewById(R.id.btn_summary);

        // The toolbar's own title is cleared, and the visible title is set on the separate
        // toolbar_title TextView instead.
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        TextView mTvTitle = findViewById(R.id.toolbar_title);
        mTvTitle.setText("讨论排行榜");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void bindListener() {
        // rankAdapter is only assigned in initRankList, which runs only when the rank list is
        // non-empty, so the follow listener is set only when that adapter exists.
        if (rankAdapter != null) rankAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only btn_follow is registered as a child view in convert, so no other child ids
                // arrive here.
                if (view.getId() == R.id.btn_follow) {
                    List rankList = adapter.getData();
                    // The index is checked so that a stale position from a changed list cannot
                    // throw.
                    if (CollectionUtils.isValidIndex(rankList, position)) {
                        RankUserInfo rankUserInfo = ((RankUserInfo) rankList.get(position));
                        // Following is one-way here: an already followed row ignores further taps
                        // and no unfollow request is ever sent. The signed-in user's own row is ignored too.
                        if (rankUserInfo.isFollow()
                                || TextUtils.equals(AccountManager.getInstance().getUid2(), rankUserInfo.getUser_id())) {
                            return;
                        }

                        // The row is marked followed and redrawn before the request is sent;
                        // FollowCallback.onFail reverts it.
                        rankUserInfo.setFollow(true);
                        rankAdapter.notifyItemChanged(position);
                        //关注状态修改变更，调用关注API
                        followUser(rankUserInfo.getUser_id(), rankUserInfo.isFollow());
                    }
                }
            }
        });

        // Needs summaryButton from initView, otherwise this line throws.
        summaryButton.setOnClickListener(this::onMBtnRightActionClicked);
    }

    /**
     * 获取排行榜图标id
     *
     * @param ranking 排名
     * @return 排名图标的id
     */
    public int getRankNumMarkResId(int ranking) {
        // Ranks 1, 2 and 3 map to their own marks, and every other value, including 0, negatives
        // and 4 or more, falls back to mark 1. convert only calls this for ranks below 4, so rank
        // 0 shows mark 1.
        int mResId;
        if (ranking < 4) {
            if (1 == ranking) {
                mResId = R.mipmap.trtc_ic_rank_mark_1;
            } else if (2 == ranking) {
                mResId = R.mipmap.trtc_ic_rank_mark_2;
            } else if (3 == ranking) {
                mResId = R.mipmap.trtc_ic_rank_mark_3;
            } else {
                mResId = R.mipmap.trtc_ic_rank_mark_1;
            }
        } else {
            mResId = R.mipmap.trtc_ic_rank_mark_1;
        }
        return mResId;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The bottom bar is set up even when the list is empty; the top section and the list are
        // built only when there are entries.
        super.initData(savedInstanceState);
        updateBottomBar();

        if (!CollectionUtils.isEmpty(mRankUserInfoList)) {
            updateSelfRank();
            initRankList();
        }

        // The null check keeps a second run from starting another timer. With duration 5,
        // Observable.timer emits once after 5 seconds, and openBottomPage runs on the main thread.
        if(duration > 0 && countdownDisposable == null){
            countdownDisposable = Observable.timer(duration, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( tick -> openBottomPage(tick));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item's visibility depends on the URL only; denyShare is checked only when the
        // item is clicked.
        getMenuInflater().inflate(R.menu.toolbar_menu_black_share2, menu);
        shareMenuItem = menu.findItem(R.id.action_share);
        if (!TextUtils.isEmpty(mSharePageUrl)) {
            shareMenuItem.setVisible(true);
        } else {
            shareMenuItem.setVisible(false);
        }
        return true;
    }

    /**
     * The tick value is ignored. This opens the same page as the summary button, but it does not
     * dispose the timer, which has already fired.
     */
    private void openBottomPage(Long tick) throws Exception{
        if(mBottomInfo !=null && !TextUtils.isEmpty(mBottomInfo.getPage_url())){
            Uri uri = Uri.parse(mBottomInfo.getPage_url());
            Router.getInstance()
                    .build(uri)
                    .navigation(mContext);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing the timer keeps it from navigating after the activity is gone.
        if(countdownDisposable !=null && !countdownDisposable.isDisposed()){
            countdownDisposable.dispose();
        }
    }

    /**
     * INVISIBLE rather than GONE, so the bar's space stays in the layout when there is no text.
     */
    private void updateBottomBar(){
        if(mBottomInfo !=null && !TextUtils.isEmpty(mBottomInfo.getText())){
            bottomLayout.setVisibility(View.VISIBLE);
            summaryButton.setText(mBottomInfo.getText());
        }else{
            bottomLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void setFollowButtonState(Button followBtn, boolean isFollowed) {
        if (isFollowed) {
            followBtn.setText("已关注");
            followBtn.setTextColor(ResourceUtils.getColor(R.color.grey03));
            followBtn.setBackgroundResource(R.drawable.shape_cr_ffffff_r18_border_efefef_w1);
        } else {
            followBtn.setText("关注");
            followBtn.setTextColor(ResourceUtils.getColor(R.color.grey01));
            followBtn.setBackgroundResource(R.drawable.selector_main_fdcd00_r18_btn_bg);
        }
    }

    private void updateSelfRank(){
        // Takes the first non-null entry whose user_id equals the signed-in uid; if none matches,
        // the top section is hidden.
        String userId = AccountManager.getInstance().getUid2();
        RankUserInfo userRankInfo = null;
        for(RankUserInfo rankInfo : mRankUserInfoList){
            if(rankInfo !=null && TextUtils.equals(rankInfo.getUser_id(), userId)){
                userRankInfo = rankInfo;
                break;
            }
        }
        if(userRankInfo !=null){
            topInfoLayout.setVisibility(View.VISIBLE);
            anchorAvatar.setImageUrl(userRankInfo.getUser_image());
            userNameText.setText(userRankInfo.getUser_name());

            //此处需要字体颜色区分，所以添加标签
            String strScoreInfo = "第<r>"+userRankInfo.getRank()+"</r>名 获得<r>"+ userRankInfo.getScore()+"</r>分";
            SpannableStringBuilder strBuilder =  TextMixUtils.richTextColorsSimple(strScoreInfo,
                    R.color.color_ff3b30, R.color.grey01, mContext);
            if(strBuilder !=null){
                userScoreText.setText(strBuilder);
            }else{
                // When no styled text comes back, the tags are stripped, giving plain "第3名
                // 获得120分".
                strScoreInfo = strScoreInfo.replace("<r>", "");
                strScoreInfo = strScoreInfo.replace("</r>", "");
                userScoreText.setText(strScoreInfo);
            }

            // The title row is hidden with GONE when the user has no titles.
            if (!CollectionUtils.isEmpty(userRankInfo.getUser_title_list())) {
                userTitleLayout.setUserTitleListUrl(userRankInfo.getUser_title_list());
                userTitleLayout.setVisibility(View.VISIBLE);
            }else{
                userTitleLayout.setVisibility(View.GONE);
            }

        }else{
            topInfoLayout.setVisibility(View.GONE);
        }
    }

    private void initRankList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rankRecyclerView.setLayoutManager(layoutManager);

        // The adapter is built on mRankUserInfoList itself, so setFollow on an item shows up after
        // notifyItemChanged without copying the list.
        rankAdapter = new BaseQuickAdapter<RankUserInfo, BaseViewHolder>(R.layout.trtc_item_ranklist, mRankUserInfoList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, RankUserInfo userRankInfo) {
                Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCondensedC-2.ttf");
                TextView tvRanking = helper.getView(R.id.tv_rank_num_mark);
                //对于前三名设置排名图标背景，否则设置文本
                tvRanking.setTypeface(typeface);
                // Ranks below 4 get an image background and a single space as text; for rank 7 the
                // background is cleared and "7" is shown. Clearing matters because the view
                // holders are reused.
                if (userRankInfo.getRank() < 4) {
                    helper.setBackgroundRes(R.id.tv_rank_num_mark, getRankNumMarkResId(userRankInfo.getRank()));
                    helper.setText(R.id.tv_rank_num_mark, " ");
                } else {
                    helper.getView(R.id.tv_rank_num_mark).setBackground(null);
                    helper.setText(R.id.tv_rank_num_mark, String.valueOf(userRankInfo.getRank()));
                }
                // For a score of 120 this shows "120分".
                helper.setText(R.id.tv_score, userRankInfo.getScore() + "分");

                List<UserTitleList> titleList = userRankInfo.getUser_title_list();
                ((RoundWebImageView)helper.getView(R.id.webimg_anchor_avatar)).setImageUrl(userRankInfo.getUser_image());
                helper.setText(R.id.tv_user_name, userRankInfo.getUser_name());
                UserTitleListLayout userTitleLayout = helper.getView(R.id.layout_user_title);
                if (!CollectionUtils.isEmpty(titleList)) {
                    userTitleLayout.setUserTitleListUrl(titleList);
                    userTitleLayout.setVisibility(View.VISIBLE);
                }else{
                    userTitleLayout.setVisibility(View.GONE);
                }

                // A row tap opens the user's home page; openUserHome does nothing when user_id is
                // empty.
                helper.getView(R.id.cons_item_root).setOnClickListener((v) -> {
                    openUserHome(userRankInfo, v);
                });
                //设置关注按钮状态，自己始终显示为已关注
                Button followBtn = helper.getView(R.id.btn_follow);
                // The signed-in user's own row always shows as followed, which matches the click
                // handler ignoring that row.
                if(TextUtils.equals(AccountManager.getInstance().getUid2(), userRankInfo.getUser_id())){
                    setFollowButtonState(followBtn, true);
                }else{
                    setFollowButtonState(followBtn, userRankInfo.isFollow());
                }

                // Registers the follow button so its taps reach the item-child listener set in
                // bindListener.
                helper.addOnClickListener(R.id.btn_follow);
            }

            private void openUserHome(RankUserInfo userRankInfo, View v) {
                String userId = userRankInfo.getUser_id();
                if (!TextUtils.isEmpty(userId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", userId);
                    // Opens the "/user/home" route with the id under the "user_id" key.
                    Router.getInstance().build("/user/home").with(bundle).navigation(mContext);
                }
            }
        };

        rankRecyclerView.setAdapter(rankAdapter);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // With denyShare set to 1 only a toast is shown; otherwise an empty URL does nothing.
            if (denyShare == 1) {
                ToastUtils.showShortRes(R.string.tob_no_share);
            } else {
                if (!TextUtils.isEmpty(mSharePageUrl)) {
                    Uri uri = Uri.parse(mSharePageUrl);
                    Router.getInstance().build(uri).navigation(mContext);
                }
            }
        }
        // Returns true for every item, including ids other than the share action.
        return true;
    }

    /**
     * The summary button handler: it opens the bottom page, then cancels the pending auto-open so
     * the page is not opened a second time.
     */
    public void onMBtnRightActionClicked(View view) {
        if(mBottomInfo !=null && !TextUtils.isEmpty(mBottomInfo.getPage_url())){
            Uri uri = Uri.parse(mBottomInfo.getPage_url());
            Router.getInstance()
                    .build(uri)
                    .navigation(mContext);
        }

        //点击总结按钮，自动关闭定时器
        if(countdownDisposable !=null && !countdownDisposable.isDisposed()){
            countdownDisposable.dispose();
        }
    }

    private void followUser(String userId, boolean isFollow) {
        FollowBean bean = new FollowBean();
        // cancel is "0" when following and "1" when unfollowing; the only caller here passes true.
        bean.setCancel(isFollow ? "0" : "1");
        bean.setDest_user_id(userId);

        FollowCallback callback = new FollowCallback();
        // The callback keeps the target id so that onFail can find the rows to revert.
        callback.userId = userId;
        HttpResultMerger.subscribeWithFlagAndCallback(HttpRestManager.getInstance().createService(TRTCApiService.class).followUser(bean),
                callback.bindLifeCycle(RankListActivity.this), false);
    }

    /**
     * Response handler for one follow request; userId must be set before the request is sent.
     */
    private class FollowCallback extends HttpCallback<EmptNetData> {
        String userId;

        @Override
        public void onSuccess(int code, EmptNetData emptNetData) {
            // On failure onFail shows a message and marks the row unfollowed again.
            showMsg("关注成功");
        }

        @Override
        public void onFail(int errCode, Throwable e) {
            showMsg("关注失败");
            if (rankAdapter == null) {
                return;
            }
            List rankList = rankAdapter.getData();
            // All rows are scanned rather than the tapped position, because the list may have
            // changed while the request was in flight. Every row with a matching user_id is reset.
            for (int i = 0; i < rankList.size(); i++) {
                RankUserInfo info = (RankUserInfo) rankList.get(i);
                if (info != null && TextUtils.equals(info.getUser_id(), userId)) {
                    info.setFollow(false);
                    rankAdapter.notifyItemChanged(i);
                }
            }
        }
    }
}
