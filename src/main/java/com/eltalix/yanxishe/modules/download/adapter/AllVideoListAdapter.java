/*
 * Binds CourseVideo rows through DownLoadedVideoHolder and passes every row the currently selected
 * video id, so the holder can mark the selected one.
 */
package com.eltalix.yanxishe.modules.download.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.download.adapter.holder.DownLoadedVideoHolder;

import java.util.List;

public class AllVideoListAdapter extends BaseQuickAdapter<CourseVideo, DownLoadedVideoHolder> {

    String selectedVideoId;
    public AllVideoListAdapter(int layoutResId, List<CourseVideo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DownLoadedVideoHolder helper, CourseVideo item) {
        helper.setData(item, selectedVideoId);
    }

    /**
     * Comparing with TextUtils.equals (null-safe) skips a full rebind when the same id, or null
     * twice, is set again; a real change redraws every row so both the old and the new selection
     * update.
     */
    public void setSelectedVideoId(String selectedVideoId) {
        if (TextUtils.equals(this.selectedVideoId, selectedVideoId)){
            return;
        }
        this.selectedVideoId = selectedVideoId;
        notifyDataSetChanged();
    }
}
