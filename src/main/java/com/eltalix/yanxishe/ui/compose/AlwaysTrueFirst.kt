/*
 * Callback that always returns true when invoked, with no arguments.
 */
package com.eltalix.yanxishe.ui.compose

internal object AlwaysTrueFirst : Function0<Boolean> {
  public override operator fun invoke(): Boolean {
    return true;
  }
}
