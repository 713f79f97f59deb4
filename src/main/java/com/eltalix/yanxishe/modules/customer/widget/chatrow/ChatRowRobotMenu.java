/*
 * Shows a robot menu message as a title with one tappable entry per option. Tapping an entry sends
 * that option's text back to the message's sender through the session. Options come from the
 * info's items when that list is non-empty, and each reply then carries the item's menu id.
 * Otherwise they come from its plain string list, and the reply is text alone. Each bind rebuilds
 * the entries from scratch.
 */
package com.eltalix.yanxishe.modules.customer.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.ChatMessageSource;

import com.eltalix.yanxishe.kefu.R;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.model.RobotMenuInfo;

public class ChatRowRobotMenu extends ChatRow {

    TextView titleView;
    LinearLayout menuLayout;

    public ChatRowRobotMenu(Context context, ChatMessageSource messageSource, Message.Direct direct) {
        super(context, messageSource, direct);
    }

    /**
     * Builds a text message with the option name, addressed to the original sender, and attaches a
     * robot menu id content. When session is null the message is built but not sent.
     */
    private void sendMenuReply(String content, Message message, String menuid, View view) {
        Message sendMessage = Message.createTxtSendMessage(content, message.getFrom());
        sendMessage.addContent(ContentFactory.createRobotMenuIdInfo(null).setMenuId(menuid));

        if (session != null) {
            session.sendMessage2(sendMessage);
        }
    }

    private void sendTextReply(String content, Message message, View view) {
        Message sendMessage = Message.createTxtSendMessage(content, message.getFrom());

        if (session != null) {
            session.sendMessage2(sendMessage);
        }
    }

    /**
     * Clearing first keeps a recycled row from appending a second copy of the options. For
     * example, with items empty and list ["A","B"], two entries are built that send plain text "A"
     * or "B". If both are empty, the menu stays blank.
     */
    private void buildMenuItems(final Message message, LinearLayout menuLayout, RobotMenuInfo robotMenuInfo) {
        menuLayout.removeAllViews();
        if (robotMenuInfo.getItems() != null && !robotMenuInfo.getItems().isEmpty()) {
            for (RobotMenuInfo.Item item : robotMenuInfo.getItems()) {
                final String name = item.getName();
                // name and menuid are captured per iteration, so each entry's lambda sends its own
                // option.
                final String menuid = item.getId();
                View itemView = inflater.inflate(R.layout.menu_item, null);
                TextView itemText = itemView.findViewById(R.id.item_text);
                itemText.setText(name);
                itemText.setOnClickListener(view -> sendMenuReply(name, message, menuid, view));
                menuLayout.addView(itemView);
            }
        } else if (robotMenuInfo.getList() != null && !robotMenuInfo.getList().isEmpty()) {
            for (final String name : robotMenuInfo.getList()) {
                View itemView = inflater.inflate(R.layout.menu_item, null);
                TextView itemText = itemView.findViewById(R.id.item_text);
                itemText.setText(name);
                itemText.setOnClickListener(view -> sendTextReply(name, message, view));
                menuLayout.addView(itemView);
            }
        }
    }

    @Override
    protected void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        menuLayout = (LinearLayout) findViewById(R.id.ll_layout);
    }

    @Override
    protected void inflateContent(Message.Direct direct) {
        // The received layout is used for either direction.
        inflater.inflate(R.layout.chat_row_received_menu, this);
    }

    @Override
    protected void bindMessage(Message message, int position) {
        RobotMenuInfo info = MessageHelper.getRobotMenu(message);
        // A message without menu info leaves the title and entries as they were.
        if (info != null) {
            titleView.setText(info.getTitle());
            buildMenuItems(message, menuLayout, info);
        }
    }

    @Override
    protected void onRetry() {

    }

    @Override
    protected void onBubbleClick(Message msg) {

    }
}
