package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.modules.receipt.entity.Order;

import java.util.List;

/**
 * The order list answer of the older receipt list: the orders under "data".
 */
public class OrderListContent extends BaseContent {
	private List<Order> data;

	public List<Order> getData() {
		return data;
	}
}
