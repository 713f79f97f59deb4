/*
 * Response wrapper extending BaseContent that holds a single ReceiptCreate payload in data, null
 * until setData is called.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.modules.receipt.entity.net.ReceiptCreate;

public class ReceiptCreateContent extends BaseContent {
  private ReceiptCreate data;

  public ReceiptCreate getData() {
    return data;
  }

  public void setData(ReceiptCreate data) {
    this.data = data;
  }

  @Override public String toString() {
    return "ReceiptCreateContent{" +
        "data=" + data +
        '}';
  }
}
