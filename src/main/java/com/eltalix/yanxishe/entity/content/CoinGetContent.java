/*
 * Response wrapper extending BaseContent that holds a CoinGet payload in data; toString uses a
 * square-bracket format.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.CoinGet;

public class CoinGetContent extends BaseContent {
  private CoinGet data;

  public CoinGet getData() {
    return data;
  }

  public void setData(CoinGet data) {
    this.data = data;
  }

  @Override public String toString() {
    return "CoinGetContent [data=" + data + "]";
  }
}
