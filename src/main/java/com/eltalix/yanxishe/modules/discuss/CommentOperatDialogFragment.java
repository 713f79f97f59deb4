/*
 * Shows an action menu for a comment or a reply and routes the chosen action. buildMenuItems makes
 * reply and copy entries, plus delete when isAuthor is set. The fragment colours the delete entry
 * red. onItemSelected branches first on whether data is a CommentDetail or a Reply, then on the
 * item's label. Reply and delete are forwarded to the IComment callback, and copy goes to the
 * clipboard. Items are matched by their visible text, so the labels in buildMenuItems and
 * onItemSelected must stay identical.
 */
package com.eltalix.yanxishe.modules.discuss;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eltalix.astonmartin.StringUtils;
import com.eltalix.template.dialog.itemlist.AbsItemsListDialogFragment;
import com.eltalix.template.dialog.itemlist.ItemData;
import com.eltalix.yanxishe.modules.discuss.callback.IComment;
import com.eltalix.yanxishe.modules.discuss.entity.CommentDetail;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentOperatDialogFragment extends AbsItemsListDialogFragment {

    IComment commentCallback;

    public CommentOperatDialogFragment(Serializable data, @NonNull ArrayList<ItemData> itemDataList,
                                       String itemTextViewBackgroundName, IComment commentCallback) {
        super(data, itemDataList, itemTextViewBackgroundName);
        this.commentCallback = commentCallback;
    }

    /**
     * Null content is ignored, so nothing is copied.
     */
    private void copyToClipboard(String content) {
        if (content != null) {
            StringUtils.copyText(content);
        }
    }

    /**
     * The order is reply, copy, then delete. Example: isAuthor false gives 2 items, and true gives
     * 3.
     */
    public static List<ItemData> buildMenuItems(boolean isAuthor) {
        List<ItemData> tempItemsData = new ArrayList<>();

        ItemData itemData = new ItemData();
        itemData.setText("回复");
        tempItemsData.add(itemData);

        itemData = new ItemData();
        itemData.setText("复制");
        tempItemsData.add(itemData);

        if (isAuthor) {
            itemData = new ItemData();
            itemData.setText("删除");
            tempItemsData.add(itemData);
        }
        return tempItemsData;
    }

    @Override
    public void onCancelClick() {
    }

    @Override
    protected int getItemTextColor(int position) {
        ItemData itemData = itemDataList.get(position);
        // Matching is by label rather than position, so the delete entry is coloured wherever it
        // appears.
        if (itemData != null && "删除".equals(itemData.getText())) {
            return 0xFFF04343;
        }
        return Color.TRANSPARENT;
    }

    @Override
    public void onItemSelected(ItemData itemData, int position) {
        // Without an item or a callback, the selection has no effect.
        if (itemData == null) {
            return;
        }

        if (commentCallback == null) {
            return;
        }

        if (data instanceof CommentDetail) {
            CommentDetail commentDetail = (CommentDetail) data;
            if (TextUtils.equals("回复", itemData.getText())) {
                // A reply to a top-level comment passes an empty reply id. Its hint is the reply
                // label followed by the author's name.
                commentCallback.replyComment(commentDetail.getComment_id(), "", "回复" + commentDetail.getAuthor_name());
            } else if (TextUtils.equals("删除", itemData.getText())) {
                // For comments, delete also requires can_del to be 1. Replies have no such check
                // here.
                if (commentDetail.getCan_del() == 1) {
                    commentCallback.prepareToDeleteComment(commentDetail.getComment_id());
                }
            } else if (TextUtils.equals("复制", itemData.getText())) {
                copyToClipboard(commentDetail.getContent());
            }
        } else if (data instanceof Reply) {
            Reply reply = (Reply) data;
            if (TextUtils.equals("回复", itemData.getText())) {
                commentCallback.replyComment(reply.getComment_id(), reply.getReply_id(), "回复" + reply.getAuthor_name());
            } else if (TextUtils.equals("删除", itemData.getText())) {
                commentCallback.prepareToDeleteReply(reply.getComment_id(), reply.getReply_id());
            } else if (TextUtils.equals("复制", itemData.getText())) {
                copyToClipboard(reply.getContent());
            }
        }

    }
}
