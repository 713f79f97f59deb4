/*
 * Turns reply-list data into the row models that ReplyAdapter shows, and then edits those rows in
 * place as replies are added, replies are removed, the comment is liked or its feedback state
 * changes. Each row is a ReplyModel whose int type picks which payload is set: 1 holds a
 * CommentMain, 2 a ReplyMain, 3 a ReplyEmpty, 4 a CommentEnd, and 5 (the lineModel) carries no
 * payload. The edit methods find rows by scanning the adapter's own data list for these type
 * codes. Every adapter notification adds getHeaderLayoutCount() to the data index, because header
 * views come before the data rows. buildReplyText separately formats one reply as styled text.
 */
package com.eltalix.yanxishe.modules.discuss.helper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.astonmartin.ResUtils;
import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.discuss.adapter.ReplyAdapter;
import com.eltalix.yanxishe.modules.discuss.entity.Comment;
import com.eltalix.yanxishe.modules.discuss.entity.CommentDetail;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;
import com.eltalix.yanxishe.modules.discuss.entity.net.ReplyList;
import com.eltalix.yanxishe.modules.discuss.model.ReplyModel;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentEnd;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentMain;
import com.eltalix.yanxishe.modules.discuss.model.entity.ReplyEmpty;
import com.eltalix.yanxishe.modules.discuss.model.entity.ReplyMain;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.ArrayList;
import java.util.List;

public class ReplyHelper {
    /**
     * Builds the type-4 row, whose only content is the comment_end_word string resource.
     */
    public static ReplyModel buildCommentEndModel() {
        CommentEnd comment_end = new CommentEnd();
        comment_end.setEndWord(ResUtils.getString2(R.string.comment_end_word));
        ReplyModel replyModel = new ReplyModel();
        replyModel.setType(4);
        replyModel.setCommentEnd(comment_end);
        return replyModel;
    }

    /**
     * Gives an empty list for null input. Otherwise it puts the comment row and then a type-5 row
     * first, but only when comment info is present, and adds the reply rows after them.
     */
    public static List<ReplyModel> buildModelList(ReplyList replyList) {
        List<ReplyModel> modelList = new ArrayList<>();
        if (replyList == null) {
            return modelList;
        }
        if (replyList.getComment_info() != null) {
            ReplyModel commentModel = new ReplyModel();
            commentModel.setType(1);
            CommentMain main = new CommentMain();
            Comment comment = new Comment();
            comment.setComment_info(replyList.getComment_info());
            main.setComment(comment);
            main.setExtra(false);
            commentModel.setCommentMain(main);
            modelList.add(commentModel);
            ReplyModel lineModel = new ReplyModel();
            lineModel.setType(5);
            modelList.add(lineModel);
        }
        // buildReplyItems always adds at least one row, so a list built here never ends right
        // after the type-5 row.
        modelList.addAll(buildReplyItems(replyList));
        return modelList;
    }

    /**
     * Does not check replyList for null, so callers must. A null or empty reply list gives one
     * type-3 row, not nothing. That row carries the comment info, which may itself be null.
     */
    public static List<ReplyModel> buildReplyItems(ReplyList replyList) {
        List<ReplyModel> modelList = new ArrayList<>();
        if (replyList.getReply_list() != null && replyList.getReply_list().size() > 0) {
            for (int i = 0; i < replyList.getReply_list().size(); i++) {
                ReplyMain main = new ReplyMain();
                Reply info = replyList.getReply_list().get(i);
                main.setReply(info);
                ReplyModel model = new ReplyModel();
                model.setType(2);
                model.setReplyMain(main);
                modelList.add(model);
            }
        } else {
            ReplyEmpty replyEmpty = new ReplyEmpty();
            replyEmpty.setCommentDetail(replyList.getComment_info());
            ReplyModel replyModel = new ReplyModel();
            replyModel.setReplyEmpty(replyEmpty);
            replyModel.setType(3);
            modelList.add(replyModel);
        }
        return modelList;
    }

