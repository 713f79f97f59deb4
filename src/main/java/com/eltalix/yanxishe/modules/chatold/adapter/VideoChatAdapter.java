/*
 * Renders a live-chat message list in which each ChatModel's integer item type picks both the row
 * layout and the view holder class. The constructor registers each type with a layout,
 * onCreateViewHolder builds the matching holder and gives it the shared listener, and convert
 * forwards to bindHolder, which casts the holder and passes it model.getChat(). The three type
 * lists have to stay in step: a type registered but missing from onCreateViewHolder would get the
 * base adapter's holder, and bindHolder's cast for that type would then fail. Several types share
 * one layout and holder class.
 */
package com.eltalix.yanxishe.modules.chatold.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.chatold.listener.ChatActionListener;
import com.eltalix.yanxishe.modules.chatold.model.ChatModel;
import com.eltalix.yanxishe.modules.chatold.viewholder.GoodWordHolder;
import com.eltalix.yanxishe.modules.chatold.viewholder.GoodWordPictureHolder;
import com.eltalix.yanxishe.modules.chatold.viewholder.HostHolder;
import com.eltalix.yanxishe.modules.chatold.viewholder.NormalChatHolder;
import com.eltalix.yanxishe.modules.chatold.viewholder.QuestionChatHolder;
import com.eltalix.yanxishe.modules.chatold.viewholder.RewardChatHolder;
import com.eltalix.yanxishe.modules.chatold.viewholder.SelfTestHolder;
import com.eltalix.yanxishe.modules.chatold.viewholder.VoteHolder;

import java.util.List;

/**
 * 直播聊天消息界面的适配器
 */

public class VideoChatAdapter extends BaseMultiItemQuickAdapter{
    /**
     * Needed only by self-test rows (type 34), whose holder takes the course along with the chat.
     */
    private CourseDetail course;
    /**
     * Handed to every custom holder so row actions reach one place.
     */
    private ChatActionListener listener;

    /**
     * Types 1 and 21 share the normal chat layout, and 24, 25 and 32 share the reward layout.
     */
    public VideoChatAdapter(CourseDetail course, List<ChatModel> data, ChatActionListener listener) {
        super(data);
        this.course = course;
        this.listener = listener;
        addItemType(1, R.layout.chat_item_video_chat_old);
        addItemType(21, R.layout.chat_item_video_chat_old);
        addItemType(2, R.layout.chat_item_chat_host);
        addItemType(30, R.layout.chat_item_good_word);
        addItemType(19, R.layout.chat_item_listview_vote_old);
        addItemType(24, R.layout.chat_item_reward);
        addItemType(25, R.layout.chat_item_reward);
        addItemType(26, R.layout.chat_item_question);
        addItemType(17, R.layout.chat_item_good_word_picture);
        addItemType(32, R.layout.chat_item_reward);
        addItemType(34, R.layout.chat_item_self_test);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindHolder(holder, (ChatModel)item);
    }

    /**
     * Rows are inflated with a null root, so the layout_* attributes on each layout's root view
     * are not applied from the parent.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case 1:
            case 21:
                holder = new NormalChatHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.chat_item_video_chat_old, null, false), listener);
                break;
            case 2:
                holder = new HostHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.chat_item_chat_host, null, false), listener);
                break;
            case 24:
            case 25:
            case 32:
                holder = new RewardChatHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.chat_item_reward, null, false), listener);
                break;
            case 30:
                holder = new GoodWordHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.chat_item_good_word, null, false), listener);
                break;
            case 17:
                holder = new GoodWordPictureHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.chat_item_good_word_picture, null, false), listener);
                break;
            case 19:
                holder = new VoteHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.chat_item_listview_vote_old, null, false), listener);
                break;
            case 34:
                holder = new SelfTestHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.chat_item_self_test, null, false), listener);
                break;
            case 26:
                holder = new QuestionChatHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.chat_item_question, null, false), listener);
                break;
            // Types not listed here are left to the base adapter's own holder creation.
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    /**
     * Each cast relies on onCreateViewHolder having built the holder class paired with the same
     * type.
     */
    protected void bindHolder(BaseViewHolder holder, ChatModel model) {
        switch (model.getItemType()) {
            case 1:
            case 21:
                ((NormalChatHolder) holder).setData(model.getChat());
                break;
            case 2:
                ((HostHolder)holder).setData(model.getChat());
                break;
            case 24:
            case 25:
            case 32:
                ((RewardChatHolder)holder).setData(model.getChat());
                break;
            case 30:
                ((GoodWordHolder)holder).setData(model.getChat());
                break;
            case 17:
                ((GoodWordPictureHolder)holder).setData(model.getChat());
                break;
            case 19:
                ((VoteHolder)holder).setData(model.getChat());
                break;
            case 34:
                ((SelfTestHolder)holder).setData(course, model.getChat());
                break;
            case 26:
                ((QuestionChatHolder)holder).setData(model.getChat());
                break;
            // Types with no case here are left unbound.
            default:
                break;
        }
    }
}
