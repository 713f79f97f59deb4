/*
 * Lists slide images in order and marks how far playback has reached. Pages after selectedPosition
 * carry a clock overlay, and only the selected page shows its index label. updateSelection moves
 * the mark and redraws every row. When it is called with isPlaying true, one row at or before the
 * new mark plays a circular animation to hide its clock instead of hiding it at once. The
 * fast-scroll bubble shows 1-based page numbers.
 */
package com.eltalix.yanxishe.modules.course.live.adapter;

import app.permission.ImageLoader2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.List;

import top.wefor.circularanim.CircularAnim;

/**
 * ppt 直播适配器
 */

public class PPtLiveAdapter extends BaseQuickAdapter<String, BaseViewHolder>
        implements FastScrollRecyclerView.SectionedAdapter {

    private int selectedPosition   = 0;

    /**
     * Set by updateSelection and cleared by the first row at or before the selection that binds
     * afterward, so each update runs at most one animation.
     */
    private boolean pendingAnimation = false;

    public PPtLiveAdapter(List<String> list) {
        super(R.layout.item_live_ppt, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String imgUrl) {
        ImageView imageView = helper.getView(R.id.iv_ppt_img);
        imageView.setAdjustViewBounds(true);
        ImageLoader2.displayImagePlaceholder(mContext, imgUrl, imageView, R.mipmap.ic_default_white_16_9);
        View clockLayout = helper.getView(R.id.fl_ppt_clock);
        if (helper.getAdapterPosition() > selectedPosition) {
            clockLayout.setVisibility(View.VISIBLE);
        } else if (pendingAnimation) {
            pendingAnimation = false;
            CircularAnim.hide(clockLayout)
                    .triggerView(helper.itemView)
                    .go();
        } else {
            clockLayout.setVisibility(View.GONE);
        }

        helper.setVisible(R.id.tv_ppt_index, selectedPosition == helper.getAdapterPosition());
    }

    public int getCurrentPosition() {
        return selectedPosition;
    }

    /**
     * 播放位置
     */
    public int getPlayingPosition() {
        return selectedPosition;
    }

    public void updateSelection(int selection, boolean isPlaying) {
        selectedPosition = selection;
        pendingAnimation = isPlaying;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public String getSectionName(int position) {
        // Positions start at 0, so the first page is labelled "1".
        return "" + (position + 1);
    }

}
