/*
 * Response model for a credit-detail request: it carries a list of DegreeCredit records and
 * reports that no further page exists.
 */
package com.eltalix.yanxishe.modules.degree.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class CreditDetailBean extends BaseNetData {
    private List<DegreeCredit> notification_list;

    @Override
    public boolean hasMoreData() {
        // Always false, so callers treat this response as one complete page and never ask for
        // more.
        return false;
    }

    public List<DegreeCredit> getNotification_list() {
        return notification_list;
    }

    public void setNotification_list(List<DegreeCredit> notification_list) {
        this.notification_list = notification_list;
    }

    @Override
    public String toString() {
        return "CreditDetaiBean{" +
                "notification_list=" + notification_list +
                '}';
    }
}
