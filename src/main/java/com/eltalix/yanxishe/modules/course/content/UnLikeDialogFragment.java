/*
 * Dialog listing reasons for disliking a short video; choosing one posts a mark request with the
 * video id and a reason code. On success it broadcasts an ACTION_UNLIKE_SHORT_VIDEO intent on
 * RxBus, dismisses itself and shows a toast. The video comes from the Serializable data given to
 * the constructor and is picked up in onViewCreated.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.event.RxBus;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import course.net.ShortVideoApi;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.dialog.itemlist.AbsItemsListDialogFragment;
import com.eltalix.template.dialog.itemlist.ItemData;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoItem;
import com.eltalix.yanxishe.modules.course.content.entity.post.SVideoMark;

import callback.HttpCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class UnLikeDialogFragment extends AbsItemsListDialogFragment {
    /**
     * Set only when data is a ShortVideoItem; otherwise choosing a reason sends nothing.
     */
    ShortVideoItem shortVideoItem;

    @SuppressLint("ValidFragment")
    public UnLikeDialogFragment(Serializable data, @NonNull ArrayList<ItemData> items, String content) {
        super(data, items, content);
    }

    @Override
    public void onCancelClick() {
        if (shortVideoItem != null) {
            shortVideoItem.getShortVideo();
        }
    }

    @Override
    public void onItemSelected(ItemData item, int position) {
        if (shortVideoItem != null) {
            // Skips the request when the video or its info is missing.
            if (shortVideoItem.getShortVideo() != null && shortVideoItem.getShortVideo().getSvideo_info() != null) {
                SVideoMark post = new SVideoMark();
                post.setVideo_id(shortVideoItem.getShortVideo().getSvideo_info().getVideo_id());
                // Reason codes start at 2: the first listed reason sends 2 and the third sends 4,
                // so the order in buildReasonItems fixes the codes.
                post.setReason(position + 2);
                ShortVideoApi api = HttpRestManager.getInstance().createService(ShortVideoApi.class);
                // The callback is bound to the host activity through bindLifeCycle.
                HttpResultMerger.subscribeWithCallback(api.markShortVideo(post), new UnLikeCallback().bindLifeCycle(getActivity()));
            }
        }
    }

    private class UnLikeCallback extends HttpCallback<EmptNetData> {
        @Override
        public void onSuccess(int statusCode, EmptNetData data) {
            // RxBus subscribers receive this action; the intent carries no extras.
            Intent intent = new Intent("ACTION_UNLIKE_SHORT_VIDEO");
            RxBus.getInstance().post(intent);

            // Dismissing with state loss allowed lets the dialog close even if the response
            // arrives after the activity has saved its state.
            dismissAllowingStateLoss();

            ToastUtils.showLong("我们将不再为您优先推荐该课程");
        }

        @Override
        public void onFail(int statusCode, Throwable error) {

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (data instanceof ShortVideoItem) {
            shortVideoItem = (ShortVideoItem) data;
        }
    }

    /**
     * Builds the three reason rows in display order; reordering them changes the codes that
     * onItemSelected sends.
     */
    public static List<ItemData> buildReasonItems() {
        String[] reasoyArray = new String[]{"不感兴趣", "过时/重复", "不够专业"};
        List<ItemData> itemDatas = new ArrayList<>();
        for (String reason : reasoyArray) {
            ItemData data = new ItemData();
            data.setText(reason);
            itemDatas.add(data);
        }

        return itemDatas;
    }
}
