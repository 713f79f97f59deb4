/*
 * Content-type function for a lazy list that reads the item at the index and always returns null.
 */
package com.eltalix.yanxishe.ui.compose

import com.eltalix.yanxishe.network.model.HDDRMessage

public class ChatItemContentType(items: List<HDDRMessage?>) : Function1<Int, Any?> {
  private final val items: List<HDDRMessage?>;

  init {
    this.items = items;
  }

  // Items share no content type.
  public override operator fun invoke(index: Int): Any? {
    // The lookup still throws for an index outside items.
    this.items.get(index);
    return null;
  }
}
