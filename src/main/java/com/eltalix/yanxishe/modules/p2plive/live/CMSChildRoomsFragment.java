/*
 * Shows the discussion rooms of a live session as a paged list loaded from getRoomList, with a
 * group-info header. The initial response is kept so the empty view can tell "not started" apart
 * from "no rooms". When a user has been moved into a group the list reloads; when moved out, the
 * user is removed from the cached groups in place.
 */
package com.eltalix.yanxishe.modules.p2plive.live;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.apply.api.DiscussRoomApi;
import app.http.HttpRestManager;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DLGroup;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DLGroupsData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DlAudience;
import com.eltalix.yanxishe.modules.p2plive.live.viewholder.CMSManageGroupsHolder;
import com.eltalix.yanxishe.modules.p2plive.live.viewholder.GroupInfoHeaderHolder;
import com.eltalix.yanxishe.ugclive.R;

import io.reactivex.Flowable;

import java.util.List;

import listitem.core.NetListItemRenderer;

public class CMSChildRoomsFragment extends CMSBaseRoomFragment<DLGroup, DLGroupsData, CMSManageGroupsHolder> {
    /**
     * Holds the initial-page response and stays null until onDataInitSuccess runs, so getErrorData
     * uses the "no rooms" message until then.
     */
    private DLGroupsData mDLGroupsData;

    @Override
    public ErrorData getErrorData() {
        // Only a loaded response reporting discussion not started picks the "not started" message;
        // every other case, including no data, shows "no rooms".
        if (mDLGroupsData != null && !mDLGroupsData.isDiscussing()) {
            return new ErrorData("讨论间尚未开启", R.mipmap.ugclive_dl_nostart);
        }
        return new ErrorData("当前没有讨论间", R.mipmap.ugclive_dl_user_list_empty);
    }

    @Override
    public void onListItemClick(int position, View view, DLGroup item) {

    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.ugclive_dl_item_room_expandable;
    }

    @Override
    public NetListItemRenderer<DLGroupsData> getViewHeader() {
        return new GroupInfoHeaderHolder(mContext);
    }

    @Override
    protected void onUserMoved(boolean direction, String moveUserId, String oldGroupId) {
        if (direction) {
            //进群
            onRefresh();
        } else {
            //出群
            List<DLGroup> dlGroups = mDataListAdapter.getData();
            // The outer loop keeps going after a match, so the user is removed from every group
            // that lists them, with one refresh per removal.
            for (DLGroup dlGroup : dlGroups) {
                List<DlAudience> dlAudiences = dlGroup.getUser_list();
                if (dlAudiences != null) {
                    for (DlAudience dlAudience : dlAudiences) {
                        if (TextUtils.equals(dlAudience.getUser_id(), moveUserId)) {
                            // Removing inside the for-each is followed at once by break, which
                            // stops the inner iteration before the list is read again.
                            dlAudiences.remove(dlAudience);
                            mDataListAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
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
    public Flowable<HttpResult<DLGroupsData>> provideDataObservable(int page) {
        // The page index is passed straight through to the room-list request together with the
        // session id.
        return HttpRestManager.getInstance().createService(DiscussRoomApi.class).getRoomList(ssLiveId, page);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public boolean convert(CMSManageGroupsHolder holder, DLGroup item) {
        // Each group is stamped with the session id while it is bound, so the holder has it for
        // its own actions.
        item.setSsLiveId(ssLiveId);
        holder.setData(item);
        return true;
    }

    @Override
    public CharSequence getTitle() {
        return "讨论间";
    }

    @Override
    public void onDataInitSuccess(DLGroupsData data) {
        mDLGroupsData = data;
    }

    @Override
    public int getBackgroundColor() {
        // Fully opaque ARGB colour used as the list background.
        return 0xfff8f8f8;
    }

    @Override
    public int getCloseIconReses() {
        return 0;
    }
}
