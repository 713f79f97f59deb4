/*
 * Lists audience members of the main classroom for a live session, optionally narrowed by a search
 * word. Paging is cursor-based: the id of the last item of each loaded page is stored and sent
 * with the next request, while page 0 always starts from 0. When a user is moved in either
 * direction they are removed from the list, and an emptied list is reloaded with the current
 * search word.
 */
package com.eltalix.yanxishe.modules.p2plive.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.apply.api.DiscussRoomApi;
import app.common.CollectionUtils;
import app.http.HttpRestManager;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DlAudience;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DlAudiencesData;
import com.eltalix.yanxishe.modules.p2plive.live.viewholder.AudienceCountHolder;
import com.eltalix.yanxishe.modules.p2plive.live.viewholder.CMSManageRoomUserHolder;
import com.eltalix.yanxishe.ugclive.R;

import io.reactivex.Flowable;

import java.util.List;

import listitem.core.NetListItemRenderer;

public class CMSParentRoomFragment extends CMSBaseRoomFragment<DlAudience, DlAudiencesData, CMSManageRoomUserHolder> {
    /**
     * Argument key for the initial search word; when the key is absent, initParams leaves the word
     * null, which the isEmpty checks treat as no search.
     */
    public static final String KEY_SEARCH_WORD = "key_search_word";
    private String searchKeyWord = "";
    /**
     * Cursor for the next page: the id of the last audience member of the most recent page that
     * had items.
     */
    private long lastRecordId = 0;

    @Override
    public void onListItemClick(int position, View view, DlAudience item) {
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.ugclive_dl_item_audience;
    }

    @Override
    protected void initParams(@NonNull Bundle arguments) {
        super.initParams(arguments);
        searchKeyWord = arguments.getString(KEY_SEARCH_WORD);
    }

    @Override
    public NetListItemRenderer<DlAudiencesData> getViewHeader() {
        // The audience count header appears only for the unfiltered list; search results have no
        // header.
        if (!TextUtils.isEmpty(searchKeyWord)) {
            return null;
        }
        return new AudienceCountHolder(mContext);
    }

    @Override
    protected void onUserMoved(boolean direction, String moveUserId, String oldGroupId) {
        // Direction is ignored: a user moved in or out is no longer in the main classroom, so the
        // first matching entry is removed either way.
        List<DlAudience> dataSet = mDataListAdapter.getData();
        pure:
        for (int i = 0; i < dataSet.size(); i++) {
            DlAudience dataItem = dataSet.get(i);
            if (dataItem != null && TextUtils.equals(dataItem.getUser_id(), moveUserId)) {
                mDataListAdapter.remove(i);
                break pure;
            }
        }
        List<DlAudience> newDataSet = mDataListAdapter.getData();
        // When the last visible user was removed, the list is reloaded to fetch any remaining
        // users and show the empty view if none are left.
        if (CollectionUtils.isEmpty(newDataSet)) {
            //用户列表空了，刷新
            refresh(searchKeyWord);
        }

    }

    @Override
    public ErrorData getErrorData() {
        if (!TextUtils.isEmpty(searchKeyWord)) {
            return new ErrorData("未查到用户，换个词试试", R.mipmap.ugclive_dl_user_list_empty);
        }
        return new ErrorData("主课堂目前没有用户", R.mipmap.ugclive_dl_user_list_empty);
    }

    @Override
    public boolean isNeedLoadMore() {
        return true;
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
    public Flowable<HttpResult<DlAudiencesData>> provideDataObservable(int page) {
        DiscussRoomApi discussRoomApi = HttpRestManager.getInstance().createService(DiscussRoomApi.class);
        // A first page passes 0 so a new search never starts from a stale cursor; later pages pass
        // the last seen id, e.g. a page ending at id 57 makes the next request start from 57.
        if (page == 0) {
            return discussRoomApi.searchUsers(ssLiveId, searchKeyWord, 0L, page);
        } else {
            return discussRoomApi.searchUsers(ssLiveId, searchKeyWord, lastRecordId, page);
        }
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }


    /**
     * Stores the new word before reloading, so the reload and every later page use it.
     */
    public void refresh(String searchWord) {
        this.searchKeyWord = searchWord;
        onRefresh();
    }


    @Override
    public boolean convert(CMSManageRoomUserHolder holder, DlAudience item) {
        item.setSsLiveId(ssLiveId);
        // The seat number counts from 1 after the header rows: with one header, adapter position 1
        // becomes position 0 and seat 1.
        int position = holder.getBindingAdapterPosition() - mDataListAdapter.getHeaderLayoutCount();
        item.setChatroom_seat_no(position + 1);
        return false;
    }

    @Override
    public CharSequence getTitle() {
        return "主课堂";
    }

    @Override
    public void onDataInitSuccess(DlAudiencesData data) {
        //初始化lastRecordId
        if (data != null) {
            // An empty or null page leaves the cursor unchanged; otherwise it moves to the id of
            // the page's last item, and the load-more handler below does the same.
            if (!CollectionUtils.isEmpty(data.getList())) {
                lastRecordId = data.getList().get(data.getList().size() - 1).getId();
            }
        }
    }

    @Override
    public void onDataLoadMoreSuccess(DlAudiencesData response) {
        if (response != null) {
            if (!CollectionUtils.isEmpty(response.getList())) {
                lastRecordId = response.getList().get(response.getList().size() - 1).getId();
            }
        }
    }

    @Override
    public int getCloseIconReses() {
        return 0;
    }
}
