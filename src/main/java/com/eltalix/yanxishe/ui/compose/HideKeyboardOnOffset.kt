/*
 * Callback that takes an offset and hides the software keyboard, whatever the offset is.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.SoftwareKeyboardController

public class HideKeyboardOnOffset(keyboardController: SoftwareKeyboardController?) : Function1<Offset, Unit> {
  private final val keyboardController: SoftwareKeyboardController?;

  init {
    this.keyboardController = keyboardController;
  }

  public override operator fun invoke(offset: Offset) {
    val controller: SoftwareKeyboardController? = this.keyboardController;
    // A null controller makes this a no-op, and the offset argument is never read.
    controller?.hide();
  }
}
