package com.eltalix.yanxishe.entity.content;

import com.eltalix.yanxishe.entity.ReceiptInit;

/**
 * Holds a ReceiptInit payload; getData returns null when nothing was set.
 */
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
