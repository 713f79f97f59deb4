/*
 * Static helpers that keep a CommentAdapter's list of CommentModel rows in step with comment
 * actions, and that build the styled text for one reply. Rows are told apart by type: type 1 holds
 * a CommentMain, type 2 holds a CommentTitle, and hasTypeThreeModel looks for type 3. Each mutator
 * finds its target row with indexOfComment or the title and item finders. It then edits the row
 * objects in adapter.getData() in place and notifies the adapter, so an index found in a list must
 * refer to the adapter's own data. buildReplyText and playPraiseAnimation only work on text and
 * views.
 */
package com.eltalix.yanxishe.modules.discuss.helper;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import com.eltalix.astonmartin.richtext.RichTextClickableSpan;
import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.discuss.adapter.CommentAdapter;
import com.eltalix.yanxishe.modules.discuss.entity.Comment;
import com.eltalix.yanxishe.modules.discuss.entity.CommentDetail;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;
import com.eltalix.yanxishe.modules.discuss.entity.ReplyRichData;
import com.eltalix.yanxishe.modules.discuss.model.CommentModel;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentMain;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentTitle;
import com.eltalix.yanxishe.modules.me.model.AccountManager;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.ArrayList;
import java.util.List;

public class CommentHelper {

    /**
     * Switches the icon to the praised image before animating, then scales it from 1x to 2x on
     * both axes at once over 600 ms, with one shared BounceInterpolator. Nothing here returns the
     * scale to 1x; the supplied listener receives the set's start and end callbacks.
     */
    public static void playPraiseAnimation(ImageView view, AnimatorListenerAdapter listener) {
        view.setImageResource(R.mipmap.ic_comment_praise_on);
        BounceInterpolator interpolator = new BounceInterpolator();
        ObjectAnimator y = ObjectAnimator.ofFloat(view, ImageView.SCALE_Y, 1.0F, 2.0F);
        y.setDuration(600L);
        y.setInterpolator(interpolator);
        ObjectAnimator x = ObjectAnimator.ofFloat(view, ImageView.SCALE_X, 1.0F, 2.0F);
        x.setDuration(600L);
        x.setInterpolator(interpolator);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(y, x);
        set.addListener(listener);
        set.start();
    }

