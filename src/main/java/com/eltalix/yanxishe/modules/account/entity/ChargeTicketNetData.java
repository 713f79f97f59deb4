/*
 * A network result holding a list of ChargeTicket items and a ButtonInfo; it reports no further
 * data, so it is read as one complete page.
 */
package com.eltalix.yanxishe.modules.account.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class ChargeTicketNetData extends BaseNetData {
    private List<ChargeTicket> ticket_list;
    private ButtonInfo boutique_info;

    public ButtonInfo getBoutique_info() {
        return boutique_info;
    }

    public List<ChargeTicket> getTicket_list() {
        return ticket_list;
    }

    public void setBoutique_info(ButtonInfo boutique_info) {
        this.boutique_info = boutique_info;
    }

    public void setTicket_list(List<ChargeTicket> ticket_list) {
        this.ticket_list = ticket_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
