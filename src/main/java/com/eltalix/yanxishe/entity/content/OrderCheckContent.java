/*
 * Response wrapper extending BaseContent that holds an OrderCheck payload in data, null until
 * setData assigns it.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.OrderCheck;

public class OrderCheckContent extends BaseContent {
  private OrderCheck data;

  public OrderCheck getData() {
    return data;
  }

  public void setData(OrderCheck data) {
    this.data = data;
  }

  @Override public String toString() {
    return "OrderCheckContent{" +
        "data=" + data +
        '}';
  }
}
