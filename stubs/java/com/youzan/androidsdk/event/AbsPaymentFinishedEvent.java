// Stands in for the Youzan shop SDK's payment-finished event (vendor repository only). The shop
// stand-in never fires it: only a test may.
package com.youzan.androidsdk.event;

import android.content.Context;

import com.youzan.androidsdk.model.trade.TradePayFinishedModel;

public abstract class AbsPaymentFinishedEvent implements Event {
    public abstract void call(Context context, TradePayFinishedModel tradePayFinishedModel);
}