    /**
     * 富文本->回复（内容）
     *
     * @param commentId 评论id
     * @param reply     回复对象
     * @param context   上下文对象
     * @return 富文本对象
     */
    public static SpannableStringBuilder buildReplyText(String commentId,
                                                        Reply reply,
                                                        Context context,
                                                        RichTextClickableSpan.RichTextOnClickListener listener) {
        // Stays null when reply is null, or when author, target user and content are all empty, so
        // callers must handle a null result.
        SpannableStringBuilder builder = null;
        if (reply != null) {
            // Pieces are appended in display order: author, then the localized reply word plus the
            // target user, then the content. This gives text such as "A reply B：text", or "A：text"
            // when there is no target user.
            List<RichText> richTextList = new ArrayList<>();
            //1、作者
            if (!TextUtils.isEmpty(reply.getAuthor_name())) {
                RichText user = new RichText();
                user.setStr(reply.getAuthor_name());
                user.setTextColorId(R.color.grey01);
                user.setClickable(true);
                user.setTextSizeId(R.dimen.text_s_14);
                user.setRichTextOnClickListener(listener);
                // Tapping a name hands the listener a TYPE_TO_USER_CENTER payload that carries
                // that user's id.
                ReplyRichData data = new ReplyRichData(ReplyRichData.TYPE_TO_USER_CENTER);
                data.setUserId(reply.getUser_id());
                user.setRichTextData(data);
                richTextList.add(user);
            }

            //2、回复 字样
            if (!TextUtils.isEmpty(reply.getDest_user_name())) {
                RichText hf = new RichText();
                hf.setStr(context.getResources().getString(R.string.reply));
                hf.setTextSizeId(R.dimen.text_s_14);
                hf.setTextColorId(R.color.grey02);
                richTextList.add(hf);

                //3、被回复者
                RichText toUser = new RichText();
                toUser.setStr(reply.getDest_user_name());
                toUser.setTextColorId(R.color.grey01);
                toUser.setTextSizeId(R.dimen.text_s_14);
                toUser.setClickable(true);
                toUser.setRichTextOnClickListener(listener);
                ReplyRichData data = new ReplyRichData(ReplyRichData.TYPE_TO_USER_CENTER);
                data.setUserId(reply.getDest_user_id());
                toUser.setRichTextData(data);
                richTextList.add(toUser);
            }

            //4、回复内容
            if (!TextUtils.isEmpty(reply.getContent())) {
                RichText content = new RichText();
                // A full-width colon separates the names from the content text.
                content.setStr("：" + reply.getContent());
                content.setTextSizeId(R.dimen.text_s_14);
                content.setTextColorId(R.color.grey02);
                // The content is tagged for deletion only when can_del is 1 and its author id
                // matches the signed-in account's getUid2; otherwise a tap is treated as replying
                // to it. Both payloads carry the reply and commentId, so the listener knows which
                // comment to act on.
                if (reply.getCan_del() == 1 && TextUtils.equals(reply.getUser_id(), AccountManager.getInstance().getUid2())) {
                    ReplyRichData data = new ReplyRichData(ReplyRichData.TYPE_DEL);
                    data.setReply(reply);
                    data.setCommentId(commentId);
                    content.setRichTextData(data);
                } else {
                    ReplyRichData data = new ReplyRichData(ReplyRichData.TYPE_REPLY);
                    data.setReply(reply);
                    data.setCommentId(commentId);
                    content.setRichTextData(data);
                }
                content.setClickable(true);
                content.setRichTextOnClickListener(listener);
                richTextList.add(content);
            }

            if (richTextList.size() != 0) {
                // TextMixUtils joins the pieces into one spannable and resolves their color and
                // size resource ids against context.
                builder = TextMixUtils.buildRichText(richTextList, context);
            }
        }
        return builder;
    }

