// Stands in for the Youzan shop SDK's finished trade (vendor repository only): the order number
// and its pay state, sent on to the app's server.
package com.youzan.androidsdk.model.trade;

import java.io.Serializable;

public class TradePayFinishedModel implements Serializable {
    private String tid;
    private int status;

    public String getTid() {
        return tid;
    }

    public int getStatus() {
        return status;
    }
}
