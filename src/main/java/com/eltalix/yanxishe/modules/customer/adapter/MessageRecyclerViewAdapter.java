/*
 * Feeds a customer-service chat RecyclerView from a Hyphenate Conversation, mapping each Message
 * to a view type and building a ChatRow subclass for it. Rows come from a local list, which a
 * handler reload replaces with the conversation's messages sorted by time; addMessage only
 * appends. Handler codes order the work: 0 reloads, 1 scrolls to the last message and 2 scrolls to
 * a given position, and one handler runs them in send order, so a reload queued first finishes
 * before its scroll. setConversationId must run before a reload can load anything.
 */
package com.eltalix.yanxishe.modules.customer.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatMessageSource;
import kefu.ChatSession;
import kefu.FillInfoMessageHelper;
import com.eltalix.yanxishe.modules.customer.interfaces.IFillInformationListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.yanxishe.modules.customer.widget.MessageRecyclerList;
import com.eltalix.yanxishe.modules.customer.widget.chatrow.ChatRow;
import com.eltalix.yanxishe.modules.customer.widget.chatrow.ChatRowEvaluation;
import com.eltalix.yanxishe.modules.customer.widget.chatrow.ChatRowFillInformation;
import com.eltalix.yanxishe.modules.customer.widget.chatrow.ChatRowImage;
import com.eltalix.yanxishe.modules.customer.widget.chatrow.ChatRowRobotMenu;
import com.eltalix.yanxishe.modules.customer.widget.chatrow.ChatRowText;
import com.eltalix.yanxishe.modules.customer.widget.chatrow.ChatRowTransferToKefu;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.MessageHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements ChatMessageSource   {

	private final RecyclerView recyclerView;
	private final int maxBubbleWidth;
	private final int minBubbleWidth;
	/**
	 * Package-visible list backing the adapter; the handler clears and refills it in place rather
	 * than replacing it.
	 */
	List<Message> messages = new ArrayList<>();
	private final Context context;
	private String conversationId;
	private MessageRecyclerList.MessageListener actionListener;
	private Conversation conversation;
	private IFillInformationListener fillInformationListener;
	private ChatSession messageSendHelper;

	public MessageRecyclerViewAdapter(Context context, RecyclerView recyclerView){
		this.context = context;
		this.recyclerView = recyclerView;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		Display display = wm.getDefaultDisplay();
		display.getMetrics(dm);
		int width = dm.widthPixels;
		// Bubble limits are fixed fractions of the screen width at construction; a 1080-pixel-wide
		// display gives 432 (40%) and 162 (15%), cast down to whole pixels.
		maxBubbleWidth = (int) (width * 0.4f);
		minBubbleWidth = (int) (width * 0.15f);

		// This one instance is passed to every bound row, so row callbacks all land in
		// MessageActionHandler.
		actionListener = new MessageActionHandler();
	}

	/**
	 * Appends without sorting or touching the conversation; the next reload drops the message
	 * unless the conversation also holds it.
	 */
	public void addMessage(Message message) {
		messages.add(message);
		notifyDataSetChanged();
	}

	protected RecyclerView.ViewHolder createChatRowViewHolder(Context context, int itemType) {
		RecyclerView.ViewHolder chatRowViewHolder = null;
		// Types come from getItemViewType: 0/1 received/sent text, 2/3 sent/received image, 12
		// evaluation, 13 robot menu, 15 transfer to kefu, 18 fill information; text and image rows
		// carry their direction, the others are always built as received.
		switch (itemType){
			case 0://received text
			case 1://sent text
				Message.Direct direct = itemType == 0 ? Message.Direct.RECEIVE : Message.Direct.SEND;

				chatRowViewHolder = new TextHolder(new ChatRowText( context, this, direct));
				break;
			case 2://sent image
			case 3://received image
				direct = itemType == 3 ? Message.Direct.RECEIVE : Message.Direct.SEND;
				chatRowViewHolder = new ImageHolder(new ChatRowImage(context, this, direct));
				break;
			case 12: //服务评测
				chatRowViewHolder = new EvaluationHolder(new ChatRowEvaluation(context, this, Message.Direct.RECEIVE));
				break;
			case 13: //robot menu
				chatRowViewHolder = new RobotMenuHolder(new ChatRowRobotMenu(context, this, Message.Direct.RECEIVE));
				break;
			case 15: //transfer to customer service
				chatRowViewHolder = new TransferToKefuHolder(new ChatRowTransferToKefu(context, this, Message.Direct.RECEIVE));
				break;
			case 18: //fill information
				chatRowViewHolder = new FillInformationHolder(new ChatRowFillInformation(context, this, Message.Direct.RECEIVE));
				break;
			default:
				break;
		}
		// Any other type, including the -1 given to messages that cannot be shown, gets a bare
		// View so the list still has a row there.
		if (chatRowViewHolder == null){
			chatRowViewHolder = new EmptyHolder(new View(context));
			Log.d("TAGG", "chatRowViewHolder 为空 " + itemType);
		}
		return chatRowViewHolder;
	}

	public void scrollToPosition(int position) {
		// Queues a reload (code 0) before the scroll (code 2) on the same handler, so the scroll
		// runs against the refreshed list; scrollToPosition(5) reloads, then scrolls to index 5.
		handler.sendMessage(handler.obtainMessage(0));
		android.os.Message message = handler.obtainMessage(2);
		message.arg1 = position;
		handler.sendMessage(message);

	}

	public void scheduleDelayedRefresh() {
		// Cancels pending reload and scroll-to-end messages first, so several calls within 100 ms
		// collapse into one reload followed by one scroll to the last message.
		handler.removeMessages(0);
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(0, 100);
		handler.sendEmptyMessageDelayed(1, 100);
	}

	public void setConversationId(String conversationId){
		this.conversationId = conversationId;

		// Looks the conversation up once; while it stays null, reloads leave the list untouched.
		this.conversation = ChatClient.getInstance().chatManager().getConversation(conversationId);
	}

	@Override
	public void refresh3() {
		// Redraws from the current list without reloading from the conversation, unlike refresh.
		notifyDataSetChanged();
	}


	public void setFillInformationListener(IFillInformationListener fillInformationListener) {
		this.fillInformationListener = fillInformationListener;
	}

	public void setMessageSendHelper(ChatSession messageSendHelper) {
		this.messageSendHelper = messageSendHelper;
	}

	/**
	 * Captures the listener at construction, so rows created before setFillInformationListener
	 * keep the value it held then, possibly null.
	 */
	private class FillInformationHolder extends ChatRowHolder {

		public FillInformationHolder(ChatRowFillInformation chatRow) {
			super(chatRow);

			if (chatRow != null){
				chatRow.setFillInformationListener(fillInformationListener);
			}
		}
	}

	private class TransferToKefuHolder extends ChatRowHolder {
		public TransferToKefuHolder(View itemView) {
			super(itemView);
		}
	}

	private class RobotMenuHolder extends ChatRowHolder{
		public RobotMenuHolder(View itemView) {
			super(itemView);
		}
	}

	private class EvaluationHolder extends ChatRowHolder {
		public EvaluationHolder(ChatRowEvaluation chatRow) {
			super(chatRow);
		}
	}

	private class TextHolder extends ChatRowHolder{
		public TextHolder(View itemView) {
			super(itemView);
		}
	}

	private class ImageHolder extends ChatRowHolder {
		public ImageHolder(View itemView) {
			super(itemView);
		}
	}

	private class EmptyHolder extends RecyclerView.ViewHolder {
		public EmptyHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Rows that are LinearLayouts get full-width, wrap-content params so each row spans the list;
	 * other views keep their own params.
	 */
	private class ChatRowHolder extends RecyclerView.ViewHolder{
		public ChatRowHolder(View itemView) {
			super(itemView);

			if(itemView instanceof LinearLayout){
				ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				itemView.setLayoutParams(layoutParams);
			}
		}
	}

	@Override
	public Message getItem(int position) {
		// Positions at or past the end yield null instead of throwing, which getItemViewType turns
		// into -1.
		if (messages != null && position < messages.size()){
			return messages.get(position);
		}
		return null;
	}

	@Override
	public int getItemCount() {
		return messages == null ? 0 : messages.size();
	}

	/**
	 * Built with the no-argument constructor during field initialisation, so it runs on the Looper
	 * of the thread that constructs the adapter.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message message) {
			switch (message.what){
				case 0:
					refreshMessages();
					break;
				case 1:
					// Skips the scroll when the list is empty, since size() - 1 would be -1.
					if (messages != null && messages.size() > 0){
						recyclerView.scrollToPosition(messages.size() - 1);
					}
					break;

				case 2:
					int position = message.arg1;
					recyclerView.scrollToPosition(position);
					break;
			}
		}

		private void refreshMessages(){
			// Does nothing until setConversationId has found a conversation.
			if (conversation != null) {
				List<Message> allMessages = conversation.getAllMessages();

				try {
					// Sorts by message time, oldest first; if the sort throws, the trace is
					// printed and the messages are copied in the order the conversation returned
					// them.
					Collections.sort(allMessages, new Comparator<Message>() {
						@Override
						public int compare(Message o1, Message o2) {
							return Long.compare(o1.getMsgTime(), o2.getMsgTime());
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}

				messages.clear();
				messages.addAll(allMessages);

				// Marks everything read only after copying, and does so on every reload.
				conversation.markAllMessagesAsRead();

				notifyDataSetChanged();
			}

		}
	};

	private class MessageActionHandler implements MessageRecyclerList.MessageListener{

		@Override
		public void onConversationChanged(String conversationId) {

		}

		@Override
		public void onMessageSelected(Message message) {

		}

		@Override
		public void onMessageLongClick(Message message) {
			// Without a context there is nothing to show a dialog in, so the long click is
			// ignored.
			if (context == null || message == null)
				return;

			new MaterialDialog.Builder(context)
					.content("确认重发该信息？")
					.positiveText("确认")
					.negativeText("取消")
					.onAny(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
							// onAny fires for both buttons; only the positive one resends, the
							// negative one triggers nothing here.
							if (which == DialogAction.POSITIVE){
								ChatClient.getInstance().chatManager().reSendMessage(message);
							}
						}
					})
					.show();
		}

		@Override
		public boolean shouldInterceptMessage(Message message) {
			return false;
		}
	}

	@Override
	public int getItemViewType(int position) {
		int itemType;
		// Checks run in a fixed priority: a text carrying a robot menu is 13 even if it also holds
		// an evaluation request, then 12, 15, 18, then plain text. A sent transfer-to-kefu message
		// gets -1, as does a sent text with a null or empty body; a received image gives 3, a sent
		// one 2.
		Message message = getItem(position);
		if (message == null)  {
			Log.d("TAGG", "message 为空" + " -1");
			return -1;
		}

		if (message.getType() == Message.Type.TXT) {
			if(MessageHelper.getRobotMenu(message) != null){
				itemType = 13;
			}else if(MessageHelper.getEvalRequest(message) != null){
				//服务评测
				itemType = 12;
			}else if (MessageHelper.getToCustomServiceInfo(message) != null) {
				itemType = message.direct() == Message.Direct.RECEIVE ? 15 : -1;
			}  else if(FillInfoMessageHelper.isFillInformationMessage(message)){
				itemType = 18;
			}else{
				//从txt判断item type
				if (message.direct() == Message.Direct.RECEIVE) {
					//left type
					itemType = 0;
				} else {
					//right type
					EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
					if (txtBody == null || TextUtils.isEmpty(txtBody.getMessage())) {
						itemType = -1;
					} else {
						itemType = 1;
					}
				}
			}
		} else if(message.getType() == Message.Type.IMAGE) {
			itemType = message.direct() == Message.Direct.RECEIVE ? 3 : 2;
		} else {
			//other type
			itemType = -1;
		}
		return itemType;
	}	@Override
	public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
		// EmptyHolder rows hold a plain View, not a ChatRow, so they fail this check and stay
		// blank.
		if (holder == null || holder.itemView == null ||  !(holder.itemView instanceof ChatRow)){
			return;
		}

		ChatRow baseChatRow = (ChatRow) holder.itemView;
		// The send helper is pushed on every bind, so a recycled row uses the adapter's current
		// helper even if it was set after the row was created.
		baseChatRow.setMessageSendHelp(messageSendHelper);
		Message item = getItem(position);

		baseChatRow.bindMessage(item, position, actionListener);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createChatRowViewHolder(context, viewType);
	}


	/**
	 * Skips posting when a reload is already queued, so repeated calls before the handler runs
	 * cost one reload; delayed reloads from scheduleDelayedRefresh count as queued too.
	 */
	public void refresh() {
		if (handler.hasMessages(0)){
			return;
		}
		android.os.Message message = handler.obtainMessage(0);
		handler.sendMessage(message);
	}	@Override
	public long getItemId(int position) {
		// The base implementation returns RecyclerView.NO_ID for every position.
		return super.getItemId(position);
	}
}
