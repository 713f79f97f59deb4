/*
 * Response wrapper extending BaseContent that carries one ReceiptInit payload in data, read
 * through getData and printed by toString.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.modules.receipt.entity.net.ReceiptInit;

public class ReceiptInitContent extends BaseContent {
  private ReceiptInit data;

  public ReceiptInit getData() {
    return data;
  }

  public void setData(ReceiptInit data) {
    this.data = data;
  }

  @Override public String toString() {
    return "ReceiptInitContent{" +
        "data=" + data +
        '}';
  }
}
