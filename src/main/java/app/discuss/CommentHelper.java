/*
 * Static helpers for a comment list: a praise animation, building the clickable text line for one
 * reply, and in-place edits of the CommentModel rows a CommentAdapter holds (titles, comments,
 * empty rows). The finders scan a list front to back and return the first matching index or -1.
 * The editing helpers read and change commentAdapter.getData() directly, so indices from the
 * finders are data indices, and single-item notifies add getHeaderLayoutCount() to turn them into
 * adapter positions. No helper keeps state; each works only on the lists, adapter and views passed
 * in.
 */
package app.discuss;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.discuss.adapter.CommentAdapter;
import com.eltalix.yanxishe.modules.discuss.entity.Comment;
import com.eltalix.yanxishe.modules.discuss.entity.CommentDetail;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;
import com.eltalix.yanxishe.modules.discuss.entity.ReplyRichData;
import com.eltalix.yanxishe.modules.discuss.model.CommentModel;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentMain;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentTitle;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import account.AccountManager;
import app.spans.ClickableTextSpan;

import java.util.ArrayList;
import java.util.List;

public class CommentHelper {

    /**
     * Sets the "on" praise icon first, then grows the view from 1x to 2x on both axes over 600 ms
     * with a shared bounce interpolator. The listener is added before start, so it sees the start
     * and end callbacks. Nothing here restores the scale, so after the set ends the view stays at
     * twice its size unless the listener resets it.
     */
    public static void showPraiseAnimation(ImageView ivPraise, AnimatorListenerAdapter listener) {
        ivPraise.setImageResource(R.mipmap.ic_comment_praise_on);

        float from = 1;
        float to = 2;
        BounceInterpolator interpolator = new BounceInterpolator();
        ObjectAnimator animY = ObjectAnimator.ofFloat(ivPraise, ImageView.SCALE_Y, from, to);
        animY.setDuration(600);
        animY.setInterpolator(interpolator);
        ObjectAnimator animX = ObjectAnimator.ofFloat(ivPraise, ImageView.SCALE_X, from, to);
        animX.setDuration(600);
        animX.setInterpolator(interpolator);
        AnimatorSet animatorSet = new AnimatorSet();
        // Playing both axes together keeps the icon's aspect ratio during the bounce.
        animatorSet.playTogether(animY, animX);
        animatorSet.addListener(listener);
        animatorSet.start();
    }

