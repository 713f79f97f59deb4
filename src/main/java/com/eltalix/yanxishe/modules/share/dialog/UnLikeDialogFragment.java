/*
 * Lists reasons for disliking a short video. When one is picked, it sends that reason and the
 * video's id to the server. On success it broadcasts an unlike action, closes itself and shows a
 * toast. The video comes from the dialog data read in onViewCreated, so picks made with any other
 * data send nothing.
 */
package com.eltalix.yanxishe.modules.share.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.broadcast.BroadcastHelper;
import com.eltalix.connect.ApiFactory;
import com.eltalix.connect.NetRequest;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.callback.BaseNetCallback;
import com.eltalix.template.dialog.itemlist.AbsItemsListDialogFragment;
import com.eltalix.template.dialog.itemlist.ItemData;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoItem;
import com.eltalix.yanxishe.modules.course.content.entity.post.SVideoMark;
import com.eltalix.yanxishe.modules.course.replay.api.ReplayVideoApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UnLikeDialogFragment extends AbsItemsListDialogFragment implements BaseQuickAdapter.OnItemClickListener {

    ShortVideoItem shortVideoItem;

    public UnLikeDialogFragment(Serializable dialogData, ArrayList<ItemData> itemDataList, String titleText) {
        super(dialogData, itemDataList, titleText);
    }

    /**
     * Builds the three reason entries in display order; their list positions 0, 1 and 2 are what
     * onItemSelected turns into reason codes.
     */
    public static List<ItemData> getUnlikeReasons() {
        List<ItemData> items = new ArrayList<>();
        String[] reasons = {"不感兴趣", "过时/重复", "不够专业"};
        for (String title : reasons) {
            ItemData itemData = new ItemData();
            itemData.setText(title);
            items.add(itemData);
        }
        return items;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only ShortVideoItem data is kept; with any other dialog data, shortVideoItem stays null
        // and both click handlers do nothing.
        if (dialogData instanceof ShortVideoItem) {
            shortVideoItem = (ShortVideoItem) dialogData;
        }
    }

    @Override
    public void onCancelClick() {
        if (shortVideoItem != null) {
            shortVideoItem.getShortVideo();
        }
    }

    @Override
    public void onItemSelected(ItemData itemData, int position) {
        // Each level of the chain is checked, so a missing short video or missing video info skips
        // the request without any message.
        if (shortVideoItem != null && shortVideoItem.getShortVideo() != null && shortVideoItem.getShortVideo().getSvideo_info() != null) {
            // Picking the second entry, "过时/重复" at position 1, sends reason 3.
            SVideoMark sVideoMark = new SVideoMark();
            sVideoMark.setVideo_id(shortVideoItem.getShortVideo().getSvideo_info().getVideo_id());
            // reason codes start at 2 for the first list entry
            sVideoMark.setReason(position + 2);
            UnlikeCallback callback = new UnlikeCallback();
            // The callback is tied to the host activity's lifecycle before the mark request is
            // executed.
            NetRequest.execute(ApiFactory.getInstance().create(ReplayVideoApi.class).markShortVideo(sVideoMark), callback.bindActivityLifeCycle(getActivity()));
        }
    }


    private class UnlikeCallback extends BaseNetCallback {
        @Override
        public void onSuccess(int requestCode, BaseNetData data) {
            // The cast assumes the mark request always yields EmptNetData; any other data type
            // would throw ClassCastException here.
            onUnlikeSuccess(requestCode, (EmptNetData) data);
        }

        /**
         * On failure nothing happens: the dialog stays open and no toast is shown.
         */
        @Override
        public void onFail(int requestCode, Throwable e) {

        }

        public void onUnlikeSuccess(int requestCode, EmptNetData data) {
            // The intent carries only the action name and no video id, so receivers of
            // ACTION_UNLIKE_SHORT_VIDEO learn only that some unlike succeeded.
            Intent intent = new Intent("ACTION_UNLIKE_SHORT_VIDEO");
            BroadcastHelper.getInstance().send(intent);
            // dismissAllowingStateLoss lets the dialog close even if the response arrives after
            // the activity has saved its state.
            dismissAllowingStateLoss();
            ToastUtils.showLong("我们将不再为您优先推荐该课程");
        }
    }


}
