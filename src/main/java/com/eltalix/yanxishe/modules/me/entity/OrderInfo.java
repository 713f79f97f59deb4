package com.eltalix.yanxishe.modules.me.entity;

import java.io.Serializable;

/**
 * One order of a refund request (order list, refund detail); handed between the refund screens.
 */
public class OrderInfo implements Serializable {
}
