/*
 * Row holder for one of the user's live sessions. initView attaches a two-column grid whose
 * adapter shares the buyInfoList field. setData fills the title, time, watch count, cover and
 * state images, the camera icon and the buy info block from a MineLiveItem, then installs the
 * click listeners. A row tap either returns the session id to the host activity or routes to the
 * item's page URL, depending on the item's selection flag.
 */
package com.eltalix.yanxishe.modules.me.holder;

import app.permission.ImageLoader2;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.modules.me.adapter.MineLiveBuyInfoAdapter;
import com.eltalix.yanxishe.modules.me.entity.MineLiveBuyInfo;
import com.eltalix.yanxishe.modules.me.entity.MineLiveItem;
import com.eltalix.yanxishe.modules.me.ui.PersonalLiveFragment;
import com.eltalix.yanxishe.ugclive.R;

import router.Router;

import app.common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * mine live
 */
public class MineLiveHolder extends AbsBaseMultiViewHolder<MineLiveItem> {
    private RecyclerView recyclerView;
    private MineLiveBuyInfoAdapter adapter;
    private AppCompatImageView ivCamera;
    private AppCompatImageView ivCoverImg;
    private AppCompatTextView tvTitle,tvLiveTime,tvWatchNums;
    private ImageView mImageView;
    private RelativeLayout relBuyInfo;

    /**
     * The adapter created in initView holds this same instance, so the list is refilled in place
     * and must not be reassigned, or the grid would keep showing the old list.
     */
    private List<MineLiveBuyInfo> buyInfoList = new ArrayList<>();

    public MineLiveHolder(View itemView, IBaseMultiCallBack iBaseItemCallBack) {
        super(itemView, iBaseItemCallBack);
        initView();
    }

    @Override
    public void initView() {
        recyclerView = getView(R.id.rv_item_live_buy_info);
        ivCamera = getView(R.id.tv_item_mine_live_camera);
        tvTitle = getView(R.id.tv_mine_live_title);
        tvLiveTime = getView(R.id.tv_mine_live_time);
        tvWatchNums = getView(R.id.tv_item_mine_live_watch_num);
        mImageView = (ImageView) getView(R.id.iv_item_mine_live_state);
        ivCoverImg = getView(R.id.iv_item_mine_live_cover_page);
        relBuyInfo = getView(R.id.rel_item_mine_live_buy_info);
        GridLayoutManager fullyGridLayoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(fullyGridLayoutManager);
        adapter = new MineLiveBuyInfoAdapter(buyInfoList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setData(MineLiveItem item) {
        // A null item returns early and leaves the row showing its previous binding.
        if(item == null){
            return;
        }
        tvTitle.setText(item.getTitle());
        tvLiveTime.setText(item.getStart_time());
        tvWatchNums.setText(item.getWatch());
        ImageLoader2.displayImagePlaceholder(mContext,item.getCover_image(),ivCoverImg, R.mipmap.ic_default_white);
        ImageLoader2.displayImage(mContext,item.getLive_state_icon(),mImageView);

        // Only values 0 and 1 set the camera visibility; any other value keeps whatever visibility
        // the recycled row had.
        if(item.getModify_cover_image() == 0){
            //不可换
            ivCamera.setVisibility(View.GONE);
        }else if(item.getModify_cover_image() == 1){
            //可换
            if (item.isSytafenSelect()){
                //共学班课不让换
                ivCamera.setVisibility(View.GONE);
            }else {
                ivCamera.setVisibility(View.VISIBLE);
            }
        }
        // Cleared on every bind so a recycled row drops the previous session's buy info; the
        // adapter is notified only when there is new data, because the block is hidden otherwise.
        buyInfoList.clear();
        if(!CollectionUtils.isEmpty(item.getBuy_info())){
            relBuyInfo.setVisibility(View.VISIBLE);
            buyInfoList.addAll(item.getBuy_info());
            adapter.notifyDataSetChanged();
        }else{
            relBuyInfo.setVisibility(View.GONE);
        }

        // The listeners are set again on each bind so they capture the current item, not the one a
        // recycled row was last bound to.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isSytafenSelect()){
                    if(mContext instanceof AbsBaseActivity){
                        Bundle bundle = new Bundle();
                        // The host receives RESULT_OK with sslive_id in a Bundle; if mContext is
                        // not an AbsBaseActivity, the tap does nothing.
                        bundle.putLong("sslive_id",item.getSslive_id());
                        ((AbsBaseActivity)mContext).setResult(Activity.RESULT_OK,true, bundle);
                    }
                }else {
                    Router.getInstance().build(Uri.parse(item.getPage_url())).navigation(mContext);
                }
            }
        });

        // The callback is cast to PersonalLiveFragment.ICameraClickCallBack, so any non-null
        // callback passed to this holder must implement that interface.
        ivCamera.setOnClickListener(v -> {
            //点击摄影设置回调
            if(mIBaseItemCallBack != null){
                ((PersonalLiveFragment.ICameraClickCallBack)mIBaseItemCallBack).setOverImg(item);
            }
        });
    }
}
