/*
 * Shows a text message as a chat row and, for sent messages, switches the progress and resend
 * indicators by send status. bindMessage sets the text, falling back to an empty string, then
 * calls updateStatusView. Retry asks the message source to refresh.
 */
package com.eltalix.yanxishe.modules.customer.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.chat.ChatMessageSource;

import com.eltalix.yanxishe.kefu.R;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;

import kefu2.KefuChatManager;

public class ChatRowText extends ChatRow{

	private TextView textView;

	public ChatRowText(Context context, ChatMessageSource messageSource,  Message.Direct direct) {
	    super(context, messageSource,  direct);
	}
	
	@Override
	protected void setupListeners() {
		// The listener does nothing on click; the null check skips it when textView has not been
		// found.
		super.setupListeners();

		if(textView != null){
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
	}

	@Override
	protected void findViews() {
		textView = (TextView) findViewById(R.id.tv_chatcontent);
	}

	@Override
	protected void inflateContent(Message.Direct direct) {
		inflater.inflate(direct == Message.Direct.RECEIVE ? R.layout.chat_row_received_message : R.layout.chat_row_sent_message, this);
	}

	@Override
	public void bindMessage(Message message, int position) {
		// A null message, null body or empty text clears the view, so a recycled row shows no
		// stale text.
		if (null != message) {
			EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
			if (null != txtBody && !TextUtils.isEmpty(txtBody.getMessage())) {
                textView.setText(txtBody.getMessage(), TextView.BufferType.SPANNABLE);
			}else {
				textView.setText("");
			}
		}else {
			textView.setText("");
		}
		updateStatusView(message);
	}

	@Override
	protected void onRetry() {
		if(messageSource != null){
            messageSource.refresh3();
        }
	}

	@Override
	protected void onBubbleClick(Message msg) {

	}

	/**
	 * Received messages are left untouched. CREATE and FAIL show the resend control, and SUCCESS
	 * hides both indicators. INPROGRESS hides resend and shows the progress bar only when
	 * notifications are enabled; otherwise the progress bar keeps its previous visibility.
	 */
	protected void updateStatusView(Message message) {
		boolean enableMessageNotification = KefuChatManager.getInstance().isNotifyEnabled();
		if (message.direct() == Message.Direct.SEND) {
			setMessageSendCallback(message);
			switch (message.getStatus()) {
				case CREATE:
					progressBar.setVisibility(View.GONE);
					resendView.setVisibility(View.VISIBLE);
					break;
				case SUCCESS:
					progressBar.setVisibility(View.GONE);
					resendView.setVisibility(View.GONE);
					break;
				case FAIL:
					progressBar.setVisibility(View.GONE);
					resendView.setVisibility(View.VISIBLE);
					break;
				case INPROGRESS:
					if (enableMessageNotification) {
						progressBar.setVisibility(View.VISIBLE);
					}
					resendView.setVisibility(View.GONE);
					break;
			}
		}
	}
}
