/*
 * Shows one type of a given user's feed entries as a tab in a paged list, with page-view and click
 * tracking. initData reads the user id, the type and the tab title from the arguments and creates
 * DynamicApi; observableProvider uses those fields, so it depends on initData having run. Each
 * refresh stores the server's total in mDynamicNum and calls the TabListener so the host can
 * re-read getTitle, which appends that count. The inner item callback removes the count again
 * before it reports the tab name to analytics.
 */
package com.eltalix.yanxishe.modules.usercenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.DisplayUtils;
import com.eltalix.astonmartin.ResourceUtils;
import com.eltalix.connect.ApiFactory;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.analytics.track.EventTracker;
import com.eltalix.yanxishe.modules.classmatedynamic.api.DynamicApi;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.BaseDynamicFragment;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.DynamicList;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.model.DynamicModel;
import com.eltalix.yanxishe.modules.classmatedynamic.square.callback.IOnTopicAnswerFeedBackClick;
import com.eltalix.yanxishe.modules.mp3play.Mp3PlayerManager;
import com.eltalix.yanxishe.modules.usercenter.listener.TabListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

import java.util.List;

public class UserDynamicFragment extends BaseDynamicFragment {

    /**
     * Argument key for the entry type, read as an int that defaults to 0.
     */
    public static final String ARG_DYNAMIC_TYPE = "arg_dynamic_type";
    public static final String ARG_TITLE = "arg_title";

    public String mDestUserId;
    public int mDynamicType;

    public String mTitle;
    private DynamicApi mApi;

    /**
     * This is the total from the latest refresh, or 0 after an empty refresh, and it is shown in
     * the tab title.
     */
    private int mDynamicNum;
    private TabListener mTabListener;

    @NonNull
    @Override
    protected Flowable<HttpResult<DynamicList>> observableProvider(int p,
            @NonNull String[] serverCommonParam) {
        // The page number p is passed through unchanged together with the stored user id and type;
        // serverCommonParam is not used.
        return mApi.getDynamicList(mDestUserId, mDynamicType, p);
    }

    @NonNull
    @Override
    protected IBaseMultiCallBack createItemCallBack() {
        return new UserDynamicItemCallBack();
    }

    @NonNull
    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Rows are separated by a 1dp divider in grey05.
        return new HorizontalDividerItemDecoration.Builder(mContext)
                .color(ResourceUtils.getColor(R.color.grey05))
                .size(DisplayUtils.getInstance().dp2px(1.0F))
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page view is sent only when a title was supplied; view_tab carries the bare title,
        // without the count suffix.
        if (!TextUtils.isEmpty(mTitle)) {
            EventProperties eventProperties = new EventProperties();
            eventProperties.put("page_id", getRouterPath());
            eventProperties.put("view_tab", mTitle);
            EventTracker.trackPageView(eventProperties);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any audio playing from a feed item is paused when the fragment goes into the background.
        Mp3PlayerManager.getInstance(mContext).pause();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // This requires arguments to be set. A missing user id stays null, and a missing title
        // leaves mTitle null.
        mDestUserId = getArguments().getString("key_dest_user_id");
        mDynamicType = getArguments().getInt(ARG_DYNAMIC_TYPE, 0);
        mTitle = getArguments().getString(ARG_TITLE);
        mApi = ApiFactory.getInstance().create(DynamicApi.class);
    }

    @Override
    public void onRefreshEmptyList() {
        super.onRefreshEmptyList();
        // An empty refresh resets the count to 0, so the tab title loses its "(n)" suffix.
        updateDynamicNum(0);
    }

    @NonNull
    @Override
    protected List<DynamicModel> buildRefreshItemData(@NonNull DynamicList data) {
        // The count is taken from the response's total_num before the base class turns the
        // response into list items.
        updateDynamicNum(data.getTotal_num());
        return super.buildRefreshItemData(data);
    }

    public void setTabListener(TabListener tabListener) {
        mTabListener = tabListener;
    }

    /**
     * Without a listener the count is stored but no tab redraw is requested.
     */
    private void updateDynamicNum(int num) {
        mDynamicNum = num;
        if (mTabListener != null) {
            mTabListener.refreshTab();
        }
    }

