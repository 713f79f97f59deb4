/*
 * An activity that hosts the AI chat. The chat screen is always drawn, and the tools, session-list
 * and menu pages are laid over it. Which overlay shows depends only on the last entry of the chat
 * view model's page stack, so opening or closing a page means pushing or popping that stack. Back
 * either finishes the activity or pops a page. The session is saved each time the activity stops.
 */
package com.eltalix.yanxishe.ui

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.network.model.PageType
import com.eltalix.yanxishe.ui.compose.AiToolsScreen
import com.eltalix.yanxishe.ui.compose.AnimatedPage
import com.eltalix.yanxishe.ui.compose.ChatScreen
import com.eltalix.yanxishe.ui.compose.IsChatPage
import com.eltalix.yanxishe.ui.compose.MenuScreen
import com.eltalix.yanxishe.ui.compose.ModelSelectionScreen
import com.eltalix.yanxishe.ui.compose.NavigateToMenu
import com.eltalix.yanxishe.ui.compose.SaveSessionAction
import com.eltalix.yanxishe.ui.compose.SessionSelectHandler
import com.eltalix.yanxishe.viewmodel.AIChatViewModel
import com.eltalix.yanxishe.viewmodel.SessionViewModel

/**
 * The AI chat (route /hddr/ai_chat): the chat page with the menu, AI tools and session list
 * pages sliding over it, as the view model's page stack says.
 */
@Route(path = "/hddr/ai_chat")
class AIChatActivity : AbsBaseActivity() {
    /**
     * viewModels() ties both view models to this activity, so every screen in the tree below is
     * given the same two instances.
     */
    private val viewModel: AIChatViewModel by viewModels()
    private val sessionViewModel: SessionViewModel by viewModels()

    override fun initView() {
        viewModel.initialize(this)
    }

    /**
     * Nothing to bind here: each screen's handlers are passed as lambdas in setContentView.
     */
    override fun bindListener() {
    }

    override fun setContentView() {
        setContent {
            val stack = viewModel.pageStack
            // The stack must hold at least one page, because last() throws on an empty list.
            val top = stack.last()
            Box(Modifier.fillMaxSize()) {
                // The chat is the Box's first child, so each AnimatedPage declared after it is
                // drawn on top of it.
                ChatScreen(
                    viewModel = viewModel,
                    sessionViewModel = sessionViewModel,
                    onShowModels = NavigateToMenu(viewModel),
                    onBackPressed = { if (IsChatPage(stack)()) finish() else viewModel.popPage() }
                )
                // An overlay shows only while its type is the stack's top, so at most one of the
                // three is visible at a time.
                AnimatedPage(PageType.AI_TOOLS, top == PageType.AI_TOOLS, 1f) { AiToolsScreen(viewModel) }
                AnimatedPage(PageType.SESSION_LIST, top == PageType.SESSION_LIST, 1f) {
                    ModelSelectionScreen(viewModel, sessionViewModel, SessionSelectHandler(viewModel, sessionViewModel))
                }
                // The menu is declared last, so it draws above the other two overlays.
                AnimatedPage(PageType.MENU, top == PageType.MENU, 2f) { MenuScreen(viewModel) }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs after super.onStop, each time the activity leaves the screen, not just when it
        // finishes.
        SaveSessionAction(viewModel, sessionViewModel)()
    }
}
