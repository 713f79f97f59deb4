/*
 * No-argument callback that asks the chat view model to navigate to the menu page.
 */
package com.eltalix.yanxishe.ui.compose

import com.eltalix.yanxishe.network.model.PageType
import com.eltalix.yanxishe.viewmodel.AIChatViewModel

public class NavigateToMenu(viewModel: AIChatViewModel) : Function0<Unit> {
  private final val viewModel: AIChatViewModel;

  init {
    this.viewModel = viewModel;
  }

  public override operator fun invoke() {
    this.viewModel.navigateToPage(PageType.MENU);
  }
}
