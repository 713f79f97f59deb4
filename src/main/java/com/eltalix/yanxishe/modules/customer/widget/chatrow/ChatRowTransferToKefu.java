/*
 * Shows a received message offering transfer to an agent: its text, plus a button that sends a
 * TransferToKf command message back to the sender with the transfer info attached. The button is
 * wired only when the message carries that info.
 */
package com.eltalix.yanxishe.modules.customer.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.chat.ChatMessageSource;

import com.eltalix.yanxishe.kefu.R;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.model.ToCustomServiceInfo;

public class ChatRowTransferToKefu extends ChatRow {

    TextView transferButton;
    TextView contentView;

    public ChatRowTransferToKefu(Context context, ChatMessageSource messageSource, Message.Direct direct) {
        super(context, messageSource, direct);
    }

    private void sendTransferCommand(Message message, ToCustomServiceInfo info) {
        // Both the info id and the service session id must be non-empty; otherwise nothing is
        // sent.
        if (TextUtils.isEmpty(info.getId()) || TextUtils.isEmpty(info.getServiceSessionId())) {
            return;
        }
        // A CMD message addressed to the original sender carries the action string in its body and
        // the info as content. With no session it is built but not sent.
        Message cmdMsg = Message.createSendMessage(Message.Type.CMD);
        cmdMsg.setTo(message.getFrom());
        cmdMsg.addBody(new EMCmdMessageBody("TransferToKf"));
        cmdMsg.addContent(info);
        if (session != null) {
            session.sendMessage2(cmdMsg);
        }
    }

    @Override
    protected void onBubbleClick(Message msg) {

    }

    @Override
    protected void findViews() {
        transferButton = (TextView) findViewById(R.id.btn_transfer);
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void inflateContent(Message.Direct direct) {
        inflater.inflate(R.layout.chat_row_received_transfertokefu, this);
    }

    @Override
    protected void bindMessage(final Message message, int position) {
        final ToCustomServiceInfo info = MessageHelper.getToCustomServiceInfo(message);
        // Without transfer info, neither the text nor the button listener is set, so a recycled
        // row keeps its previous ones.
        if (info != null) {
            EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
            contentView.setText(txtBody.getMessage(), TextView.BufferType.SPANNABLE);
            transferButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendTransferCommand(message, info);
                }
            });
        }
    }

    @Override
    protected void onRetry() {

    }
}
