/*
 * Answer to a role-switch request. It holds a flag saying whether to show the seat warning dialog,
 * that dialog's texts, and a page URL.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import com.eltalix.connect.bean.BaseNetData;

/**
 * Function:申请切换角色返回的数据信息
 */
public class SwitchRoleAskResponse extends BaseNetData {
    /**
     * Read through shouldSeatPopup, which is true only for the value 1. A value of 0, or any other
     * value, means no dialog.
     */
    int should_seat_popup;
    SeatWarnningInfo seat_popup;

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    String page_url;

    /**
     * 是否需要弹出特殊警示弹窗
     */
    public boolean shouldSeatPopup() {
        return should_seat_popup ==1;
    }

    public SeatWarnningInfo getSeat_popup() {
        return seat_popup;
    }

    public void setSeat_popup(SeatWarnningInfo seat_popup) {
        this.seat_popup = seat_popup;
    }

    public void setShould_seat_popup(int should_seat_popup) {
        this.should_seat_popup = should_seat_popup;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
