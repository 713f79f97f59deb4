package com.eltalix.yanxishe.modules.receipt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The orders that can go on an invoice, as the order list answer carries them under data.
 */
public class OrderListContent implements Serializable {

    private List<Order> data;

    public List<Order> getData() {
        return data;
    }
}