    /**
     * Concatenates up to four styled pieces: author name, then the reply connector and target name
     * when a target user exists, then the content. Each name piece links to that user's id; the
     * content carries the reply and commentId for the click listener. Returns null when reply is
     * null or when name, target name and content are all empty. Example: author "A", no target,
     * content "hi" gives "A：hi", two pieces.
     */
    public static SpannableStringBuilder buildReplyText(String commentId, Reply reply, Context context, ClickableTextSpan.OnSpanClickListener listener) {
        if (reply != null) {
            List<RichText> richTextList = new ArrayList<>();
            if (!TextUtils.isEmpty(reply.getAuthor_name())) {
                RichText richText = new RichText();
                richText.setStr(reply.getAuthor_name());
                richText.setTextColorId(R.color.grey01);
                richText.setClickable(true);
                richText.setTextSizeId(R.dimen.text_s_14);
                richText.setRichTextOnClickListener(listener);
                ReplyRichData richData = new ReplyRichData(ReplyRichData.TYPE_TO_USER_CENTER);
                richData.setUserId(reply.getUser_id());
                richText.setRichTextData(richData);
                richTextList.add(richText);
            }

            if (!TextUtils.isEmpty(reply.getDest_user_name())) {
                RichText textConnection = new RichText();
                // The connector word is plain grey text with no click data, so taps on it reach no
                // listener.
                textConnection.setStr(context.getResources().getString(R.string.reply));
                textConnection.setTextSizeId(R.dimen.text_s_14);
                textConnection.setTextColorId(R.color.grey02);
                richTextList.add(textConnection);

                RichText richTextReply = new RichText();
                richTextReply.setStr(reply.getDest_user_name());
                richTextReply.setTextColorId(R.color.grey01);
                richTextReply.setTextSizeId(R.dimen.text_s_14);
                richTextReply.setClickable(true);
                richTextReply.setRichTextOnClickListener(listener);
                ReplyRichData replyRichData = new ReplyRichData(ReplyRichData.TYPE_TO_USER_CENTER);
                replyRichData.setUserId(reply.getDest_user_id());
                richTextReply.setRichTextData(replyRichData);
                richTextList.add(richTextReply);
            }

            if (!TextUtils.isEmpty(reply.getContent())) {
                RichText richTextContent = new RichText();
                // The full-width colon prefix separates the content from the names; it is only
                // added when content is non-empty.
                richTextContent.setStr("：" + reply.getContent());
                richTextContent.setTextSizeId(R.dimen.text_s_14);
                richTextContent.setTextColorId(R.color.grey02);

                // The content is tagged for deletion only when the server marks it deletable
                // (can_del == 1) and the reply's user id equals the signed-in account's uid2;
                // otherwise taps on it are tagged as a reply. Both branches attach the same reply
                // and commentId.
                if (reply.getCan_del() == 1 && TextUtils.equals(reply.getUser_id(), AccountManager.getInstance().getUid2())) {
                    ReplyRichData replyRichData = new ReplyRichData(ReplyRichData.TYPE_DEL);
                    replyRichData.setReply(reply);
                    replyRichData.setCommentId(commentId);
                    richTextContent.setRichTextData(replyRichData);
                } else {
                    ReplyRichData replyRichData = new ReplyRichData(ReplyRichData.TYPE_REPLY);
                    replyRichData.setReply(reply);
                    replyRichData.setCommentId(commentId);
                    richTextContent.setRichTextData(replyRichData);
                }

                richTextContent.setClickable(true);
                richTextContent.setRichTextOnClickListener(listener);
                richTextList.add(richTextContent);
            }

            // Builds the spannable only when at least one piece was added, which keeps the null
            // return for an empty reply.
            if (richTextList.size() != 0) {
                return TextMixUtils.buildSpannableIgnoringContext(richTextList, context);
            }

        }
        return null;
    }

