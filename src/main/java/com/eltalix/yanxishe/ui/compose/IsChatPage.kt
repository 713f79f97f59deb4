/*
 * Reports whether the top entry of a page stack is the chat page.
 */
package com.eltalix.yanxishe.ui.compose

import com.eltalix.yanxishe.network.model.PageType

public class IsChatPage(stack: List<PageType>) : Function0<Boolean> {
  private final val stack: List<PageType>;

  init {
    this.stack = stack;
  }

  public override operator fun invoke(): Boolean {
    // last() throws on an empty stack.
    return this.stack.last() == PageType.CHAT;
  }
}