    /**
     * 收集所有的额外评论
     */
    public static void collectExtraComments(CommentAdapter adapter, List<CommentModel> extraViewModelList) {
        // The output list is cleared and refilled only when the adapter has rows; with a null
        // adapter or empty data it keeps whatever it held before. Only type-1 rows whose
        // CommentMain is flagged extra are collected, in adapter order, and the same model objects
        // are added to the output list.
        if (adapter != null) {
            List<CommentModel> commentModelList = adapter.getData();
            if (commentModelList != null && commentModelList.size() > 0) {
                extraViewModelList.clear();
                for (CommentModel model : commentModelList) {
                    if (model != null && model.getType() == 1) {
                        CommentMain data = model.getCommentMain();
                        if (data != null && data.isExtra()) {
                            extraViewModelList.add(model);
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps the detail as a non-extra type-1 row, inserts it at the position of the first
     * non-extra comment row and returns that position. Positions are computed on
     * totalViewModelList but applied to adapter.getData(), so both must have the same row order.
     */
    public static int addComment(List<CommentModel> totalViewModelList,
                                 CommentDetail comment, CommentAdapter adapter,
                                 int commentCount) {

        //构建新评论
        Comment newComment = new Comment();
        newComment.setComment_info(comment);
        CommentMain data = new CommentMain();
        data.setComment(newComment);
        data.setExtra(false);
        CommentModel model = new CommentModel();
        model.setType(1);
        model.setCommentMain(data);

        // Example: with a title at 0 and existing comments starting at 2, the new row goes in at
        // 2, ahead of them. With a title at 0 and no comments it goes in at 1. With neither a
        // title nor comments, titleIndex + 1 gives 0.
        int titleIndex = indexOfCommentTitle(totalViewModelList, false);
        int lastCommentItemIndex = indexOfCommentItem(totalViewModelList, false);
        if (lastCommentItemIndex == -1) {
            lastCommentItemIndex = titleIndex + 1;
        }

        //更新评论标题
        if (titleIndex != -1) {
            // The title row is marked as having comments and shows the caller's commentCount; the
            // count is not derived from the list.
            CommentModel title = totalViewModelList.get(titleIndex);
            if (title != null && title.getType() == 2 && title.getCommentTitle() != null) {
                adapter.getData().get(titleIndex).getCommentTitle().setComment(true);
                adapter.getData().get(titleIndex).getCommentTitle().setCommentCount(commentCount);
            }
        }

        // Inserting is a structural change, so the whole list is refreshed rather than a single
        // item.
        adapter.getData().add(lastCommentItemIndex, model);
        adapter.notifyDataSetChanged();
        return lastCommentItemIndex;
    }

    /**
     * Linear scan that returns the first type-1 row whose comment_info id equals commentId, or -1.
     * Rows with a null link anywhere in the model, CommentMain, Comment, detail chain are skipped.
     * TextUtils.equals also counts two null ids as equal.
     */
    public static int indexOfComment(List<CommentModel> modelList, String commentId) {
        if (modelList != null && modelList.size() > 0) {
            for (int i = 0; i < modelList.size(); i++) {
                CommentModel model = modelList.get(i);
                if (model != null && model.getType() == 1) {
                    CommentMain data = model.getCommentMain();
                    if (data != null) {
                        Comment comment = data.getComment();
                        if (comment != null) {
                            CommentDetail commentInfo = comment.getComment_info();
                            if (commentInfo != null) {
                                String id = commentInfo.getComment_id();
                                if (TextUtils.equals(commentId, id)) {
                                    return i;
                                }
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first type-1 row whose extra flag equals forExtra, or -1 for a null or empty
     * list. addComment calls it with false to get its insertion point.
     */
    private static int indexOfCommentItem(List<CommentModel> totalViewModelList, boolean forExtra) {
        if (totalViewModelList != null && totalViewModelList.size() > 0) {
            for (int i = 0; i < totalViewModelList.size(); i++) {
                CommentModel model = totalViewModelList.get(i);
                if (model.getType() == 1) {
                    CommentMain data = model.getCommentMain();
                    if (data != null && data.isExtra() == forExtra) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }


    /**
     * Same scan for type-2 title rows; callers in this file pass false to reach the title of the
     * regular comments.
     */
    public static int indexOfCommentTitle(List<CommentModel> totalViewModelList, boolean forExtra) {
        if (totalViewModelList != null && totalViewModelList.size() > 0) {
            for (int i = 0; i < totalViewModelList.size(); i++) {
                CommentModel model = totalViewModelList.get(i);
                if (model.getType() == 2) {
                    CommentTitle data = model.getCommentTitle();
                    if (data != null && data.isExtra() == forExtra) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Scans the whole list without stopping at the first match and returns true if any row has
     * type 3. Unlike the finders, it needs a non-null list.
     */
    public static boolean hasTypeThreeModel(List<CommentModel> totalViewModelList) {
        boolean hasTypeThreeModel = false;
        for (CommentModel data : totalViewModelList) {
            if (data.getType() == 3) {
                hasTypeThreeModel = true;
            }
        }
        return hasTypeThreeModel;
    }

    /**
     * Sets is_self_like to 1 and adds one to like_num on the row's detail in place, so 7 likes
     * become 8. Nothing changes if any link is null, and the same object is returned.
     */
    private static CommentModel markSelfLiked(CommentModel commentModel) {
        if (commentModel != null) {
            CommentMain data = commentModel.getCommentMain();
            if (data != null) {
                Comment comment = data.getComment();
                if (comment != null && comment.getComment_info() != null) {
                    commentModel.getCommentMain().getComment().getComment_info().setIs_self_like(1);
                    int newLikeNum = commentModel.getCommentMain().getComment().getComment_info().getLike_num() + 1;
                    commentModel.getCommentMain().getComment().getComment_info().setLike_num(newLikeNum);
                }
            }
        }

        return commentModel;
    }

    /**
     * Updates the title count, then removes the comment row only when the list is long enough;
     * otherwise it keeps the row and returns true for the caller to handle. With no extra comments
     * the list must hold at least 4 rows. With extras it needs at least 5 + extraCount rows: for
     * extraCount 2 that is 7, so a list of 6 returns true and keeps the row. An unknown commentId
     * returns false, and only the title changes.
     */
    public static boolean removeCommentIfOverflow(CommentAdapter adapter,
                                                  String commentId,
                                                  int extraCount,
                                                  int commentCount) {
        boolean isOverflow = false;
        if (adapter != null) {
            List<CommentModel> totalViewModelList = adapter.getData();
            int titleIndex = indexOfCommentTitle(totalViewModelList, false);
            int commentIndex = indexOfComment(totalViewModelList, commentId);
            boolean onChanged = false;

            //更新评论标题
            if (titleIndex != -1) {
                CommentModel title = totalViewModelList.get(titleIndex);
                if (title != null && title.getType() == 2 && title.getCommentTitle() != null) {
                    adapter.getData().get(titleIndex).getCommentTitle().setComment(true);
                    adapter.getData().get(titleIndex).getCommentTitle().setCommentCount(commentCount);
                    onChanged = true;
                }
            }

            if (commentIndex != -1) {
                //不存在额外评论
                if (extraCount <= 0) {
                    if (totalViewModelList.size() >= 4) {
                        adapter.getData().remove(commentIndex);
                        onChanged = true;
                    } else {
                        isOverflow = true;
                    }

                } else {
                    if (totalViewModelList.size() >= 4 + extraCount + 1) {
                        adapter.getData().remove(commentIndex);
                        onChanged = true;
                    } else {
                        isOverflow = true;
                    }
                }
            }

            // One full refresh covers both the title update and any removal; nothing is refreshed
            // when neither happened.
            if (onChanged) {
                adapter.notifyDataSetChanged();
            }
        }

        return isOverflow;
    }

    /**
     * Writes the new feedback state into the matching row through CommentMain.setFeedbackState; an
     * unknown id does nothing.
     */
    public static void setFeedbackState(CommentAdapter adapter, String commentId, int feedbackState) {
        if (adapter != null) {
            List<CommentModel> totalViewModelList = adapter.getData();
            CommentModel commentModel = null;
            int commentIndex = indexOfComment(totalViewModelList, commentId);
            if (commentIndex != -1) {
                commentModel = totalViewModelList.get(commentIndex);
            }
            if (commentModel != null) {
                CommentMain.setFeedbackState(commentModel.getCommentMain(), feedbackState);
                // Adapter positions count header views ahead of the data rows, so the data index
                // is shifted by getHeaderLayoutCount.
                adapter.notifyItemChanged(commentIndex + adapter.getHeaderLayoutCount());
            }
        }
    }

    /**
     * Marks the matching row as liked by the current user and raises its like count by one; each
     * call adds one more.
     */
    public static void praiseComment(CommentAdapter adapter, String commentId) {
        if (adapter != null) {
            List<CommentModel> totalViewModelList = adapter.getData();
            CommentModel commentModel = null;
            int commentIndex = indexOfComment(totalViewModelList, commentId);
            if (commentIndex != -1) {
                commentModel = totalViewModelList.get(commentIndex);
            }
            if (commentModel != null) {
                // Removing and re-inserting the same object at commentIndex leaves the row order
                // unchanged; markSelfLiked has already edited the row in place.
                adapter.getData().remove(commentIndex);
                adapter.getData().add(commentIndex, markSelfLiked(commentModel));
                adapter.notifyItemChanged(commentIndex + adapter.getHeaderLayoutCount());
            }
        }
    }

    /**
     * Appends the reply to the row's extra reply list, creating the list on first use, and raises
     * reply_num by one, for example from 3 to 4. The reply is added either way, but the row is
     * only refreshed when comment_info exists.
     */
    public static void addReply(CommentAdapter adapter,
                                String commentId,
                                Reply newReply) {
        if (adapter != null) {
            List<CommentModel> totalViewModelList = adapter.getData();
            int commentIndex = indexOfComment(totalViewModelList, commentId);
            if (commentIndex != -1) {
                CommentModel commentModel = totalViewModelList.get(commentIndex);
                if (commentModel != null) {
                    CommentMain data = commentModel.getCommentMain();
                    if (data != null) {
                        if (data.getExtraReply() != null) {
                            commentModel.getCommentMain().getExtraReply().add(newReply);
                        } else {
                            List<Reply> replyList = new ArrayList<>();
                            replyList.add(newReply);
                            commentModel.getCommentMain().setExtraReply(replyList);
                        }

                        Comment comment = data.getComment();
                        if (comment != null) {
                            CommentDetail commentInfo = comment.getComment_info();
                            if (commentInfo != null) {
                                int newReplyNum = commentInfo.getReply_num() + 1;
                                commentModel.getCommentMain().getComment().getComment_info().setReply_num(newReplyNum);

                                // Re-inserting at the same index keeps the row order; the item
                                // refresh is shifted by the header count.
                                adapter.getData().remove(commentIndex);
                                adapter.getData().add(commentIndex, commentModel);
                                adapter.notifyItemChanged(commentIndex + adapter.getHeaderLayoutCount());
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Removes the first reply with replyId from both the extra reply list and the comment's own
     * reply_list, since a reply can be held in either, then lowers reply_num by one.
     */
    public static void removeReply(CommentAdapter adapter,
                                   String commentId,
                                   String replyId) {
        if (adapter != null) {
            List<CommentModel> totalViewModelList = adapter.getData();
            int commentIndex = indexOfComment(totalViewModelList, commentId);
            if (commentIndex != -1) {
                CommentModel commentModel = totalViewModelList.get(commentIndex);
                if (commentModel != null) {
                    CommentMain data = commentModel.getCommentMain();
                    if (data != null) {
                        //需要删除额外回复列表里面的回复
                        List<Reply> extraReplyList = data.getExtraReply();
                        if (extraReplyList != null && extraReplyList.size() > 0) {
                            for (int i = 0; i < extraReplyList.size(); i++) {
                                Reply reply = extraReplyList.get(i);
                                // The loop breaks after the first match, so at most one entry per
                                // list is removed; each reply in the list must be non-null.
                                if (TextUtils.equals(reply.getReply_id(), replyId)) {
                                    commentModel.getCommentMain().getExtraReply().remove(i);
                                    break;
                                }
                            }
                        }

                        //同样地，也需要删除评论列表里面的回复
                        Comment comment = data.getComment();
                        if (comment != null) {
                            CommentDetail commentInfo = comment.getComment_info();
                            List<Reply> replyList = comment.getReply_list();
                            if (replyList != null && replyList.size() > 0) {
                                for (int i = 0; i < replyList.size(); i++) {
                                    Reply reply = replyList.get(i);
                                    if (TextUtils.equals(reply.getReply_id(), replyId)) {
                                        commentModel.getCommentMain().getComment().getReply_list().remove(i);
                                        break;
                                    }
                                }
                            }

                            //回复数量减-1
                            if (commentInfo != null) {
                                // The count is lowered whenever comment_info exists, independent
                                // of the list searches above; for example, 1 becomes 0.
                                int newReplyNum = commentInfo.getReply_num() - 1;
                                commentModel.getCommentMain().getComment().getComment_info().setReply_num(newReplyNum);

                                adapter.getData().remove(commentIndex);
                                adapter.getData().add(commentIndex, commentModel);
                                adapter.notifyItemChanged(commentIndex + adapter.getHeaderLayoutCount());
                            }
                        }
                    }

                }
            }
        }
    }
}
