/*
 * Base for discovery cards with a live-order action. order sends a request through
 * LiveOrderHelper; on success it calls the subclass's orderSuccess and then adds the returned
 * calendar event. The item bound when the request started is remembered, so a late reply updates
 * the card only if it still shows that item.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveOrder;
import com.eltalix.yanxishe.modules.discovery.entity.item.BaseDiscoveryItemEntity;
import com.eltalix.yanxishe.tools.LiveOrderHelper;

public abstract class BaseOrderLivePackageHolder<T extends BaseDiscoveryItemEntity> extends DiscoveryBaseViewHolder<T> {
    /**
     * Compared by identity in the order callback against the item captured when ordering began.
     */
    protected T mData;

    public BaseOrderLivePackageHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    protected void order(JsonObject jsonObject, String userSign) {
        // A null request body sends nothing.
        if (jsonObject == null) {
            return;
        }

        final T orderedData = mData;
        LiveOrderHelper.requestOrder(jsonObject, userSign, new LiveOrderHelper.OrderCallback() {
            @Override
            public void onOrder(LiveOrder liveOrder) {
                // Runs before the calendar event is added, so the card updates even if that later
                // step does not complete. A holder rebound to another item meanwhile leaves that
                // item unmarked.
                if (mData == orderedData) {
                    orderSuccess();
                }
                LiveOrderHelper.addCalendarEvent(liveOrder.getCalendar_event());
            }

            @Override
            public void onError() {
                // Failures are only logged, and the card is left unchanged.
                DebugLog.logDebug("onOrderFail() called");
            }
        });
    }

    @Override
    public abstract void initView();

    @Override
    public abstract void setData(T o);

    protected abstract void orderSuccess();
}
