package com.eltalix.yanxishe.modules.customer.widget.chatrow;

import android.content.Context;
import android.view.View;

import app.chat.ChatMessageSource;

import com.hyphenate.chat.Message;

/**
 * A chat row of a file message (an image is one): a sent file shows its progress while it is on
 * its way and the resend view when it failed.
 */
public abstract class ChatRowFile extends ChatRow {

    public ChatRowFile(Context context, ChatMessageSource messageSource, Message.Direct direct) {
        super(context, messageSource, direct);
    }

    protected void updateStatusView(Message message) {
        setMessageSendCallback(message);
        Message.Status status = message.getStatus();
        if (progressBar != null) {
            progressBar.setVisibility(status == Message.Status.INPROGRESS ? View.VISIBLE : View.GONE);
        }
        if (resendView != null) {
            resendView.setVisibility(status == Message.Status.FAIL ? View.VISIBLE : View.GONE);
        }
    }
}
