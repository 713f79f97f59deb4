/*
 * Holds one refund reason choice: its option text, reason text, dialog wording and an OrderInfo.
 * SpecialRefund keeps a list of these and is Serializable. So OrderInfo, when not null, must also
 * be serializable, or Java serialization throws NotSerializableException.
 */
package com.eltalix.yanxishe.modules.me.entity;

import java.io.Serializable;

/**
 * Business : 直播免费课程退款弹窗的参数
 */
public class RefundReasonOption implements Serializable {

    private String refundOption;
    private String refundReason;
    private String dialog_wording;
    private OrderInfo orderInfo;


    public String getDialog_wording() {
        return dialog_wording;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public String getRefundOption() {
        return refundOption;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setDialog_wording(String dialog_wording) {
        this.dialog_wording = dialog_wording;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setRefundOption(String refundOption) {
        this.refundOption = refundOption;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }
}
