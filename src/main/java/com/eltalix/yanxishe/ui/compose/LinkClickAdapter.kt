/*
 * Binds a list row's index to a shared link-click handler. It turns the row's (link, rect, view)
 * callback into the (index, link, rect) form.
 */
package com.eltalix.yanxishe.ui.compose

import android.graphics.Rect
import android.view.View

public class LinkClickAdapter(onLinkClickStable: Function3<Int, String, Rect?, Unit>, index: Int) : Function3<String, Rect?, View?, Unit> {
  private final val onLinkClickStable: Function3<Int, String, Rect?, Unit>;

  private final val index: Int;

  init {
    this.onLinkClickStable = onLinkClickStable;
    this.index = index;
  }

  public override operator fun invoke(linkSeq: String, rect: Rect?, view: View?) {
    // The view argument is dropped.
    this.onLinkClickStable(this.index, linkSeq, rect);
  }
}