    /**
     * Refills extraComments with the comment rows whose CommentMain is flagged extra, in adapter
     * order. The list is cleared only when the adapter has data, so a null adapter or empty data
     * leaves its old contents in place. It must be a mutable list.
     */
    public static void collectExtraComments(CommentAdapter commentAdapter, List<CommentModel> extraComments) {
        if (commentAdapter != null) {
            List<CommentModel> totalComments = commentAdapter.getData();
            if (totalComments != null && totalComments.size() > 0) {
                extraComments.clear();
                for (CommentModel c : totalComments) {
                    if (c != null && c.getType() == CommentModel.TYPE_COMMENT) {
                        CommentMain commentMain = c.getCommentMain();
                        if (commentMain != null) {
                            if (commentMain.isExtra()) {
                                extraComments.add(c);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps commentDetail as a non-extra type 1 row and inserts it above the first non-extra
     * comment, or right after the non-extra title when there is no such comment yet. The indices
     * found in extraComments are used directly as adapter positions, so that list must line up
     * with the adapter data and hold a non-extra title.
     * Returns the insertion position.
     */
    public static int insertComment(List<CommentModel> extraComments, CommentDetail commentDetail, CommentAdapter commentAdapter, int commentCount) {
        Comment comment = new Comment();
        comment.setComment_info(commentDetail);
        CommentMain commentMain = new CommentMain();
        commentMain.setComment(comment);
        commentMain.setExtra(false);
        CommentModel newComment = new CommentModel();
        newComment.setType(CommentModel.TYPE_COMMENT);
        newComment.setCommentMain(commentMain);
        // With extraComments laid out as [title(extra), comment(extra), title(non-extra),
        // comment(non-extra)], titleIndex is 2 and position is 3, so the new row goes before the
        // old first non-extra comment.
        int titleIndex = findExtraTitleIndex(extraComments, false);
        //插入的位置
        int position = findExtraCommentIndex(extraComments, false);
        if (position == -1) {
            // With no non-extra comment yet, the row is placed directly under the non-extra title.
            // A -1 titleIndex is not guarded and makes the get below throw.
            position = titleIndex + 1;
        }
        CommentModel titleModel = extraComments.get(titleIndex);
        if (titleModel != null && titleModel.getType() == CommentModel.TYPE_TITLE && titleModel.getCommentTitle() != null) {
            // The title is updated through the adapter's list at titleIndex, which is why
            // extraComments must line up with the adapter data.
            commentAdapter.getData().get(titleIndex).getCommentTitle().setComment(true);
            commentAdapter.getData().get(titleIndex).getCommentTitle().setCommentCount(commentCount);
        }
        commentAdapter.getData().add(position, newComment);
        // A full refresh is used because the insert shifts every row below it.
        commentAdapter.notifyDataSetChanged();
        return position;
    }

    /**
     * Returns the first comment row whose detail id equals commentId, skipping null rows and rows
     * missing CommentMain, Comment or detail. TextUtils.equals treats two nulls as equal, so a
     * null commentId matches a detail with a null id.
     */
    public static int findCommentIndex(List<CommentModel> extraComments, String commentId) {
        if (extraComments != null && extraComments.size() > 0) {
            for (int i = 0; i < extraComments.size(); i++) {
                CommentModel commentModel = extraComments.get(i);
                if (commentModel != null && commentModel.getType() == CommentModel.TYPE_COMMENT) {
                    CommentMain commentMain = commentModel.getCommentMain();
                    if (commentMain != null) {
                        Comment comment = commentMain.getComment();
                        if (comment != null) {
                            CommentDetail commentDetail = comment.getComment_info();
                            if (commentDetail != null) {
                                if (TextUtils.equals(commentId, commentDetail.getComment_id())) {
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
     * Returns the first comment row whose extra flag equals isExtra, or -1. Unlike
     * findCommentIndex it calls getType() on every element, so a null row throws.
     */
    private static int findExtraCommentIndex(List<CommentModel> extraComments, boolean isExtra) {
        if (extraComments != null && extraComments.size() > 0) {
            for (int i = 0; i < extraComments.size(); i++) {
                CommentModel commentModel = extraComments.get(i);
                if (commentModel.getType() == CommentModel.TYPE_COMMENT) {
                    CommentMain commentMain = commentModel.getCommentMain();
                    if (commentMain != null && commentMain.isExtra() == isExtra) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first title row whose CommentTitle extra flag equals isExtra, or -1. It has the
     * same non-null row requirement as findExtraCommentIndex.
     */
    public static int findExtraTitleIndex(List<CommentModel> extraComments, boolean isExtra) {
        if (extraComments != null && extraComments.size() > 0) {
            for (int i = 0; i < extraComments.size(); i++) {
                CommentModel extraComment = extraComments.get(i);
                if (extraComment.getType() == CommentModel.TYPE_TITLE) {
                    CommentTitle commentTitle = extraComment.getCommentTitle();
                    if (commentTitle != null && commentTitle.isExtra() == isExtra) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Reports whether any row has TYPE_EMPTY; the loop checks every row without stopping early.
     * data and each element must be non-null.
     */
    public static boolean containsTypeThree(List<CommentModel> data) {
        boolean isEmpty = false;

        for (CommentModel datum : data) {
            if (datum.getType() == CommentModel.TYPE_EMPTY) {
                isEmpty = true;
            }
        }

        return isEmpty;
    }

    /**
     * Changes the row in place, setting the self-like flag to 1 and raising like_num by one, then
     * returns the same instance. A null row comes back as null, and a row missing CommentMain,
     * Comment or detail is returned unchanged.
     */
    private static CommentModel likeComment(CommentModel commentModel) {
        if (commentModel == null) {
            return commentModel;
        }
        CommentMain commentMain = commentModel.getCommentMain();
        if (commentMain != null && commentMain.getComment() != null && commentMain.getComment().getComment_info() != null) {
            commentModel.getCommentMain().getComment().getComment_info().setIs_self_like(1);

            int numOfLike = commentModel.getCommentMain().getComment().getComment_info().getLike_num();
            commentModel.getCommentMain().getComment().getComment_info().setLike_num(numOfLike + 1);
        }
        return commentModel;
    }

    /**
     * First refreshes the non-extra title's count, then removes the comment row only if the list
     * stays long enough. The minimum size is 4 when extraTitleIndex is 0 or below, otherwise
     * extraTitleIndex + 5. For example, extraTitleIndex 3 needs at least 8 rows. Returns true when
     * a matching row was kept for being under that size. Returns false when it was removed, was
     * not found, or the adapter is null.
     */
    public static boolean removeComment(CommentAdapter commentAdapter, String commentId, int extraTitleIndex, int commentCount) {
        boolean isHasRemovedTitle = false;
        if (commentAdapter != null) {
            // Here the adapter's own list is searched, so the indices found are adapter data
            // indices with no separate list to keep in step.
            List<CommentModel> extraComments = commentAdapter.getData();
            int titleIndex = findExtraTitleIndex(extraComments, false);
            int commentIndex = findCommentIndex(extraComments, commentId);
            boolean isRefresh = false;
            if (titleIndex != -1) {
                CommentModel titleModel = extraComments.get(titleIndex);
                if (titleModel != null && titleModel.getType() == CommentModel.TYPE_TITLE && titleModel.getCommentTitle() != null) {
                    commentAdapter.getData().get(titleIndex).getCommentTitle().setComment(true);
                    commentAdapter.getData().get(titleIndex).getCommentTitle().setCommentCount(commentCount);

                    isRefresh = true;
                }

            }
            if (commentIndex != -1) {
                if (extraTitleIndex <= 0) {
                    if (extraComments.size() >= 4) {
                        commentAdapter.getData().remove(commentIndex);
                        isRefresh = true;
                    } else {
                        isHasRemovedTitle = true;
                    }
                } else {
                    if (extraComments.size() >= extraTitleIndex + 1 + 4) {
                        commentAdapter.getData().remove(commentIndex);
                        isRefresh = true;
                    } else {
                        isHasRemovedTitle = true;
                    }
                }
            }

            // A single full refresh covers both the title update and the removal, and is skipped
            // when nothing changed.
            if (isRefresh) {
                commentAdapter.notifyDataSetChanged();
            }
        }
        return isHasRemovedTitle;
    }

    /**
     * Locates the comment by id and hands its CommentMain to CommentMain.setFeedbackState. Only
     * that row is redrawn, at its data index plus the header count. An unknown id or a null
     * adapter does nothing.
     */
    public static void updateFeedbackState(CommentAdapter commentAdapter, String commentId, int newState) {
        if (commentAdapter != null) {
            List<CommentModel> extraComments = commentAdapter.getData();
            CommentModel target = null;
            int index = findCommentIndex(extraComments, commentId);
            if (index != -1) {
                target = extraComments.get(index);
            }

            if (target != null) {
                CommentMain.setFeedbackState(target.getCommentMain(), newState);
                commentAdapter.notifyItemChanged(index + commentAdapter.getHeaderLayoutCount());
            }
        }
    }

    /**
     * likeComment changes the row object itself; the remove and re-add put that same object back
     * at the same index, so the list order is unchanged. Only that row is then redrawn.
     */
    public static void praiseComment(CommentAdapter commentAdapter, String commentId) {
        if (commentAdapter != null) {
            List<CommentModel> extraComments = commentAdapter.getData();
            CommentModel target = null;
            int index = findCommentIndex(extraComments, commentId);
            if (index != -1) {
                target = extraComments.get(index);
            }

            if (target != null) {
                commentAdapter.getData().remove(index);
                commentAdapter.getData().add(index, likeComment(target));
                commentAdapter.notifyItemChanged(index + commentAdapter.getHeaderLayoutCount());
            }
        }
    }

    /**
     * Appends the reply to the comment's extra replies, creating the list on first use, and raises
     * reply_num by one. The extra reply list is updated even when the detail is missing, but
     * reply_num, the re-add and the redraw happen only when the detail exists. A null reply is
     * appended as given.
     */
    public static void addReply(CommentAdapter commentAdapter, String commentId, Reply reply) {
        if (commentAdapter != null) {
            List<CommentModel> extraComments = commentAdapter.getData();
            CommentModel target = null;
            int index = findCommentIndex(extraComments, commentId);
            if (index != -1) {
                target = extraComments.get(index);
            }

            if (target != null) {
                CommentMain commentMain = target.getCommentMain();
                if (commentMain != null) {
                    if (commentMain.getExtraReply() != null) {
                        target.getCommentMain().getExtraReply().add(reply);
                    } else {
                        List<Reply> replies = new ArrayList<>();
                        replies.add(reply);
                        target.getCommentMain().setExtraReply(replies);
                    }

                    Comment comment = commentMain.getComment();
                    if (comment != null) {
                        CommentDetail commentDetail = comment.getComment_info();
                        if (commentDetail != null) {
                            int num = commentDetail.getReply_num();
                            target.getCommentMain().getComment().getComment_info().setReply_num(num + 1);

                            commentAdapter.getData().remove(index);
                            commentAdapter.getData().add(index, target);
                            commentAdapter.notifyItemChanged(index + commentAdapter.getHeaderLayoutCount());
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the first reply with replyId from the extra replies and from the comment's
     * reply_list. Each loop stops after one removal, so no index is skipped. Whenever the detail
     * exists, reply_num is lowered by one and the row is redrawn, whether or not a matching reply
     * was found in either list. Each reply in those lists must be non-null, since getReply_id() is
     * called on it.
     */
    public static void removeReply(CommentAdapter commentAdapter, String commentId, String replyId) {
        if (commentAdapter != null) {
            List<CommentModel> extraComments = commentAdapter.getData();
            CommentModel target = null;
            int index = findCommentIndex(extraComments, commentId);
            if (index != -1) {
                target = extraComments.get(index);
            }

            if (target != null) {
                CommentMain commentMain = target.getCommentMain();
                if (commentMain != null) {
                    List<Reply> extraReplies = commentMain.getExtraReply();
                    if (extraReplies != null && extraReplies.size() > 0) {

                        for (int i = 0; i < extraReplies.size(); i++) {
                            Reply r = extraReplies.get(i);
                            if (TextUtils.equals(r.getReply_id(), replyId)) {
                                target.getCommentMain().getExtraReply().remove(i);
                                break;
                            }
                        }
                    }

                    Comment comment = commentMain.getComment();
                    if (comment != null) {
                        CommentDetail commentDetail = comment.getComment_info();
                        List<Reply> replies = comment.getReply_list();
                        if (replies != null && replies.size() > 0) {
                            for (int i = 0; i < replies.size(); i++) {
                                Reply r = replies.get(i);
                                if (TextUtils.equals(r.getReply_id(), replyId)) {
                                    target.getCommentMain().getComment().getReply_list().remove(i);
                                    break;
                                }
                            }
                        }

                        if (commentDetail != null) {
                            int num = commentDetail.getReply_num();
                            target.getCommentMain().getComment().getComment_info().setReply_num(num - 1);
                            commentAdapter.getData().remove(index);
                            commentAdapter.getData().add(index, target);
                            commentAdapter.notifyItemChanged(index + commentAdapter.getHeaderLayoutCount());
                        }
                    }
                }
            }
        }
    }
}
