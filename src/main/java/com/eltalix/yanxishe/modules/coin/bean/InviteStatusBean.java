/*
 * Tells whether the invite field must be filled in, plus two texts to show.
 */
package com.eltalix.yanxishe.modules.coin.bean;

import com.eltalix.yanxishe.httpclient.BaseNetData;

public class InviteStatusBean extends BaseNetData{

    // 是否需要填写，1 表示需要
    private int is_need_fill;
    // 引导文案
    private String wording;
    // 不展示时的文案
    private String mask_wording;

    public int getIs_need_fill() {
        return is_need_fill;
    }

    public void setIs_need_fill(int is_need_fill) {
        this.is_need_fill = is_need_fill;
    }

    public String getWording() {
        // Null becomes an empty string so views can set the text without a null check.
        return wording == null ? "" : wording;
    }

    public void setWording(String wording) {
        this.wording = wording;
    }

    public String getMask_wording() {
        // Same null-to-empty rule as getWording.
        return mask_wording == null ? "" : mask_wording;
    }

    public void setMask_wording(String mask_wording) {
        this.mask_wording = mask_wording;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    // 是否需要填写
    public boolean isIsNeedFill() {
        // Only exactly 1 counts; 0, 2 or any other value gives false.
        return getIs_need_fill() == 1;
    }
}
