/*
 * Wraps a swipe-refresh layout and a RecyclerView, inflated from one layout, around a
 * MessageRecyclerViewAdapter that does the real message work; this view mostly forwards calls to
 * it. Every constructor runs initView, so the adapter, layout manager and views exist before any
 * public method can be called. setConversation binds the adapter to a conversation id and send
 * helper, looks up the conversation through the chat client and schedules a delayed refresh. The
 * fill-information listener is also kept here, so it can be handed to the adapter both when it is
 * set and again when a conversation is bound.
 */
package com.eltalix.yanxishe.modules.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.kefu.R;
import com.eltalix.yanxishe.modules.customer.adapter.MessageRecyclerViewAdapter;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;

import com.eltalix.yanxishe.modules.customer.interfaces.IFillInformationListener;
import kefu.ChatSession;

public class MessageRecyclerList extends RelativeLayout {

    protected static final String TAG = MessageRecyclerList.class.getSimpleName();

    protected Context context;

    protected MessageRecyclerViewAdapter adapter;

    protected XSwipeRefreshLayout swipeRefreshLayout;

    protected RecyclerView listView;

    protected String conversationId;

    protected Conversation conversation;

    private LinearLayoutManager layoutManager;

    private IFillInformationListener fillInformationListener;

    public MessageRecyclerList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MessageRecyclerList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public MessageRecyclerList(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The inflated layout must contain chat_swipe_layout and recyclerView. The layout manager is
     * kept in a field so getFirstVisiblePosition can query it later.
     */
    private void initView(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.chat_message_recyclerview, this);
        swipeRefreshLayout = (XSwipeRefreshLayout) this.findViewById(R.id.chat_swipe_layout);
        listView = (RecyclerView) this.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context);
        listView.setLayoutManager(layoutManager);
        adapter = new MessageRecyclerViewAdapter(context, listView);
        listView.setAdapter(adapter);
    }

    /**
     * add message
     * @param message
     */
    public void addMessage(Message message) {
        // Null messages are dropped silently instead of being passed to the adapter.
        if (message == null) {
            return;
        }

        if (adapter == null) {
            return;
        }

        adapter.addMessage(message);
    }


    /**
     * Returns 0 only when there is no layout manager. Otherwise it returns the manager's own
     * answer, which is RecyclerView.NO_POSITION (-1) when no item is visible.
     */
    public int getFirstVisiblePosition() {
        if (layoutManager != null) {
            return layoutManager.findFirstVisibleItemPosition();
        }
        return 0;
    }

    /**
     * get message
     */
    public Message getMessage(int position) {
        // There is no null check here; this relies on initView having created the adapter, and the
        // valid index range is whatever the adapter's getItem accepts.
        return adapter.getItem(position);
    }


    public void setConversation(String conversationId,ChatSession messageSendHelper) {
        this.conversationId = conversationId;

        adapter.setConversationId(conversationId);
        adapter.setMessageSendHelper(messageSendHelper);
        // The lookup uses the same id that was just given to the adapter, and the result is stored
        // in the conversation field.
        conversation = ChatClient.getInstance().chatManager().getConversation(conversationId);

        // Re-applies a listener that was set before this call, so setFillInformationListener and
        // setConversation can be called in either order.
        if(fillInformationListener != null) {
            adapter.setFillInformationListener(fillInformationListener);
        }
        refreshAdapter();
    }

    /**
     * refresh message list
     */
    public void refresh() {
        // Asks the adapter for an immediate refresh, unlike refreshAdapter, which asks the adapter
        // to schedule a delayed one.
        MessageRecyclerViewAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.refresh();
        }
    }

    public void removeItem(int position) {
        MessageRecyclerViewAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.scrollToPosition(position);
        }
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * get message list view
     */
    public RecyclerView getListView() {
        return listView;
    }

    /**
     * get swip refresh layout
     * @return
     */
    public XSwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public interface MessageListener {

        void onMessageSelected(Message message);

        void onConversationChanged(String id);

        void onMessageLongClick(Message message);

        boolean shouldInterceptMessage(Message message);
    }

    /**
     * refresh message list
     */
    public void refreshAdapter() {
        if(adapter != null) {
            adapter.scheduleDelayedRefresh();
        }

    }

    public void setFillInformationListener(IFillInformationListener fillInformationListener) {
        this.fillInformationListener = fillInformationListener;
        if(adapter != null) {
            adapter.setFillInformationListener(fillInformationListener);
        }
    }
}
