/*
 * Shows a paged feed of followed users' dynamics on top of a list fragment base. Each page comes
 * from DynamicApi.getDynamicFeed, and refresh results go to an optional RefreshListener so a host
 * can run its own pull-to-refresh spinner and header. Nothing loads at creation: onResume
 * refreshes whenever the list is missing or empty. The empty/error view has a button that opens
 * the /learncircle/excellent route, and the inner item callback reports item interactions as
 * analytics click events.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.ClassmateCircleFragment;
import com.eltalix.yanxishe.api.DynamicApi;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.model.PointUtils;
import com.eltalix.yanxishe.modules.analytics.track.AppElementTrack;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.adapter.MyAttentionAynamicAdapter;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.DynamicList;
import com.eltalix.yanxishe.square.subjecthall.callback.IOnTopicAnswerFeedBackClick;

import io.reactivex.Flowable;

/**
 *  @description 我的关注
 */
public class MyAttentionDynamicFragment extends BaseDynamicFragment {

    private DynamicEmptyView mDynamicEmptyView;
    /**
     * Defaults to false. setRefreshAndLoadType reads it to pick base mode 3 (false) or 4 (true),
     * so a host must set it before the base asks for the mode.
     */
    protected boolean mCanRefresh;
    /**
     * Set in initData, and observableProvider dereferences it, so a page request depends on
     * initData having run first.
     */
    private DynamicApi dynamicApi;
    /**
     * Optional host hook; each use below checks it for null first.
     */
    private RefreshListener refreshListener;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        dynamicApi = HttpRestManager.getInstance().createService(DynamicApi.class);
    }

    @Override
    public String getRouterPath() {
        return ClassmateCircleFragment.routePath;
    }


    @Override
    protected Flowable<HttpResult<DynamicList>> observableProvider(int page, String[] params) {
        // Only the page number reaches the API; params are ignored.
        return dynamicApi.getDynamicFeed(page);
    }

    @Override
    protected IBaseMultiCallBack createItemCallBack() {
        return new MyAttentionDynamicItemCallBack();
    }

    @Override
    protected boolean isRequestListNow() {
        // Returning false stops the base from loading on creation, which leaves the first request
        // to onResume.
        return false;
    }

    @Override
    public View getErrorView(boolean show) {
        // Built once and then reused. The fragment becomes its listener, so a tap on the view's
        // tv_go button arrives in onClick below.
        if (mDynamicEmptyView == null){
            mDynamicEmptyView = new DynamicEmptyView(mContext);
            mDynamicEmptyView.setOnClickListener(this);
        }
        return mDynamicEmptyView;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        final int id = view.getId();
        // Only tv_go is handled here; super.onClick has already seen every click.
        if (id == R.id.tv_go) {
            //跳转优秀圈
            openExcellentCircle();
        }
    }

    private void openExcellentCircle() {
        ARouter.getInstance().build("/learncircle/excellent").navigation(mContext);
    }

    @Override
    public void onRefreshFail(Throwable error) {
        // The base handles the failure first, then the host is told so it can hide its spinner and
        // fix its toolbar.
        super.onRefreshFail(error);
        if (refreshListener!=null) {
            refreshListener.onRefreshFailed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the base adapter is a MyAttentionAynamicAdapter. Because the check runs
        // on every resume, an empty or failed list is fetched again each time the page returns to
        // the foreground.
        if (mAdapter ==null ||ArrayUtils.isEmpty(((MyAttentionAynamicAdapter)mAdapter).getData())){
            refresh();
            // If the listener's showRefreshView returns true, the host has shown its own spinner
            // and the inner one is skipped; with no listener, or on false, the fragment shows its
            // own.
            if (refreshListener==null ||!refreshListener.showRefreshView()){
                mSwipeRefreshLayout.showRefreshView(true);
            }
        }
        // An exposure event is sent only when a title is set; the wrapper sets "我的关注".
        if (!TextUtils.isEmpty(getTitle())) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("view_tab", getTitle().toString());
            AppElementTrack.trackViewExposure(properties);
        }
    }

    /**
     * Empty-state view inflated from item_dynamic_empty_view. setOnClickListener is overridden, so
     * the listener is not attached to the whole view; only the go button calls it.
     */
    public static class DynamicEmptyView extends RelativeLayout{

        private Context context;
        private OnClickListener clickListener;
        private TextView goButton;


        public DynamicEmptyView(Context context) {
            super(context);
            this.context = context;
            setupViews();
        }

        private void setupViews() {
            LayoutInflater.from(context).inflate(R.layout.item_dynamic_empty_view, this, true);
            this.goButton = findViewById(R.id.tv_go);

            // Passes the button itself on, so the receiver sees the id tv_go.
            this.goButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clickListener!=null){
                        clickListener.onClick(view);
                    }
                }
            });
        }

        @Override
        public void setOnClickListener(OnClickListener clickListener){
            // Stores the listener without calling super, so taps elsewhere on the empty view do
            // nothing.
            this.clickListener = clickListener;
        }
    }

    public interface RefreshListener
    {
        void onRefreshFailed();
        boolean showRefreshView();
        void onJumpUrl(String url);
        void onListLoaded(DynamicList dynamicList);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    protected void setCanRefresh(boolean canRefresh) {
        this.mCanRefresh = canRefresh;
    }

    @Override
    public void onRefreshSuccess(DynamicList dynamicList) {
        super.onRefreshSuccess(dynamicList);
        // The jump URL is forwarded only when both the list and its URL are non-null.
        if (dynamicList != null && dynamicList.getJump_url() != null && refreshListener!=null) {
            refreshListener.onJumpUrl(dynamicList.getJump_url());
        }
        PointUtils.getPointData();
        if (refreshListener != null) {
            // Called even when dynamicList is null, so implementers must handle null.
            refreshListener.onListLoaded(dynamicList);
        }
    }
    
    @Override
    protected int setRefreshAndLoadType() {
        // 3 and 4 are the base list's refresh/load modes
        if (!mCanRefresh) {
            // False, the default and the value the wrapper sets, gives mode 3.
            return 3;
        }
        return 4;
    }
    
    /**
     * Turns item interactions into element-click events tagged with the page id, the view tab and
     * content_type "话题回答"; element_name tells which control was used.
     */
    public class MyAttentionDynamicItemCallBack extends DynamicItemCallBack
            implements IOnTopicAnswerFeedBackClick {

        @Override
        public void onLikeClick(String element_name, String content_no) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getPageId());
            properties.put("element_name", element_name);
            properties.put("view_tab", getViewTabName());
            properties.put("content_type", "话题回答");
            properties.put("content_no", content_no);
            AppElementTrack.trackElementClick(properties);
        }

        @Override
        public void onVideoClick(String content_no) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getPageId());
            properties.put("element_name", "视频");
            properties.put("view_tab", getViewTabName());
            properties.put("content_type", "话题回答");
            properties.put("content_no", content_no);
            AppElementTrack.trackElementClick(properties);
        }

        @Override
        public void onContentExpand(boolean isExpand, String content_no) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getPageId());
            properties.put("element_name", isExpand ? "展开" : "收起");
            properties.put("view_tab", getViewTabName());
            properties.put("content_type", "话题回答");
            properties.put("content_no", content_no);
            AppElementTrack.trackElementClick(properties);
        }

        @Override
        public void onCommentClick(String content_no) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getPageId());
            properties.put("element_name", "评论");
            properties.put("view_tab", getViewTabName());
            properties.put("content_type", "话题回答");
            properties.put("content_no", content_no);
            AppElementTrack.trackElementClick(properties);
        }

        @Override
        public void onRewardClick(String content_no) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getPageId());
            properties.put("element_name", "赞赏");
            properties.put("view_tab", getViewTabName());
            properties.put("content_type", "话题回答");
            properties.put("content_no", content_no);
            AppElementTrack.trackElementClick(properties);
        }

        @Override
        public void onPictrueClick(String content_no) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getPageId());
            properties.put("element_name", "图片");
            properties.put("view_tab", getViewTabName());
            properties.put("content_type", "话题回答");
            properties.put("content_no", content_no);
            AppElementTrack.trackElementClick(properties);
        }

        @Override
        public void onAuthorClick(String content_no) {
            // Author clicks keep the interface's default behaviour.
            IOnTopicAnswerFeedBackClick.super.onAuthorClick(content_no);
        }

        /**
         * Content clicks also keep the interface default.
         */
        @Override
        public void onContentClick(String content_no) {
            IOnTopicAnswerFeedBackClick.super.onContentClick(content_no);
        }

        /**
         * The page id here comes from the router path, not getPageId. answer_id and request_id are
         * added only when content_type equals "话题回答", and no element_name is set.
         */
        @Override
        public void onGoodAnswerInnerClick(String content_type, String content_no, String request_id) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", MyAttentionDynamicFragment.this.getRouterPath());
            properties.put("view_tab", getViewTabName());
            properties.put("content_type", content_type);
            if (TextUtils.equals("话题回答", content_type)) {
                properties.put("answer_id", content_no);
                properties.put("request_id", request_id);
            }
            properties.put("content_no", content_no);
            AppElementTrack.trackElementClick(properties);
        }

        /**
         * Resets are ignored here.
         */
        @Override
        public void onReset(int position) {

        }

    }
}
