/*
 * Maps a course refund entry from JSON. Gson reads each key named in @SerializedName into a
 * camel-cased field, so renaming a field does not affect parsing, but changing an annotation value
 * stops that key from being read. The class also carries a list of RefundReasonOption entries
 * under refund_options.
 */
package com.eltalix.yanxishe.modules.me.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Business : 课程退款开关
 */
public class SpecialRefund implements Serializable {


    @SerializedName("enter_title")
    private String entryTitle;
    /**
     * "switch" is a Java reserved word, so the key has to be mapped onto a field with a legal
     * name.
     */
    @SerializedName("switch")
    private int entrySwitch;
    @SerializedName("dialog_wording")
    private String dialogWording;
    @SerializedName("pay_id")
    private String payId;
    /**
     * The key "state" is read into refundState. The int values it can take are not defined here.
     */
    @SerializedName("state")
    private int refundState;

    @SerializedName("returns_wording")
    private String returnsWording;

    /**
     * RefundReasonOption must also be Serializable for Java serialization of this object to work.
     */
    @SerializedName("refund_options")
    private  List<RefundReasonOption> refund_options;


    public String getDialogWording() {
        return dialogWording;
    }

    public int getEntrySwitch() {
        return entrySwitch;
    }

    public String getEntryTitle() {
        return entryTitle;
    }

    public String getPayId() {
        return payId;
    }

    public int getRefundState() {
        return refundState;
    }

    public List<RefundReasonOption> getRefund_options() {
        return refund_options;
    }

    public String getReturnsWording() {
        return returnsWording;
    }

    public void setDialogWording(String dialogWording) {
        this.dialogWording = dialogWording;
    }

    public void setEntrySwitch(int entrySwitch) {
        this.entrySwitch = entrySwitch;
    }

    public void setEntryTitle(String entryTitle) {
        this.entryTitle = entryTitle;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setRefundState(int refundState) {
        this.refundState = refundState;
    }

    public void setRefund_options(List<RefundReasonOption> refund_options) {
        this.refund_options = refund_options;
    }

    public void setReturnsWording(String returnsWording) {
        this.returnsWording = returnsWording;
    }
}
