/*
 * Builds the interaction page list from ArtModel items of three kinds: type 0 is the submit row
 * with the user's avatar, type 1 a title row, and type 2 a comment. onCreateViewHolder creates a
 * holder subclass for each type. convert casts the holder back to that subclass to pass the item's
 * data, so the type numbers in both methods and in the item data must stay in step.
 */
package com.eltalix.yanxishe.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.bizconvert.ArtModel;
import com.eltalix.yanxishe.viewholder.art.ArtCommentHolder;
import com.eltalix.yanxishe.viewholder.replay.ReplaySubmitHolder;
import com.eltalix.yanxishe.viewholder.replay.ReplayTitleHolder;
import com.socks.library.KLog;

import java.util.List;

/**
 * Function:互动页面 列表数据布局
 */

public class ArtNotAdapter extends BaseMultiItemQuickAdapter<ArtModel, BaseViewHolder> {

    public ArtNotAdapter(List<ArtModel> data) {
        super(data);

        // These registrations give the base class a layout per type. The override below inflates
        // the same layouts itself so it can wrap them in its own holder classes.
        addItemType(0, R.layout.item_listview_replay_submit);
        addItemType(1, R.layout.item_listview_replay_title);
        addItemType(2, R.layout.item_listview_comment);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder holder;
        switch (viewType){
            case 0:
                // Inflating with a null parent means the root view's layout_ attributes from the
                // XML are not applied.
                holder = new ReplaySubmitHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_replay_submit, null, false));
                break;
            case 1:
                holder = new ReplayTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_replay_title, null, false));
                break;
            case 2:
                holder = new ArtCommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_comment, null, false));
                break;
            // Unknown types get a plain base holder, and convert's default branch then leaves such
            // rows unbound.
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return holder;
    }

    @Override
    protected void convert(BaseViewHolder mHolder, ArtModel artModel) {
        KLog.i("data index="+getData().indexOf(artModel));
        // Dispatches on the item's type; a mismatch with the holder created for that view type
        // would throw a ClassCastException here.
        switch (artModel.getItemType()){
            case 0:
                ((ReplaySubmitHolder) mHolder).setData(artModel.getMyAvatarUrl());
                break;
            case 1:
                ((ReplayTitleHolder) mHolder).setData(artModel.getReplayTitle());
                break;
            case 2:
                ((ArtCommentHolder) mHolder).setArtDetail(artModel);
                break;
            default:
                break;
        }
    }
}
