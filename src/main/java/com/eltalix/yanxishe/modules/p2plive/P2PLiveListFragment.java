/*
 * Shows one page of live-room cards. initData reads the page type, live type and title from its
 * arguments and styles the list, and observableProvider fetches each page through
 * AnchorApi.getLiveList. Both build methods wrap every returned card entity in a P2PLiveListModel
 * of type TYPE_PURCHASE for P2PLiveListAdapter. After a refresh, the response's apply-entry info
 * is pushed up to a hosting P2PLiveListActivity. Exposure on resume and card clicks are reported
 * with the tab title.
 */
package com.eltalix.yanxishe.modules.p2plive;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import analytics.ElementTrack;
import app.apply.api.AnchorApi;
import app.common.ScreenUtils;
import app.http.HttpRestManager;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.modules.p2plive.adapter.P2PLiveListAdapter;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveListItem;
import com.eltalix.yanxishe.modules.p2plive.entity.net.ApplyInfo;
import com.eltalix.yanxishe.modules.p2plive.entity.net.P2PLiveCardEntityList;
import com.eltalix.yanxishe.modules.p2plive.model.P2PLiveListModel;
import com.eltalix.yanxishe.square.subjecthall.IOnSquareItemClick;
import com.eltalix.yanxishe.ugclive.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class P2PLiveListFragment extends AbsBaseMultiFragment<P2PLiveListModel, P2PLiveCardEntityList, P2PLiveListAdapter> {

    /**
     * Argument keys written by P2PLiveListActivity and read back in initData.
     */
    public static final String PAGE_TYPE = "page_type";
    public static final String LIVE_TYPE = "live_room_type_code";
    public static final String LIVE_TITLE = "live_title";
    /**
     * The one model type every item in this list gets.
     */
    public static final int TYPE_PURCHASE = 1;
    private AnchorApi mApiService;
    private int pageType;
    private int liveType;
    private String pageTitle;

    /**
     * Created with the fragment and handed to the adapter that getAdapter builds.
     */
    private CallBackListener listener = new CallBackListener();

    @Override
    public ErrorData getErrorData() {
        return new ErrorData(mContext.getString(R.string.here_is_noting), R.mipmap.no_buy_record_default);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Spaces cards 12dp apart with an invisible divider.
        return new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dp2px(12f))
                .build();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mApiService = HttpRestManager.getInstance().createService(AnchorApi.class);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt yields 0 for a missing key, matching the activity's fallback type.
            pageType = bundle.getInt(PAGE_TYPE);
            liveType = bundle.getInt(LIVE_TYPE);
            // getString with a default also returns the default when the stored value is null, as
            // it is when the activity's server title was null. With no arguments at all, pageTitle
            // stays null.
            pageTitle = bundle.getString(LIVE_TITLE, "直播列表");
        }
        // 12dp padding on every side with clipToPadding off lets cards scroll through the padding
        // instead of being cut at its edge.
        mRecyclerView.setPadding(ScreenUtils.getInstance().dp2px(12f), ScreenUtils.getInstance().dp2px(12f), ScreenUtils.getInstance().dp2px(12f), ScreenUtils.getInstance().dp2px(12f));
        mRecyclerView.setBackgroundResource(R.color.grey04);
        mRecyclerView.setClipToPadding(false);
    }

    @Override
    protected Flowable<HttpResult<P2PLiveCardEntityList>> observableProvider(int page, String[] loadTypes) {
        // Only page changes between calls; pageType and liveType come from the arguments.
        return mApiService.getLiveList(pageType, page, liveType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exposure is reported only for titled fragments. setupTabs sets a title and
        // setupSingleTab does not, so a single page sends no exposure event.
        if (!(TextUtils.isEmpty(getTitle()))) {
            EventProperties eventProperties = new EventProperties();
            eventProperties.put("page_id", getRouterPath());
            eventProperties.put("view_tab", getTitle().toString());
            ElementTrack.trackViewExposure(eventProperties);
        }
    }

    @Override
    protected List<P2PLiveListModel> buildLoadItemData(P2PLiveCardEntityList data) {
        List<P2PLiveListModel> list = new ArrayList<>();
        for (int i = 0; i < data.getLive_list().size(); i++) {
            P2PLiveListModel p2PLiveListModel = new P2PLiveListModel();
            P2PLiveListItem p2PLiveListItem = new P2PLiveListItem();
            p2PLiveListItem.setP2PLiveCardEntity(data.getLive_list().get(i));
            p2PLiveListModel.setP2PLiveListItem(p2PLiveListItem);
            p2PLiveListModel.setType(TYPE_PURCHASE);
            list.add(p2PLiveListModel);
        }
        return list;
    }

    @Override
    protected List<P2PLiveListModel> buildRefreshItemData(P2PLiveCardEntityList data) {
        List<P2PLiveListModel> list = new ArrayList<>();
        for (int i = 0; i < data.getLive_list().size(); i++) {
            P2PLiveListModel p2PLiveListModel = new P2PLiveListModel();
            P2PLiveListItem p2PLiveListItem = new P2PLiveListItem();
            p2PLiveListItem.setP2PLiveCardEntity(data.getLive_list().get(i));
            p2PLiveListModel.setP2PLiveListItem(p2PLiveListItem);
            p2PLiveListModel.setType(TYPE_PURCHASE);
            list.add(p2PLiveListModel);
        }
        return list;
    }

    @Override
    protected P2PLiveListAdapter getAdapter() {
        return new P2PLiveListAdapter(listener);
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }

    @Override
    public void onRefreshSuccess(P2PLiveCardEntityList data) {
        // Base handling runs first, then title_btn goes to the host; a null title_btn hides the
        // host's entry. With several tabs, the last tab to refresh decides the entry.
        super.onRefreshSuccess(data);
        // 赋值入驻申请入口信息
        ApplyInfo title_btn = data.getTitle_btn();
        FragmentActivity activity = getActivity();
        // Only a P2PLiveListActivity host receives the info; any other host ignores it.
        if (activity instanceof P2PLiveListActivity) {
            ((P2PLiveListActivity) activity).initApplyEntrance(title_btn);
        }
    }

    /**
     * 直播列表上报
     */
    private class CallBackListener extends IOnSquareItemClick {
        @Override
        public void onLiveCardClick(String id, String elem, String type) {
            // After the base click handling, the click is reported with page id, page title, tab
            // title, the id as content_no, type as module and elem as element_name.
            super.onLiveCardClick(id, elem, type);
            EventProperties eventProperties = new EventProperties();
            eventProperties.put("page_id", getRouterPath());
            eventProperties.put("page_title", pageTitle);
            eventProperties.put("view_tab", getTitle().toString());
            eventProperties.put("content_type", "示例LIVE");
            eventProperties.put("content_no", id);
            eventProperties.put("module", type);
            eventProperties.put("element_name", elem);
            ElementTrack.trackElementClick(eventProperties);
        }
    }
}
