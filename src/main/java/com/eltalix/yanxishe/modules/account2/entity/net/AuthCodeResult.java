/*
 * Server reply to an auth-code request. It reports whether the phone is new (is_new_phone == 1)
 * and whether a slider check is needed (if_need_slice == 1), along with the slider size.
 */
package com.eltalix.yanxishe.modules.account2.entity.net;

import com.eltalix.connect.bean.BaseNetData;

public class AuthCodeResult extends BaseNetData {

    int is_new_phone;
    int slider_width;
    int slider_height;
    int if_need_slice;

    /**
     * Static copies of the slider size, written only by showSlice. Whatever reads them sees the
     * size from the last result checked.
     */
    public static int SLIDER_HEIGHT;
    public static int SLIDER_WIDTH;

    public int getIf_need_slice() {
        return if_need_slice;
    }

    public int getSlider_height() {
        return slider_height;
    }

    public int getSlider_width() {
        return slider_width;
    }

    public boolean isNewUser() {
        if (1 == is_new_phone) {
            return true;
        } else {
            return false;
        }
    }

    public void setIf_need_slice(int if_need_slice) {
        this.if_need_slice = if_need_slice;
    }

    public void setSlider_height(int slider_height) {
        this.slider_height = slider_height;
    }

    public void setSlider_width(int slider_width) {
        this.slider_width = slider_width;
    }

    /**
     * Copies the size first, on every call, so the statics are updated even when the method
     * returns false.
     */
    public boolean showSlice() {
        SLIDER_HEIGHT=slider_height;
        SLIDER_WIDTH=slider_width;
        if (1 == if_need_slice) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
