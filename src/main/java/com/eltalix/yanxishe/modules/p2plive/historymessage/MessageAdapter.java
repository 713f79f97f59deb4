/*
 * Binds chat items to seven row types, each with its own layout and view holder. addItemType pairs
 * type codes with layouts, and onCreateViewHolder builds the matching holder class for each code,
 * passing it this adapter and the current listener. convert casts the holder back to that class
 * and passes it the item's payload, so the casts hold only while both methods use the same codes.
 * A code outside 1 to 7 falls back to the library holder and gets no binding in convert.
 * getImageUrls gathers the previewable image urls in list order.
 */
package com.eltalix.yanxishe.modules.p2plive.historymessage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageImg;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageImgText;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageItem;
import com.eltalix.yanxishe.modules.p2plive.live.viewholder.ChatFollowMsgHolder;
import com.eltalix.yanxishe.modules.p2plive.live.viewholder.ChatImgTextHolder;
import com.eltalix.yanxishe.modules.p2plive.live.viewholder.ChatLinkmicStatusHolder;
import com.eltalix.yanxishe.modules.p2plive.live.viewholder.ChatPraiseMsgHolder;
import com.eltalix.yanxishe.modules.p2plive.live.viewholder.ChatTeamImgTextHolder;
import com.eltalix.yanxishe.modules.p2plive.live.viewholder.ChatTextHolder;
import com.eltalix.yanxishe.modules.trtc.live.vm.ChatImgHolder;
import com.eltalix.yanxishe.ugclive.R;

import app.im.RoomMessageSender;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表Adapter
 */
public class MessageAdapter extends BaseMultiItemQuickAdapter<UIMessageItem, BaseViewHolder> {
    /**
     * Host callbacks given to each new view holder; it may be null until setListener is called.
     */
    private MessageListener listener;

    /**
     * Type codes, going by the holders built for them: 1 text, 2 link-mic, 3 image, 4 image-text,
     * 5 follow, 6 praise, 7 team image-text.
     */
    public MessageAdapter(List<UIMessageItem> data, MessageListener listener) {
        super(data);
        this.listener = listener;
        addItemType(2, R.layout.p2plive_list_item_chat_linkmic);
        addItemType(1, R.layout.p2plive_list_item_chat_text);
        addItemType(3, R.layout.trtc_list_item_chat_img);
        addItemType(4, R.layout.trtc_list_item_chat_img_text);
        addItemType(5, R.layout.p2plive_list_item_chat_follow_msg);
        addItemType(6, R.layout.p2plive_list_item_chat_praise);
        addItemType(7, R.layout.trtc_list_item_chat_team_img_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, UIMessageItem item) {
        // Each case casts to the holder class that onCreateViewHolder built for the same code, so
        // a type added in one place must be added in the other.
        switch (item.getItemType()) {
            case 1:
                ChatTextHolder textHolder = (ChatTextHolder) helper;
                textHolder.setData(item.getText());
                break;
            case 5:
                ChatFollowMsgHolder followMsgHolder = (ChatFollowMsgHolder) helper;
                followMsgHolder.setData(item.getFollow());
                break;
            case 6:
                ChatPraiseMsgHolder priaseMsgHolder = (ChatPraiseMsgHolder) helper;
                priaseMsgHolder.setData(item.getPraise());
                break;
            case 2:
                ChatLinkmicStatusHolder linkmicHolder = (ChatLinkmicStatusHolder) helper;
                linkmicHolder.setData(item.getLinkmic());
                break;

            case 3:
                ChatImgHolder chatImgHolder = (ChatImgHolder) helper;
                chatImgHolder.setData(item.getImg());
                break;
            case 4:
                ChatImgTextHolder chatImgTextHolder = (ChatImgTextHolder) helper;
                chatImgTextHolder.setData(item.getImgText());
                break;
            case 7:
                ChatTeamImgTextHolder chatTeamImgTextHolder = (ChatTeamImgTextHolder) helper;
                chatTeamImgTextHolder.setData(item.getTeamImgText());
                break;
        }
    }

    /**
     * Image items count only when their upload succeeded and their url is non-empty; image-text
     * items count whenever their url is non-empty. The result is a new ArrayList, which
     * previewImage relies on when it casts it.
     */
    public List<String> getImageUrls() {
        List<String> imageUrls = new ArrayList<>();
        List<UIMessageItem> messages = getData();
        for (UIMessageItem item : messages) {
            if (3 == item.getItemType()) {
                UIMessageImg image = item.getImg();
                if (image == null) {
                    continue;
                }
                if (image.isUploadSuccess()) {
                    String imageUrl = image.getImgUrl();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        imageUrls.add(imageUrl);
                    }
                }
            } else if (4 == item.getItemType()) {
                UIMessageImgText imgText = item.getImgText();
                if (imgText == null) {
                    continue;
                }
                String imageUrl = imgText.getImgUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    imageUrls.add(imageUrl);
                }
            }
        }
        return imageUrls;
    }


    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks supplied by the host. The history view uses it for the room sender, the user name
     * color, message clicks and the quote and mention hooks, and every view holder built here also
     * receives it.
     */
    public interface MessageListener {
        boolean isLoggedIn();

        @DrawableRes
        int getAvatarRes();

        RoomMessageSender getRoomMessage();

        String getUserId();

        void onSendImage(String imagePath, String imgAttribute, String fileName);

        void onMessageClick(UIMessageItem message);

        int getRoleType();

        String getUserNameColor();

        void onMentionUser(String userName);

        void onQuoteUser(String userName);
    }

    /**
     * Builds the holder for a type code with its layout, this adapter and the listener as it
     * stands at creation time; any other code uses the library default.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:
                return new ChatLinkmicStatusHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p2plive_list_item_chat_linkmic, parent, false), this, listener);
            case 1:
                return new ChatTextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p2plive_list_item_chat_text, parent, false), this, listener);
            case 3:
                return new ChatImgHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trtc_list_item_chat_img, parent, false), this, listener);
            case 4:
                return new ChatImgTextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trtc_list_item_chat_img_text, parent, false), this, listener);
            case 5:
                return new ChatFollowMsgHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p2plive_list_item_chat_follow_msg, parent, false), this, listener);
            case 6:
                return new ChatPraiseMsgHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p2plive_list_item_chat_praise, parent, false), this, listener);
            case 7:
                return new ChatTeamImgTextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trtc_list_item_chat_team_img_text, parent, false), this, listener);
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
