/*
 * Binds a small-live item to a SmallLiveCardView and routes the card's jump and tracking callbacks
 * back into this holder's skipByUri and clickTrack. The card's listener is installed once, in
 * initView. It reads mData when it fires, so it always acts on the item bound most recently.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallLive;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoverySamllLiveItem;
import com.eltalix.yanxishe.modules.discovery.v2.widget.SmallLiveCardView;

import app.common.CollectionUtils;

public class DiscoverySmallLiveHolder extends BaseOrderLivePackageHolder<DiscoverySamllLiveItem> {

    private static final String TAG = "DiscoverySmallLiveHolde";

    private SmallLiveCardView mSmallLiveCardView;

    public DiscoverySmallLiveHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    /**
     * Opens the live's page URL and then tracks the click. The first entry of multi_titles serves
     * as the tracked title, or "" when that list has no index 0. A null item or null live data
     * makes this a no-op.
     */
    private void jumpPageUrl(DiscoverySamllLiveItem item) {
        if(item == null || item.getDiscoverySmallLive() == null){
            return;
        }
        skipByUri(item.getDiscoverySmallLive().getPage_url(), item.getPageId());
        clickTrack(item,CollectionUtils.isValidIndex(item.getDiscoverySmallLive().getMulti_titles(), 0)?item.getDiscoverySmallLive().getMulti_titles().get(0):"",item.getDiscoverySmallLive().getCourse_id());
    }

    @Override
    public void initView() {
        mSmallLiveCardView = (SmallLiveCardView)getView(R.id.small_live_cardview);
        mSmallLiveCardView.setSmallLiveClickListener(new SmallLiveCardView.SmallLiveClickListener() {
            @Override
            public boolean onHandleJumpTo(DiscoverySmallLive live) {
                jumpPageUrl(mData);
                return true;
            }

            @Override
            public void clickTrack(String place ,String videoName, String courseId) {
                // Forwards the card's tracking call, adding the bound item and null as the final
                // argument.
                DiscoverySmallLiveHolder.this.clickTrack(mData,place,videoName,courseId,null);
            }
        });
    }


    @Override
    protected void orderSuccess() {
        if(mData == null){
            return;
        }
        // Marks the bound live as booked on the data object only; the card itself is not redrawn
        // here.
        mData.getDiscoverySmallLive().setIs_bespeak(1);
    }

    @Override
    public void setData(DiscoverySamllLiveItem item) {
        // Requires that initView has already created the card view.
        mData = item;
        mSmallLiveCardView.setData(item.getDiscoverySmallLive());
    }
}
