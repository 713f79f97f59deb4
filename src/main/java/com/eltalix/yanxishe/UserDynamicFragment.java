/*
 * Shows one user's paged activity feed, loaded through DynamicApi with the target user id, feed
 * type and page number read from the fragment arguments. Each refresh stores the server's total
 * count, which getTitle appends to the tab title, and the tab listener is called so the host can
 * read the title again. Item interactions go through an inner callback that sends analytics click
 * events. That callback strips the count suffix from the tab name so events carry the plain title.
 */
package com.eltalix.yanxishe;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.api.DynamicApi;
import com.eltalix.yanxishe.inter.TabListener;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.analytics.track.AppElementTrack;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.BaseDynamicFragment;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.DynamicList;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.model.DynamicModel;
import com.eltalix.yanxishe.square.subjecthall.callback.IOnTopicAnswerFeedBackClick;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

import java.util.List;

public class UserDynamicFragment extends BaseDynamicFragment {

    private DynamicApi mApi;

    /**
     * Feed type sent with every page request; defaults to 0 when the argument is absent.
     */
    public int mDynamicType;
    public static final String ARG_DYNAMIC_TYPE = "arg_dynamic_type";
    // 动态标题
    public String mTitle;
    public static final String ARG_TITLE = "arg_title";

    private TabListener mTabListener;

    /**
     * Target user's id from "key_dest_user_id"; the arguments bundle must be non-null when
     * initData runs.
     */
    public String mDestUserId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mDestUserId = getArguments().getString("key_dest_user_id");
        mDynamicType = getArguments().getInt(ARG_DYNAMIC_TYPE, 0);
        mTitle = getArguments().getString(ARG_TITLE);
        mApi = HttpRestManager.getInstance().createService(DynamicApi.class);
    }

    private int mDynamicNum;

    /**
     * Called on every refresh and on an empty list; the listener's onTabSelected is the only
     * notice the host gets that the title count changed.
     */
    private void setDynamicNum(int mDynamicNum) {
        this.mDynamicNum = mDynamicNum;
        if (mTabListener != null) {
            mTabListener.onTabSelected();
        }
    }

    public void setTabListener(TabListener listener) {
        this.mTabListener = listener;
    }

    @Override
    public void onRefreshEmptyList() {
        super.onRefreshEmptyList();
        // Resets the count so the title loses its "(n)" suffix when the list comes back empty.
        setDynamicNum(0);
    }

    @Override
    protected Flowable<HttpResult<DynamicList>> observableProvider(int page, String[] strings) {
        // The string array argument is not used; only user id, type and page go to the request.
        return mApi.getUserDynamicFeed(mDestUserId, mDynamicType, page);
    }

    @Override
    public String getTitle() {
        // A non-zero count gives, for example, title "动态" and count 12 → "动态(12)"; with a null
        // title this gives "null(12)". A zero count returns the bare title, or "" when it is null.
        if (mDynamicNum != 0) {
            return String.format("%s(%s)", mTitle, mDynamicNum);
        }
        return mTitle == null ? "" : mTitle;
    }

    @Override
    protected List<DynamicModel> buildRefreshItemData(DynamicList t) {
        // The count is stored before the base class builds the items, so the title is current when
        // the list appears.
        setDynamicNum(t.getTotal_num());
        return super.buildRefreshItemData(t);
    }

    @Override
    public ErrorData getErrorData() {
        return new ErrorData(mContext.getString(R.string.no_data_for_temp), R.mipmap.no_practise_default);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(mContext)
                .color(ResUtils.getColor(R.color.grey05))
                .size(DisplayUtil.getInstance().dpToPx(1.0F))
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exposure is tracked only for a non-empty title and uses the raw title, without the count
        // suffix.
        if (!TextUtils.isEmpty(mTitle)) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("view_tab", mTitle);
            AppElementTrack.trackViewExposure(properties);
        }
    }

    @Override
    protected IBaseMultiCallBack createItemCallBack() {
        return new UserDynamicItemCallBack();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public class UserDynamicItemCallBack extends DynamicItemCallBack implements IOnTopicAnswerFeedBackClick {
        @Override
        public void onReset(int position) {

        }

        @Override
        public void onContentExpand(boolean expand, String topicNo) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getPageId());
            properties.put("element_name", expand ? "展开" : "收起");
            properties.put("view_tab", getViewTabName());
            properties.put("module", getModule(0));
            properties.put("content_type", "话题回答");
            properties.put("content_no", topicNo);
            AppElementTrack.trackElementClick(properties);
        }

        @Override
        public String getViewTabName() {
            String viewTabName = super.getViewTabName();
            // Cuts at the first "(" to remove the count, so "动态(12)" becomes "动态". A name with no
            // "(", or one that starts with "(", is returned unchanged.
            if (viewTabName != null && viewTabName.contains("(") && viewTabName.indexOf("(") != 0) {
                viewTabName = viewTabName.substring(0, viewTabName.indexOf("("));
            }
            return viewTabName;
        }

        @Override
        public void onPictrueClick(String url) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getPageId());
            properties.put("element_name", "图片");
            properties.put("view_tab", getViewTabName());
            properties.put("module", getModule(0));
            properties.put("content_type", "话题回答");
            properties.put("content_no", url);
            AppElementTrack.trackElementClick(properties);
        }

        @Override
        public void onGoodAnswerInnerClick(String url, String topicId, String answerNo) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", UserDynamicFragment.this.getRouterPath());
            properties.put("view_tab", getViewTabName());
            properties.put("content_type", url);
            properties.put("module", getModule(0));
            if (TextUtils.equals("话题回答", url)) {
                properties.put("answer_id", topicId);
                properties.put("request_id", answerNo);
            }
            properties.put("content_no", topicId);
            AppElementTrack.trackElementClick(properties);
        }

        @Override
        public void onVideoClick(String url) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getPageId());
            properties.put("element_name", "视频");
            properties.put("view_tab", getViewTabName());
            properties.put("module", getModule(0));
            properties.put("content_type", "话题回答");
            properties.put("content_no", url);
            AppElementTrack.trackElementClick(properties);
        }

        @Override
        public void onRewardClick(String topicId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getPageId());
            properties.put("element_name", "赞赏");
            properties.put("view_tab", getViewTabName());
            properties.put("module", getModule(0));
            properties.put("content_type", "话题回答");
            properties.put("content_no", topicId);
            AppElementTrack.trackElementClick(properties);
        }

        @Override
        public void onLikeClick(String like, String topicId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getPageId());
            properties.put("element_name", like);
            properties.put("view_tab", getViewTabName());
            properties.put("module", getModule(0));
            properties.put("content_type", "话题回答");
            properties.put("content_no", topicId);
            AppElementTrack.trackElementClick(properties);
        }

        @Override
        public void onCommentClick(String topicId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getPageId());
            properties.put("element_name", "评论");
            properties.put("view_tab", getViewTabName());
            // Unlike the other handlers, the module is the fixed string "精品回答" rather than
            // getModule(0).
            properties.put("module", "精品回答");
            properties.put("content_type", "话题回答");
            properties.put("content_no", topicId);
            AppElementTrack.trackElementClick(properties);
        }

        /**
         * Returns the same module name for every position; the argument is ignored.
         */
        public String getModule(int position) {
            return "TA的动态";
        }
    }

}