    @Override
    public String getTitle() {
        // With mTitle "动态" and 12 entries the result is "动态(12)"; with 0 entries it is "动态". A
        // null title becomes "", which gives "(12)" or "".
        if (mDynamicNum == 0) {
            return mTitle == null ? "" : mTitle;
        } else {
            return String.format("%s(%s)", mTitle == null ? "" : mTitle, mDynamicNum);
        }
    }

    /**
     * 无数据时的 ErrorData
     */
    @Nullable
    @Override
    public ErrorData getErrorData() {
        return new ErrorData(mContext.getString(R.string.no_data_for_temp),
                R.mipmap.no_practise_default);
    }

    public class UserDynamicItemCallBack extends DynamicItemCallBack implements IOnTopicAnswerFeedBackClick {

        @Override
        public String getViewTabName() {
            // The text is cut at the first "(". For example "动态(12)" becomes "动态". A name that
            // starts with "(" or has no "(" is returned unchanged.
            String viewTabName = super.getViewTabName();
            if (viewTabName != null && viewTabName.contains("(")
                    && viewTabName.indexOf("(") != 0 ) {
                    viewTabName = viewTabName.substring(0, viewTabName.indexOf("("));
            }
            return viewTabName;
        }

        @Override
        public void onReset(int i) {

        }

        /**
         * Every click handler below sends the same property set: page, element, tab name without
         * count, module, content type fixed to topic answer, and the content id.
         */
        @Override
        public void onLikeClick(String elementName, String answerId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getPageId());
            properties.put("element_name",elementName);
            properties.put("view_tab", getViewTabName());
            properties.put("module",getModule(0));
            properties.put("content_type", "话题回答");
            properties.put("content_no", answerId);
            EventTracker.trackClick(properties);
        }

        @Override
        public void onRewardClick(String mAnswerId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getPageId());
            properties.put("element_name","赞赏");
            properties.put("view_tab", getViewTabName());
            properties.put("module",getModule(0));
            properties.put("content_type", "话题回答");
            properties.put("content_no", mAnswerId);
            EventTracker.trackClick(properties);
        }

        @Override
        public void onCommentClick(String mAnswerId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getPageId());
            properties.put("element_name","评论");
            properties.put("view_tab", getViewTabName());
            // Unlike the other handlers, the comment click reports a fixed module string instead
            // of getModule.
            properties.put("module","精品回答");
            properties.put("content_type", "话题回答");
            properties.put("content_no", mAnswerId);
            EventTracker.trackClick(properties);
        }

        @Override
        public void onContentExpand(boolean isExpand, String mAnswerId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getPageId());
            properties.put("element_name", isExpand ? "展开" : "收起");
            properties.put("view_tab", getViewTabName());
            properties.put("module",getModule(0));
            properties.put("content_type", "话题回答");
            properties.put("content_no", mAnswerId);
            EventTracker.trackClick(properties);
        }

        @Override
        public void onVideoClick(String vid) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getPageId());
            properties.put("element_name", "视频");
            properties.put("view_tab", getViewTabName());
            properties.put("module",getModule(0));
            properties.put("content_type", "话题回答");
            properties.put("content_no", vid);
            EventTracker.trackClick(properties);
        }

        @Override
        public void onPictrueClick(String cardId) {
            EventProperties properties = new EventProperties();
            properties.put("page_id",  getPageId());
            properties.put("element_name","图片");
            properties.put("view_tab", getViewTabName());
            properties.put("module",getModule(0));
            properties.put("content_type", "话题回答");
            properties.put("content_no", cardId);
            EventTracker.trackClick(properties);
        }

        /**
         * page_id here comes from the fragment's router path. answer_id and request_id are added
         * only when the content type is topic answer.
         */
        @Override
        public void onGoodAnswerInnerClick(String contentType, String contentNo, String req_id) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", UserDynamicFragment.this.getRouterPath());
            properties.put("view_tab", getViewTabName());
            properties.put("content_type", contentType);
            properties.put("module", getModule(0));
            if(TextUtils.equals("话题回答",contentType)){
                properties.put("answer_id", contentNo);
                properties.put("request_id", req_id);
            }
            properties.put("content_no", contentNo);
            EventTracker.trackClick(properties);
        }
        /**
         * The index is ignored; every item reports the same module label.
         */
        public String getModule(int index) {
            return "TA的动态";
        }
    }
}
