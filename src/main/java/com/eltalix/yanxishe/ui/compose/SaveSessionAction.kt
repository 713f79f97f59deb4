/*
 * Callback that hands the chat view model's current session, with its title, to the session view
 * model for updating.
 */
package com.eltalix.yanxishe.ui.compose

import com.eltalix.yanxishe.network.model.Session
import com.eltalix.yanxishe.viewmodel.AIChatViewModel
import com.eltalix.yanxishe.viewmodel.SessionViewModel

public class SaveSessionAction(viewModel: AIChatViewModel, sessionViewModel: SessionViewModel) : Function0<Unit> {
  private final val viewModel: AIChatViewModel;

  private final val sessionViewModel: SessionViewModel;

  init {
    this.viewModel = viewModel;
    this.sessionViewModel = sessionViewModel;
  }

  public override operator fun invoke() {
    // Nothing happens when there is no current session. A null title is sent as an empty string.
    val it: Session? = this.viewModel.session.value;
    if (it != null) {
      this.sessionViewModel.updateSession(it, it.title ?: "");
    }
  }
}
