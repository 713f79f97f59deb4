/*
 * Network result for a share reward, holding an optional toast part and an optional popup part;
 * hasMoreData is always false, so there is never a next page.
 */
package com.eltalix.yanxishe.modules.share.entity;

import com.eltalix.connect.bean.BaseNetData;

public class ShareReward extends BaseNetData {

    /**
     * Both parts are package-private, have no null defaults, and can be null when the response
     * leaves them out.
     */
    RewardToastInfo toast;
    RewardPopInfo popup;

    public RewardPopInfo getPopup() {
        return popup;
    }

    public RewardToastInfo getToast() {
        return toast;
    }

    public void setPopup(RewardPopInfo popup) {
        this.popup = popup;
    }

    public void setToast(RewardToastInfo toast) {
        this.toast = toast;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

}
