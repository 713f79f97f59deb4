/*
 * Holds what the invite screen needs: whether a referrer must be filled in, prompt and prize texts
 * for both sides, and the referrer's name, phone and id. Every String getter turns null into an
 * empty string, and the three helper methods build on those getters, so they never see null.
 * gotInvitorInformation joins name and phone for display, isConfirmReferrerInfo tests the id, and
 * isNeedFill tests the flag.
 */
package com.eltalix.yanxishe.modules.coin.bean;

import android.text.TextUtils;

import com.eltalix.yanxishe.httpclient.BaseNetData;

public class NeedFillBean extends BaseNetData{

    // 邀请后加颜值的文案
    private String prize_wording;
    // 输入框文案
    private String fill_wording;
    // 是否需要填写，1 表示需要
    private int is_need_fill;
    // 邀请人姓名
    private String invitor_name;
    // 邀请人电话
    private String invitor_phone;
    // 邀请人id
    private String invitor_id;
    private String invitor_prize_wording;
    private String invitor_fill_wording;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public String getPrize_wording() {
        return prize_wording == null ? "" : prize_wording;
    }

    public void setPrize_wording(String prize_wording) {
        this.prize_wording = prize_wording;
    }

    public String getFill_wording() {
        return fill_wording == null ? "" : fill_wording;
    }

    public void setFill_wording(String fill_wording) {
        this.fill_wording = fill_wording;
    }

    public int getIs_need_fill() {
        return is_need_fill;
    }

    public void setIs_need_fill(int is_need_fill) {
        this.is_need_fill = is_need_fill;
    }

    public String getInvitor_name() {
        return invitor_name == null ? "" : invitor_name;
    }

    public void setInvitor_name(String invitor_name) {
        this.invitor_name = invitor_name;
    }

    public String getInvitor_phone() {
        return invitor_phone == null ? "" : invitor_phone;
    }

    public void setInvitor_phone(String invitor_phone) {
        this.invitor_phone = invitor_phone;
    }

    public String getInvitor_id() {
        return invitor_id == null ? "" : invitor_id;
    }

    public void setInvitor_id(String invitor_id) {
        this.invitor_id = invitor_id;
    }

    public String getInvitor_prize_wording() {
        return invitor_prize_wording == null ? "" : invitor_prize_wording;
    }

    public void setInvitor_prize_wording(String invitor_prize_wording) {
        this.invitor_prize_wording = invitor_prize_wording;
    }

    public String getInvitor_fill_wording() {
        return invitor_fill_wording == null ? "" : invitor_fill_wording;
    }

    public void setInvitor_fill_wording(String invitor_fill_wording) {
        this.invitor_fill_wording = invitor_fill_wording;
    }

    // 获取推荐人信息。返回：名字+手机号或名字；
    public String gotInvitorInformation() {
        // Starts from the name, which is empty rather than null when unset, so the buffer never
        // holds the text null.
        StringBuffer stringBuffer = new StringBuffer(getInvitor_name());

        // The phone is added on its own line only when non-empty. Name A with phone 123 gives
        // A\n123, no phone gives just A, and an empty name with phone 123 gives \n123.
        if (!TextUtils.isEmpty(getInvitor_phone())) {
            stringBuffer.append("\n").append(getInvitor_phone());
        }

        return stringBuffer.toString();
    }

    // 是否确认邀请人信息
    public boolean isConfirmReferrerInfo() {
        // A non-empty id means the referrer is already known; null or empty gives false.
        return !TextUtils.isEmpty(getInvitor_id());
    }

    // 是否需要填写
    public boolean isNeedFill() {
        // True only for exactly 1, the same rule as InviteStatusBean.
        return getIs_need_fill() == 1;
    }
}
