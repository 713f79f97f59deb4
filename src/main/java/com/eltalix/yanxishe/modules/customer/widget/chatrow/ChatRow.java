/*
 * Base class for the customer-service chat rows. The constructor runs a fixed chain of protected
 * hooks that subclasses override: inflate, find views, base setup, then listeners. Each bind
 * stores the message, position and listener before it calls the bind hooks. Send state comes back
 * through a status callback on the message, which moves to the main thread and asks the message
 * source to refresh.
 */
package com.eltalix.yanxishe.modules.customer.widget.chatrow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.chat.ChatMessageSource;

import com.eltalix.yanxishe.kefu.R;
import com.eltalix.yanxishe.modules.customer.widget.MessageRecyclerList;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;

import kefu.ChatSession;

/**
 * One row of the customer-service chat list. A row inflates its content for the message's
 * direction, finds its views and binds each message the adapter hands it; a sent message's
 * progress and resend views follow its send state.
 */
public abstract class ChatRow extends LinearLayout {

    protected final Context context;
    protected final LayoutInflater inflater;
    protected final ChatMessageSource messageSource;
    protected final Message.Direct direct;
    protected Message message;
    protected int position;
    protected ChatSession session;
    protected ProgressBar progressBar;
    protected View resendView;
    private MessageRecyclerList.MessageListener itemListener;
    /**
     * Used so that onRetry runs on the main thread, whatever thread the status callback arrives
     * on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ChatRow(Context context, ChatMessageSource messageSource, Message.Direct direct) {
        super(context);
        this.context = context;
        this.messageSource = messageSource;
        this.direct = direct;
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        // These hooks run inside the superclass constructor, so an override runs before its own
        // subclass's field initializers and constructor body, and it must not rely on that
        // subclass's fields.
        inflateContent(direct);
        onInflateView(direct);
        // These are looked up only after inflation, so that the inflated layout supplies them. A
        // layout without these ids leaves them null, and the shown users of both fields check for
        // that.
        progressBar = findViewById(R.id.progress_bar);
        resendView = findViewById(R.id.msg_status);
        findViews();
        onFindViewById();
        setUpBaseView();
        setupListeners();
    }

    public void setMessageSendHelp(ChatSession session) {
        this.session = session;
    }

    /**
     * Stores the message and listener before the hooks run, so the resend click acts on the row's
     * current message. Before the first bind both are null, and the click does nothing.
     */
    public void bindMessage(Message message, int position, MessageRecyclerList.MessageListener itemListener) {
        this.message = message;
        this.position = position;
        this.itemListener = itemListener;
        bindMessage(message, position);
        onSetUpView(message, position);
    }

    protected void setUpBaseView() {
    }

    /** A failed message's resend view asks the list's listener (it offers to send it again). */
    protected void setupListeners() {
        if (resendView != null) {
            resendView.setOnClickListener(v -> {
                if (itemListener != null && message != null) {
                    itemListener.onMessageLongClick(message);
                }
            });
        }
    }

    /** The row shows the message's new state once the service has answered. */
    protected void setMessageSendCallback(Message message) {
        // Success and error are handled alike, and both refresh through onRetry. Progress reports
        // are ignored.
        message.setMessageStatusCallback(new Callback() {
            @Override
            public void onSuccess() {
                mainHandler.post(ChatRow.this::onRetry);
            }

            @Override
            public void onError(int code, String error) {
                mainHandler.post(ChatRow.this::onRetry);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    protected void setMessageReceiveCallback(Message message) {
        setMessageSendCallback(message);
    }

    protected void inflateContent(Message.Direct direct) {
    }

    protected void onInflateView(Message.Direct direct) {
    }

    protected void findViews() {
    }

    protected void onFindViewById() {
    }

    protected void bindMessage(Message message, int position) {
    }

    protected void onSetUpView(Message message, int position) {
    }

    protected void onUpdateView() {
    }

    /**
     * Without a message source, a status change leaves the list as it is.
     */
    protected void onRetry() {
        if (messageSource != null) {
            messageSource.refresh3();
        }
    }

    protected void onBubbleClick(Message message) {
    }

    protected void onMessageClick(Message message) {
    }
}
