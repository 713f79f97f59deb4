/*
 * Response wrapper extending BaseContent that holds one CoinAward payload in data, exposed through
 * the getter and setter.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.CoinAward;

public class CoinAwardContent extends BaseContent {
  private CoinAward data;

  public CoinAward getData() {
    return data;
  }

  public void setData(CoinAward data) {
    this.data = data;
  }

  @Override public String toString() {
    return "CoinAwardContent{" +
        "data=" + data +
        '}';
  }
}
