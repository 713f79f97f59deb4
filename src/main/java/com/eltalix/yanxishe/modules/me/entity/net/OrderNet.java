/*
 * Network response listing OrderInfo entries with a total count, an attention wording and a sample
 * payment screenshot value. hasMoreData always returns false, so the list is handled as one page.
 * Getters return fields as stored, so the list and strings may be null, and total_num stays 0
 * unless set.
 */
package com.eltalix.yanxishe.modules.me.entity.net;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.me.entity.OrderInfo;

import java.util.List;

public class OrderNet extends BaseNetData {

    @Override
    public boolean hasMoreData() {
        return false;
    }

    private List<OrderInfo> order_list;

    /**
     * Gson fills this field from the JSON key sample_pay_screenshot rather than from the field
     * name.
     */
    @SerializedName("sample_pay_screenshot")
    private String samplePayScreenshot;

    private int total_num;

    private String attention_wording;

    public String getAttention_wording() {
        return attention_wording;
    }

    public List<OrderInfo> getOrder_list() {
        return order_list;
    }

    public String getSamplePayScreenshot() {
        return samplePayScreenshot;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setAttention_wording(String attention_wording) {
        this.attention_wording = attention_wording;
    }

    public void setOrder_list(List<OrderInfo> order_list) {
        this.order_list = order_list;
    }

    public void setSamplePayScreenshot(String samplePayScreenshot) {
        this.samplePayScreenshot = samplePayScreenshot;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }
}
