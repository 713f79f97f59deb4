/*
 * Renders a chat list whose rows come in eleven item types, each tied to its own layout and view
 * holder. The constructor registers each type number with a layout, and onCreateViewHolder builds
 * the matching holder, passing most of them the chat callback. convert casts the holder back and
 * feeds it either the row's user chat item or its chat. A new type needs an entry in all three
 * places. A static map of settings by level is shared by every adapter instance and read through
 * getAbilityConf.
 */
package com.eltalix.yanxishe.modules.chat.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.chat.callback.ChatCallBack;
import com.eltalix.yanxishe.modules.chat.model.ChatModel;
import com.eltalix.yanxishe.modules.chat.viewholder.ClassWelcomeHolder;
import com.eltalix.yanxishe.modules.chat.viewholder.GoodWordHolder;
import com.eltalix.yanxishe.modules.chat.viewholder.HostHolder;
import com.eltalix.yanxishe.modules.chat.viewholder.NormalChatHolder;
import com.eltalix.yanxishe.modules.chat.viewholder.NormalChatHolderWithReplay;
import com.eltalix.yanxishe.modules.chat.viewholder.QuestionChatHolder;
import com.eltalix.yanxishe.modules.chat.viewholder.RewardChatHolder;
import com.eltalix.yanxishe.modules.chat.viewholder.SelfTestHolder;
import com.eltalix.yanxishe.modules.chat.viewholder.UserActionHolder;
import com.eltalix.yanxishe.modules.chat.viewholder.VoteHolder;
import com.eltalix.yanxishe.modules.chat.viewholder.VoteRouterHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.eltalix.yanxishe.modules.chat.entity.net.JoinChatRoomInfo;

public class VideoChatAdapter extends BaseMultiItemQuickAdapter<ChatModel, BaseViewHolder> {

    /** The payload of a row whose thumb-up count changed: the row is bound again. */
    public final String PAYLOAD_UPDATE = "payload_update";

    /**
     * Only the holder for type 34 receives it.
     */
    private CourseDetail courseDetail;

    /**
     * Handed to the holders for every type except 21 and 44.
     */
    private ChatCallBack callBack;

    /** The chat room's name-badge settings by user level, from the room's join answer. */
    private static Map<Integer, JoinChatRoomInfo.AbilityConf> abilityConfMap = new HashMap<>();

    public static void setAbilityConfMap(Map<Integer, JoinChatRoomInfo.AbilityConf> map) {
        // A null map is replaced by an empty one, so getAbilityConf keeps working and simply
        // returns null for every level.
        abilityConfMap = map == null ? new HashMap<>() : map;
    }

    /**
     * Returns null when the map has no entry for the level.
     */
    public static JoinChatRoomInfo.AbilityConf getAbilityConf(int level) {
        return abilityConfMap.get(level);
    }



    public VideoChatAdapter(CourseDetail courseDetail, List<ChatModel> data, ChatCallBack callBack) {
        super(data);
        this.courseDetail = courseDetail;
        this.callBack = callBack;
        // Every type registered here also has a case in onCreateViewHolder and in convert, and its
        // layout must match the one that case inflates.
        this.addItemType(1, R.layout.chat_item_video_chat);
        this.addItemType(10001, R.layout.chat_item_video_chat_with_replay);
        this.addItemType(21, R.layout.chat_item_class_welcome);
        this.addItemType(45, R.layout.chat_item_host);
        this.addItemType(30, R.layout.chat_item_good_word);
        this.addItemType(19, R.layout.chat_item_listview_vote);
        this.addItemType(25, R.layout.chat_item_reward);
        this.addItemType(26, R.layout.chat_item_question);
        this.addItemType(34, R.layout.chat_item_self_test);
        this.addItemType(44, R.layout.chat_item_vote_router);
        this.addItemType(46, R.layout.chat_item_user_action);
    }


    @Override
    protected void convert(BaseViewHolder helper, ChatModel item) {

        // The type comes from the item itself, so it must be one of the numbers registered in the
        // constructor for any holder to be bound.
        int itemViewType = item.getItemType();

        switch (itemViewType) {
            // Types 1, 21 and 10001 share one branch. For this cast to hold, ClassWelcomeHolder
            // and NormalChatHolderWithReplay must be NormalChatHolder types, and all three are
            // bound from getUserChatItem rather than getChat.
            case 1:
            case 21:
            case 10001:
                NormalChatHolder viewNormalChatHolder = (NormalChatHolder) helper;
                viewNormalChatHolder.setData(item.getUserChatItem());
                break;
            case 19:
                VoteHolder voteHolder = (VoteHolder) helper;
                voteHolder.setData(item.getChat());
                break;
            case 30:
                GoodWordHolder goodWordHolder = (GoodWordHolder) helper;
                goodWordHolder.setData(item.getChat());
                break;
            case 25:
                RewardChatHolder rewardChatHolder = (RewardChatHolder) helper;
                rewardChatHolder.setData(item.getChat());
                break;
            case 26:
                QuestionChatHolder questionChatHolder = (QuestionChatHolder) helper;
                questionChatHolder.setData(item.getChat());
                break;
            // This holder also receives courseDetail exactly as it was given to the constructor.
            case 34:
                SelfTestHolder selfTestHolder = (SelfTestHolder) helper;
                selfTestHolder.setData(courseDetail, item.getChat());
                break;
            case 45:
                HostHolder hostHolder = (HostHolder) helper;
                hostHolder.setData(item.getChat());
                break;
            case 44:
                VoteRouterHolder voteRouterHolder = (VoteRouterHolder) helper;
                voteRouterHolder.setData(item.getChat());
                break;
            case 46:
                UserActionHolder userActionHolder = (UserActionHolder) helper;
                userActionHolder.setData(item.getChat());
                break;
            // A type not listed here is left unbound.
            default:
                break;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        // Holders are inflated with no parent, so the layout_ attributes on each row's root are
        // not resolved against the list.
        switch (viewType) {
            case 1:
                baseViewHolder = (BaseViewHolder) new NormalChatHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_item_video_chat, null, false), callBack);
                break;
            case 10001:
                baseViewHolder = (BaseViewHolder) new NormalChatHolderWithReplay(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_item_video_chat_with_replay, null, false), callBack);
                break;
            case 19:
                baseViewHolder = (BaseViewHolder) new VoteHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_item_listview_vote, null, false), callBack);
                break;
            // This holder, like VoteRouterHolder for type 44, is built without the callback.
            case 21:
                baseViewHolder = (BaseViewHolder) new ClassWelcomeHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_item_class_welcome, null, false));
                break;
            case 30:
                baseViewHolder = (BaseViewHolder) new GoodWordHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_item_good_word, null, false), callBack);
                break;
            case 34:
                baseViewHolder = (BaseViewHolder) new SelfTestHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_item_self_test, null, false), callBack);
                break;
            case 25:
                baseViewHolder = (BaseViewHolder) new RewardChatHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_item_reward, null, false), callBack);
                break;
            case 26:
                baseViewHolder = (BaseViewHolder) new QuestionChatHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_item_question, null, false), callBack);
                break;
            case 45:
                baseViewHolder = (BaseViewHolder) new HostHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_item_host, null, false), callBack);
                break;
            case 44:
                baseViewHolder = (BaseViewHolder) new VoteRouterHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_item_vote_router, null, false));
                break;
            case 46:
                baseViewHolder = (BaseViewHolder) new UserActionHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_item_user_action, null, false), callBack);
                break;
            // Only types missing from the cases above reach the base class's default holder.
            default:
                baseViewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return baseViewHolder;
    }
}
