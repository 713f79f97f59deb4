/*
 * Turns the comment edit dialog into a chat input that shares the activity-scoped ChatViewModel
 * with its host, so @-mention state moves both ways. Once the view exists, each user from
 * atUserEvents is appended to the input as "@name ". On every text change, each listed user whose
 * "@name" is gone from the text is offered to atUserSelections. The dialog dismisses itself on
 * pause, allowing state loss.
 */
package com.eltalix.yanxishe.modules.chat.dialog

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.eltalix.yanxishe.course.databinding.DialogChatInputEditBinding
import com.eltalix.yanxishe.modules.chat.viewmodel.ChatViewModel
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialog

import kotlinx.coroutines.launch

class ChatInputEditDialog : CommentEditDialog() {

    private val chatViewModel by activityViewModels<ChatViewModel>()

    lateinit var binding: DialogChatInputEditBinding

    override fun onEditableChanged(s: Editable?) {
        super.onEditableChanged(s)
        // Nothing to reconcile before the list is set; this early return also guards the !! below.
        if (chatViewModel.atUserList.value == null) {
            return
        }
        // Hand over every @-mentioned user whose "@name" is no longer in the text
        for (atUser in chatViewModel.atUserList.value!!) {
            // This is a plain substring test, so user "Li" still counts as present while "@Lin" is
            // in the text, and a null user_name searches for "@null".
            if (!s.toString()
                    .contains(String.format("@%s", atUser.user_basic_obj?.user_name))
            ) {
                // tryEmit returns without suspending, which this non-suspending text callback
                // requires.
                chatViewModel.atUserSelections.tryEmit(atUser)
            }
        }
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DialogChatInputEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so appends stop once the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                chatViewModel.atUserEvents.collect { trigger ->
                    if (trigger != null) {
                        // The trailing space separates the mention from whatever is typed next.
                        binding.commentInput.append(String.format("@%s ", trigger.user_basic_obj?.user_name))
                    }
                }
            }
        }
    }
}
