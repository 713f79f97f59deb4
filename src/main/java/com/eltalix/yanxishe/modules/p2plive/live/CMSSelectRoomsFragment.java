/*
 * Lists the rooms a user can be moved into, one page at a time, using
 * DiscussRoomApi.getAvailableRooms with the ssLiveId field that the base class provides.
 * initParams reads the user id from the parameters. convert stamps that id onto each DLGroup
 * before the holder binds it, so every room row carries the user to move. When a move is reported
 * through onUserMoved, the host dialog is dismissed through a weak reference.
 */
package com.eltalix.yanxishe.modules.p2plive.live;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.apply.api.DiscussRoomApi;
import app.http.HttpRestManager;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DLGroup;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DLGroupsData;
import com.eltalix.yanxishe.modules.p2plive.live.viewholder.CMSGroupsHolder;
import com.eltalix.yanxishe.ugclive.R;

import io.reactivex.Flowable;

import java.lang.ref.WeakReference;

import listitem.core.NetListItemRenderer;

public class CMSSelectRoomsFragment extends CMSBaseRoomFragment<DLGroup, DLGroupsData, CMSGroupsHolder> {

    private String userId;
    /**
     * A weak reference keeps this fragment from holding the host dialog in memory, so the dialog
     * may already be gone when it is read.
     */
    private WeakReference<DialogFragment> mDialogFragmentWeakReference;

    public CMSSelectRoomsFragment(DialogFragment dialogFragment) {
        this.mDialogFragmentWeakReference = new WeakReference<>(dialogFragment);
    }

    @Override
    public ErrorData getErrorData() {
        return new ErrorData("当前没有可移入的房间", R.mipmap.ugclive_dl_user_list_empty);
    }

    @Override
    protected void initParams(@NonNull Bundle params) {
        super.initParams(params);
        // Bundle.getString gives null when "user_id" is missing, and that null is then stamped
        // onto every room item.
        userId = params.getString("user_id");
    }

    @Override
    protected void onUserMoved(boolean isSuccess, String roomName, String moveUserNum) {
        // The dialog is dismissed whether isSuccess is true or false. The null checks skip the
        // dismiss once the dialog has been collected.
        if (null != mDialogFragmentWeakReference && null != mDialogFragmentWeakReference.get()) {
            mDialogFragmentWeakReference.get().dismiss();
        }
    }

    @Override
    public Flowable<HttpResult<DLGroupsData>> provideDataObservable(int targetPageIndex) {
        // targetPageIndex goes to the server unchanged as the page number, so this list pages by
        // index only.
        return HttpRestManager.getInstance().createService(DiscussRoomApi.class)
                .getAvailableRooms(ssLiveId, targetPageIndex);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.ugclive_dl_item_room;
    }

    @Override
    public boolean isNeedLoadMore() {
        return true;
    }

    @Override
    public boolean convert(CMSGroupsHolder holder, DLGroup item) {
        // The move target must be on the item before setData, because the holder reads the item
        // when it binds.
        item.setMoveUserId(userId);
        holder.setData(item);
        return true;
    }


    @Override
    public NetListItemRenderer getViewHeader() {
        return null;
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
    public int getBackgroundColor() {
        // Fully opaque light grey in ARGB form.
        return 0xfff8f8f8;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /**
     * Room rows do nothing when tapped here.
     */
    @Override
    public void onListItemClick(int position, View view, DLGroup item) {

    }
}
