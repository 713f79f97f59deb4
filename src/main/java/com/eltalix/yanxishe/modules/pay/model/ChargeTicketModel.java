/*
 * The list's adapter reads getItemType to pick each row's layout. The same type value also answers
 * isListenCourseBillType, and chargeTicket holds the row's data.
 */
package com.eltalix.yanxishe.modules.pay.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.modules.account.entity.ChargeTicket;

/**
 * One row of the exchange-ticket list: type 1 a charge ticket, type 2 a listen-course bill.
 */
public class ChargeTicketModel implements MultiItemEntity {
    private int type;
    private ChargeTicket chargeTicket;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * True only for type 2; type 1 or any unset value (0) gives false.
     */
    public boolean isListenCourseBillType() {
        return type == 2;
    }

    public ChargeTicket getChargeTicket() {
        return chargeTicket;
    }

    public void setChargeTicket(ChargeTicket chargeTicket) {
        this.chargeTicket = chargeTicket;
    }
}
