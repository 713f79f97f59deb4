package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.Coin;

/**
 * Holds a Coin payload (the total and the detail rows); getData returns null when it is unset.
 */
public class CoinContent extends BaseContent {
  private Coin data;

  public Coin getData() {
    return data;
  }
}