    /**
     * Scans the whole list and keeps the last type-2 position. For types [1,5,2,2] it returns 3,
     * and it returns -1 when no type-2 row exists.
     */
    private static int findLastReplyIndex(List<ReplyModel> list) {
        if (list == null || list.size() <= 0) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            ReplyModel item = list.get(i);
            if (item != null && item.getType() == 2) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Returns the first type-1 row, or -1 when there is none. Only one comment row is expected,
     * since buildModelList adds at most one.
     */
    private static int findCommentIndex(List<ReplyModel> list) {
        if (list == null || list.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            ReplyModel item = list.get(i);
            if (item != null && item.getType() == 1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Finds the first type-2 row whose reply id matches. TextUtils.equals treats two nulls as
     * equal, so a null replyId matches a reply whose id is also null.
     */
    public static int findReplyIndex(List<ReplyModel> list, String replyId) {
        if (list == null || list.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            ReplyModel item = list.get(i);
            if (item != null && item.getType() == 2) {
                ReplyMain main = item.getReplyMain();
                if (main != null) {
                    Reply reply = main.getReply();
                    if (reply != null && TextUtils.equals(reply.getReply_id(), replyId)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Returns true when the reply was not placed, meaning the adapter is null or has no type-2 row
     * yet, so the caller has to handle that case. Returns false once the reply has been inserted.
     */
    public static boolean insertReply(ReplyAdapter replyAdapter, Reply reply, RecyclerView recyclerView) {
        boolean needAddLine = true;
        if (replyAdapter == null) {
            return needAddLine;
        }

        // Assumes the comment row holds CommentMain, Comment and comment info all non-null,
        // because the getter chain below does not check them.
        int commentIndex = findCommentIndex(replyAdapter.getData());
        if (commentIndex != -1) {
            int reply_num = replyAdapter.getData().get(commentIndex).getCommentMain().getComment().getComment_info().getReply_num();
            reply_num = reply_num + 1;
            replyAdapter.getData().get(commentIndex).getCommentMain().getComment().getComment_info().setReply_num(reply_num);
            replyAdapter.notifyItemChanged(commentIndex + replyAdapter.getHeaderLayoutCount());
        }

        int replyIndex = findLastReplyIndex(replyAdapter.getData());
        // The new row goes right after the last existing reply. Example: last reply at data index
        // 3 with one header gives data index 4 and adapter position 5. recyclerView must be
        // non-null on this path.
        if (replyIndex != -1) {
            ReplyModel model = new ReplyModel();
            model.setType(2);
            ReplyMain main = new ReplyMain();
            main.setReply(reply);
            model.setReplyMain(main);
            replyAdapter.getData().add(replyIndex + 1, model);
            replyAdapter.notifyItemInserted(replyIndex + 1 + replyAdapter.getHeaderLayoutCount());
            recyclerView.smoothScrollToPosition(replyIndex + 1 + replyAdapter.getHeaderLayoutCount());
            needAddLine = false;
        }
        return needAddLine;
    }

    /**
     * Returns true only when the reply was found and at most 3 rows remain. Example: rows
     * [comment, line, reply, end] become 3 rows after removal, so it returns true.
     */
    public static boolean removeReply(ReplyAdapter replyAdapter, String replyId) {
        boolean needAddLine = false;
        if (replyAdapter == null) {
            return needAddLine;
        }
        int replyIndex = findReplyIndex(replyAdapter.getData(), replyId);
        int commentIndex = findCommentIndex(replyAdapter.getData());
        if (commentIndex != -1) {
            // 修改评论条数
            int reply_num = replyAdapter.getData().get(commentIndex).getCommentMain().getComment().getComment_info().getReply_num();
            // Keeps the count from going below zero.
            if (reply_num > 0) {
                reply_num = reply_num - 1;
            }
            replyAdapter.getData().get(commentIndex).getCommentMain().getComment().getComment_info().setReply_num(reply_num);
        }
        if (replyIndex != -1) {
            replyAdapter.getData().remove(replyIndex);
            // 删除后数据不多于3条时返回true
            if (replyAdapter.getData().size() <= 3) {
                needAddLine = true;
            }
            // The full refresh also redraws the comment row whose count changed above, which is
            // why that row gets no notifyItemChanged of its own.
            replyAdapter.notifyDataSetChanged();
        }
        return needAddLine;
    }

    /**
     * Applies the state to the first type-1 row. The comment_id argument is not consulted.
     */
    public static void updateFeedbackState(ReplyAdapter replyAdapter, String comment_id, int feedBackState) {
        if (replyAdapter == null) {
            return;
        }
        int commentIndex = findCommentIndex(replyAdapter.getData());
        if (commentIndex != -1) {
            ReplyModel model = replyAdapter.getData().get(commentIndex);
            if (model != null && model.getType() == 1) {
                CommentMain.setFeedbackState(model.getCommentMain(), feedBackState);
                replyAdapter.notifyItemChanged(commentIndex + replyAdapter.getHeaderLayoutCount());
            }
        }
    }

    /**
     * Changes the row only when its comment id matches comment_id. It adds one to the like count
     * and marks it as the current user's like by setting is_self_like to 1.
     */
    public static void likeComment(ReplyAdapter replyAdapter, String comment_id) {
        if (replyAdapter == null) {
            return;
        }
        int commentIndex = findCommentIndex(replyAdapter.getData());
        if (commentIndex != -1) {
            ReplyModel model = replyAdapter.getData().get(commentIndex);
            if (model != null && model.getType() == 1) {
                CommentMain commentMain = model.getCommentMain();
                if (commentMain != null) {
                    Comment comment = commentMain.getComment();
                    if (comment != null) {
                        CommentDetail commentDetail = comment.getComment_info();
                        if (commentDetail != null && TextUtils.equals(commentDetail.getComment_id(), comment_id)) {
                            int like_num = commentDetail.getLike_num();
                            like_num = like_num + 1;
                            replyAdapter.getData().get(commentIndex).getCommentMain().getComment().getComment_info().setLike_num(like_num);
                            replyAdapter.getData().get(commentIndex).getCommentMain().getComment().getComment_info().setIs_self_like((1));
                            replyAdapter.notifyItemChanged(commentIndex + replyAdapter.getHeaderLayoutCount());
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null reply or when both the target user name and the content are empty.
     * With a target user it puts the reply label (grey02), then the name and a full-width colon
     * (grey01) in front of the content. Example: target "A" with content "hi" gives four segments:
     * reply label, "A", "：", "hi". All segments use text_l_16.
     */
    public static SpannableStringBuilder buildReplyText(Reply reply, Context mContext) {
        if (reply == null) {
            return null;
        }
        List<RichText> richTexts = new ArrayList<>();
        if (!TextUtils.isEmpty(reply.getDest_user_name())) {
            RichText richText = new RichText();
            richText.setStr(mContext.getResources().getString(R.string.reply));
            richText.setTextSizeId(R.dimen.text_l_16);
            richText.setTextColorId(R.color.grey02);
            richTexts.add(richText);

            RichText mBehaviorRichText = new RichText();
            mBehaviorRichText.setStr(reply.getDest_user_name());
            mBehaviorRichText.setTextColorId(R.color.grey01);
            mBehaviorRichText.setTextSizeId(R.dimen.text_l_16);
            richTexts.add(mBehaviorRichText);

            RichText mColon = new RichText();
            mColon.setStr("：");
            mColon.setTextColorId(R.color.grey01);
            mColon.setTextSizeId(R.dimen.text_l_16);
            richTexts.add(mColon);
        }
        if (!TextUtils.isEmpty(reply.getContent())) {
            RichText mContentRichText = new RichText();
            mContentRichText.setStr(reply.getContent());
            mContentRichText.setTextSizeId(R.dimen.text_l_16);
            mContentRichText.setTextColorId(R.color.grey01);
            richTexts.add(mContentRichText);
        }
        if (richTexts.size() == 0) {
            return null;
        }

        return TextMixUtils.buildSpannable(richTexts, mContext);
    }
}
