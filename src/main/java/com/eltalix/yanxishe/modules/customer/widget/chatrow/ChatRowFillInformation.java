/*
 * Shows a chat row with a message text and a button that asks a listener to open a
 * fill-information dialog for that message. onSetUpView copies the text body into the content view
 * and enables the button only while the message status is CREATE. It also attaches a click handler
 * that passes the message to the listener, if one has been set through setFillInformationListener.
 */
package com.eltalix.yanxishe.modules.customer.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.kefu.R;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;

import app.chat.ChatMessageSource;
import com.eltalix.yanxishe.modules.customer.interfaces.IFillInformationListener;

/**
 * <p>
 * 填写资料的聊天消息行
 */

public class ChatRowFillInformation extends ChatRow {

    TextView fillButton;
    private IFillInformationListener fillInformationListener;
    TextView contentView;

    public ChatRowFillInformation(Context context, ChatMessageSource adapter, Message.Direct direction) {
        super(context, adapter, direction);
    }

    @Override
    protected void setUpBaseView() {
        super.setUpBaseView();
    }

    @Override
    protected void onFindViewById() {
        fillButton = (TextView) findViewById(R.id.btn_fill_information);
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onInflateView(Message.Direct xx) {
        // The direction argument is ignored, so both directions use the same fill-information
        // layout.
        inflater.inflate(R.layout.chat_row_fill_information, this);
    }

    @Override
    protected void onSetUpView(final Message message, int position) {
        if (message != null) {
            // The body is cast to a text body. An empty text leaves the content view's earlier
            // text in place, while a null message clears it.
            EMTextMessageBody textBody = (EMTextMessageBody) message.getBody();
            if (textBody != null) {
                if (!TextUtils.isEmpty(textBody.getMessage())) {
                    contentView.setText(textBody.getMessage(), TextView.BufferType.SPANNABLE);
                }
            }
            // Any other status disables the button, so the form can be opened only from a message
            // that is still in its created state.
            if (message.getStatus() == Message.Status.CREATE) {
                fillButton.setEnabled(true);
            } else {
                fillButton.setEnabled(false);
            }
        } else {
            contentView.setText("");
        }
        if (fillButton != null) {
            fillButton.setText(R.string.customer_fill_information_btn);
            fillButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the button is clicked, not when the row is set up,
                    // so a listener set after setup still receives the click.
                    if (null != fillInformationListener) {
                        fillInformationListener.showFillInformationDialog(message);
                    }
                }
            });
        }
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onMessageClick(Message message) {

    }

    public void setFillInformationListener(IFillInformationListener fillInformationListener) {
        this.fillInformationListener = fillInformationListener;
    }
}
