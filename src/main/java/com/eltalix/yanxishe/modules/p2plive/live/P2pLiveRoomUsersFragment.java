/*
 * Pages the audience list of one live room from DiscussRoomApi.getOnlineUsers. The query combines
 * a filter type, a since_id cursor and the page index. Arguments are copied into fields in
 * initView before the base setup runs, so the header, the paging and the binding all see them. An
 * AudienceHeaderHolder heads the list and gets this fragment as its filter listener only when the
 * praise feature is on. A filter change sets the type and calls onRefresh. Each row is given its
 * room id and a 1-based seat number worked out from its adapter position.
 */
package com.eltalix.yanxishe.modules.p2plive.live;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.apply.api.DiscussRoomApi;
import app.common.CollectionUtils;
import app.http.HttpRestManager;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.simplelist.AbsDataListFragmentV2;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DlAudience;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DlAudiencesData;
import com.eltalix.yanxishe.modules.p2plive.live.viewholder.AudienceHeaderHolder;
import com.eltalix.yanxishe.modules.p2plive.live.viewholder.P2pLiveRoomUserHolder;
import com.eltalix.yanxishe.modules.p2plive.live.weight.AbsLinearListFilter;
import com.eltalix.yanxishe.ugclive.R;

import io.reactivex.Flowable;

import java.util.List;

import listitem.core.NetListItemRenderer;

public class P2pLiveRoomUsersFragment extends AbsDataListFragmentV2<DlAudience, DlAudiencesData, P2pLiveRoomUserHolder>
        implements AbsLinearListFilter.FilterChangeListener {
    /**
     * Read from the "sslive_id" argument, and 0 when no arguments exist.
     */
    private long ssLiveId;
    /**
     * 0 for the Left filter and 1 for the Right filter. It starts at 0 until a filter change
     * arrives.
     */
    private int listFilterType;
    private boolean hasPraiseFunc;
    private String hotNum;
    public static String KEY_HAS_PRAISE_FUNC = "key_is_dlroom";
    public static String KEY_HOT_NUM = "key_hotnum";

    @Override
    public ErrorData getErrorData() {
        return new ErrorData("没有用户来过这个直播间", R.mipmap.ugclive_dl_user_list_empty);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.ugclive_item_audience;
    }

    @Override
    public NetListItemRenderer<DlAudiencesData> getViewHeader() {
        // When hasPraiseFunc is false the header gets null instead of this fragment, so it cannot
        // report filter changes here.
        return new AudienceHeaderHolder(mContext, hotNum, hasPraiseFunc?this:null);
    }

    @Override
    protected void initView(View rootView) {
        // The fields are filled before super.initView so that overrides called during the base
        // setup, such as getViewHeader, already see them.
        Bundle args = getArguments();
        if (null != args) {
            ssLiveId = args.getLong("sslive_id");
            hasPraiseFunc = args.getBoolean(KEY_HAS_PRAISE_FUNC);
            // hotNum falls back to "0" when the key is absent.
            hotNum = args.getString(KEY_HOT_NUM, "0");
        }
        super.initView(rootView);
    }

    @Override
    public boolean isNeedLoadMore() {
        return true;
    }

    @Override
    public void onListItemClick(int position, View view, DlAudience item) {

    }

    @Override
    public void onFileterParamsChange(AbsLinearListFilter.Filter filter) {
        // Any other filter value leaves the type and the list as they are.
        switch (filter) {
            case Left:
                listFilterType = 0;
                onRefresh();
                break;
            case Right:
                listFilterType = 1;
                onRefresh();
                break;
        }
    }

    @Override
    public Flowable<HttpResult<DlAudiencesData>> provideDataObservable(int targetPageIndex) {
        DiscussRoomApi discussRoomApi = HttpRestManager.getInstance().createService(DiscussRoomApi.class);
        // On the first page the cursor stays 0. On later pages it is the id of the last loaded
        // row. For example, with loaded ids 12, 9 and 5, a request for page 1 sends since_id 5.
        long since_id = 0L;
        if (targetPageIndex != 0) {
            List<DlAudience> data = mDataListAdapter.getData();
            // An empty adapter keeps since_id at 0 even on a later page.
            if (!CollectionUtils.isEmpty(data)) {
                since_id = data.get(data.size() - 1).getId();
            }
        }
        return discussRoomApi.getOnlineUsers(ssLiveId, listFilterType, since_id, targetPageIndex);
    }

    @Override
    public boolean convert(P2pLiveRoomUserHolder holder, DlAudience item) {
        item.setSsLiveId(ssLiveId);
        holder.setHasPraiseFunc(hasPraiseFunc);
        // Seat number = adapter position minus header count plus 1. With one header, the row at
        // adapter position 3 becomes seat 3.
        item.setChatroom_seat_no(holder.getBindingAdapterPosition() - mDataListAdapter.getHeaderLayoutCount() + 1);
        return false;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public String getPageMinTitle() {
        return null;
    }

    @Override
    public int getCloseIconReses() {
        return 0;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

}
