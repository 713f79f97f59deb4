/*
 * Turns an (index, item) key function into the index-only form a lazy list expects.
 */
package com.eltalix.yanxishe.ui.compose

import com.eltalix.yanxishe.network.model.HDDRMessage

public class ChatItemKey(key: (index: Int, item: HDDRMessage?) -> Any, items: List<HDDRMessage?>) : Function1<Int, Any> {
  private final val key: (index: Int, item: HDDRMessage?) -> Any;

  private final val items: List<HDDRMessage?>;

  init {
    this.key = key;
    this.items = items;
  }

  public override operator fun invoke(index: Int): Any {
    // For example, index 2 passes items[2] to key, so the index must lie within items.
    return this.key(index, this.items.get(index));
  }
}
