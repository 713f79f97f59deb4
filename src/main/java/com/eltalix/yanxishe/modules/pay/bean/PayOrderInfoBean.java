/*
 * Order result that carries a payment channel and a raw pingxx_info JSON object. getPingxx_info
 * turns that object back into a JSON string for the caller.
 */
package com.eltalix.yanxishe.modules.pay.bean;

import com.google.gson.JsonObject;
import com.eltalix.connect.bean.BaseNetData;

/**
 * PayOrderInfoBean
 */

public class PayOrderInfoBean extends BaseNetData {


    private String payChannel;
    private JsonObject pingxx_info;


    public String getPayChannel() {
        // A missing channel comes back as "".
        return payChannel == null? "":payChannel;
    }

    public String getPingxx_info() {
        // Stays "" when pingxx_info is absent or when toString throws.
        String result = "";
        try {
            if (pingxx_info != null) {
                result = pingxx_info.toString();
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPingxx_info(JsonObject pingxx_info) {
        this.pingxx_info = pingxx_info;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
