/*
 * Turns a ReplyList response into the flat ReplyModel rows a ReplyAdapter shows and keeps those
 * rows current after likes, new replies and deletions. The rows are a comment row and a title row,
 * then either reply rows or one empty placeholder. The edit methods find rows by scanning the
 * adapter's data for a row type. They change the model objects in place and then notify the
 * adapter. Notified positions add getHeaderLayoutCount to the data index, since header rows sit
 * before the data. buildReplyText separately composes the styled text for one reply.
 */
package app.discuss;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ResourceUtils;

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

// item类型：1 评论，2 回复，3 无回复，4 结束，5 分隔
public class ReplyHelper {
    /**
     * 构造底部结束item
     */
    public static ReplyModel createEndItem() {
        // Each call builds a new end row whose text comes from the comment_end_word string
        // resource.
        CommentEnd commentEnd = new CommentEnd();
        commentEnd.setEndWord(
                ResourceUtils.getString2(R.string.comment_end_word));
        ReplyModel endModel = new ReplyModel();
        endModel.setType(ReplyModel.TYPE_END);
        endModel.setCommentEnd(commentEnd);
        return endModel;
    }

    /**
     * 构造commentModel
     */
    public static List<ReplyModel> buildReplyItems(ReplyList replyList) {
        // A null replyList yields an empty list, and buildReplyListItems is never reached with
        // null.
        List<ReplyModel> replyModels = new ArrayList<>();
        if (replyList != null) {
            // The comment and title rows appear only when comment_info is present, while reply
            // rows or the empty row always follow. With comment_info and two replies the rows are
            // [COMMENT, TITLE, REPLY, REPLY]. With comment_info and no replies they are [COMMENT,
            // TITLE, EMPTY].
            if (replyList.getComment_info() != null) {
                ReplyModel commentModel = new ReplyModel();
                commentModel.setType(ReplyModel.TYPE_COMMENT);
                CommentMain commentMain = new CommentMain();
                Comment comment = new Comment();
                comment.setComment_info(replyList.getComment_info());
                commentMain.setComment(comment);
                commentMain.setExtra(false);
                commentModel.setCommentMain(commentMain);
                replyModels.add(commentModel);
                ReplyModel titleModel = new ReplyModel();
                titleModel.setType(ReplyModel.TYPE_TITLE);
                replyModels.add(titleModel);
            }

            List<ReplyModel> replies = buildReplyListItems(replyList);
            replyModels.addAll(replies);
        }
        return replyModels;
    }

    public static SpannableStringBuilder buildReplyText(Reply reply,Context context) {
        // Segments appear in order: the reply word, the target user's name and a colon (only when
        // a target name exists), then the content. Example: target "Ann" and content "hi" give
        // four segments. A null reply, or one with both parts empty, returns null.
        if (reply != null) {
            List<RichText> list = new ArrayList<>();
            if (!TextUtils.isEmpty(reply.getDest_user_name())) {
                RichText replyRich = new RichText();
                replyRich.setStr(context.getResources().getString(R.string.reply));
                replyRich.setTextSizeId(R.dimen.text_l_16);
                replyRich.setTextColorId(R.color.grey02);
                list.add(replyRich);

                replyRich = new RichText();
                replyRich.setStr(reply.getDest_user_name());
                replyRich.setTextColorId(R.color.grey01);
                replyRich.setTextSizeId(R.dimen.text_l_16);
                list.add(replyRich);

                replyRich = new RichText();
                // A full-width colon separates the target name from the content, in the same
                // colour as the name.
                replyRich.setStr("：");
                replyRich.setTextColorId(R.color.grey01);
                replyRich.setTextSizeId(R.dimen.text_l_16);
                list.add(replyRich);
            }

            if (!TextUtils.isEmpty(reply.getContent())) {
                RichText contentRich = new RichText();
                contentRich.setStr(reply.getContent());
                contentRich.setTextSizeId(R.dimen.text_l_16);
                contentRich.setTextColorId(R.color.grey01);
                list.add(contentRich);
            }

            if (list.size() != 0) {
                return TextMixUtils.buildSpannableIgnoringContext(list, context);
            }
        }
        return null;
    }

    /**
     * 构造列表回复数据
     */
    public static List<ReplyModel> buildReplyListItems(ReplyList replyList) {
        // replyList must be non-null because it is dereferenced at once. A null or empty reply
        // list yields exactly one EMPTY row.
        List<ReplyModel> Items = new ArrayList<>();
        if (replyList.getReply_list() != null && replyList.getReply_list().size() > 0) {
            for (int i = 0; i < replyList.getReply_list().size(); i++) {
                ReplyMain replyMain = new ReplyMain();
                replyMain.setReply(replyList.getReply_list().get(i));

                ReplyModel replyModel = new ReplyModel();
                replyModel.setType(ReplyModel.TYPE_REPLY);
                replyModel.setReplyMain(replyMain);
                Items.add(replyModel);
            }
        } else {
            ReplyEmpty replyEmpty = new ReplyEmpty();
            // The placeholder carries the comment detail, so the empty state still has the comment
            // data.
            replyEmpty.setCommentDetail(replyList.getComment_info());

            ReplyModel replyModel = new ReplyModel();
            replyModel.setReplyEmpty(replyEmpty);
            replyModel.setType(ReplyModel.TYPE_EMPTY);
            Items.add(replyModel);
        }
        return Items;
    }

    /**
     * 从列表中返回最后一条回复的位置
     */
    private static int findLastReplyIndex(List<ReplyModel> list) {
        // Scans the whole list and keeps the last REPLY position. [COMMENT, TITLE, REPLY, REPLY,
        // END] gives 3. No reply row gives -1.
        int index = -1;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ReplyModel itemDatas = list.get(i);
                if (itemDatas != null && itemDatas.getType() == ReplyModel.TYPE_REPLY) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * 从列表中返回评论pos
     */
    private static int findCommentIndex(List<ReplyModel> list) {
        // Returns the first COMMENT row. buildReplyItems adds at most one.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ReplyModel itemDatas = list.get(i);
                if (itemDatas != null && itemDatas.getType() == ReplyModel.TYPE_COMMENT) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 从列表中返回回复的位置
     */
    public static int findReplyIndex(List<ReplyModel> list, String replyId) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ReplyModel itemDatas = list.get(i);
                // Only REPLY rows are checked. TextUtils.equals handles a null id on either side.
                if (itemDatas != null && itemDatas.getType() == ReplyModel.TYPE_REPLY) {
                    ReplyMain replyMain = itemDatas.getReplyMain();
                    if (replyMain != null) {
                        Reply reply = replyMain.getReply();
                        if (reply != null && TextUtils.equals(reply.getReply_id(), replyId)) {
                            return i;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 更新评论反馈状态
     */
    public static void updateFeedbackState(ReplyAdapter replyAdapter, String id, int feedbackStateLike) {
        if (replyAdapter != null) {
            List<ReplyModel> itemDatas = replyAdapter.getData();
            // Acts on the first comment row and ignores id. CommentMain.setFeedbackState applies
            // the state, then that position is refreshed.
            int index = ReplyHelper.findCommentIndex(itemDatas);

            if (index != -1) {
                ReplyModel itemData = itemDatas.get(index);
                if (itemData != null && itemData.getType() == ReplyModel.TYPE_COMMENT) {
                    CommentMain.setFeedbackState(itemData.getCommentMain(), feedbackStateLike);
                    // Example: comment at data index 0 with one header gives adapter position 1.
                    replyAdapter.notifyItemChanged(index + replyAdapter.getHeaderLayoutCount());
                }
            }
        }
    }

    /**
     * 添加点赞数
     */
    public static void increaseLikeNum(ReplyAdapter replyAdapter, String id) {
        if (replyAdapter != null) {
            List<ReplyModel> itemDatas = replyAdapter.getData();
            int index = ReplyHelper.findCommentIndex(itemDatas);

            if (index != -1) {
                ReplyModel itemData = itemDatas.get(index);
                if (itemData != null && itemData.getType() == ReplyModel.TYPE_COMMENT) {
                    CommentMain commentMain = itemData.getCommentMain();
                    if (commentMain != null) {
                        Comment comment = commentMain.getComment();
                        if (comment != null) {
                            CommentDetail comment_info = comment.getComment_info();
                            // Changes happen only when the comment id matches. Example: like_num 4
                            // becomes 5, and is_self_like is set to 1.
                            if (comment_info != null && TextUtils.equals(comment_info.getComment_id(), id)) {
                                int like = comment_info.getLike_num() + 1;
                                replyAdapter.getData().
                                        get(index).
                                        getCommentMain().
                                        getComment().
                                        getComment_info().
                                        setLike_num(like);

                                replyAdapter.getData().
                                        get(index).
                                        getCommentMain().
                                        getComment().
                                        getComment_info().
                                        setIs_self_like(1);

                                replyAdapter.notifyItemChanged(index + replyAdapter.getHeaderLayoutCount());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加回复
     */
    public static boolean addReplyItem(ReplyAdapter mAdapter, Reply reply, RecyclerView recyclerView) {
        // Stays true unless a reply row is inserted, and false means the new reply is already on
        // screen.
        boolean more = true;
        if (mAdapter != null) {
            int commentIndex = ReplyHelper.findCommentIndex(mAdapter.getData());
            if (commentIndex != -1) {
                // Assumes the comment row's CommentMain, Comment and CommentDetail are all
                // non-null, and raises reply_num by one.
                int replyNum = mAdapter.getData().get(commentIndex)
                        .getCommentMain()
                        .getComment()
                        .getComment_info()
                        .getReply_num() + 1;
                mAdapter.getData().get(commentIndex)
                        .getCommentMain()
                        .getComment()
                        .getComment_info()
                        .setReply_num(replyNum);
                mAdapter.notifyItemChanged(commentIndex + mAdapter.getHeaderLayoutCount());
            }

            // The new reply goes right after the last existing reply. When the list holds only an
            // EMPTY row there is no reply row, so nothing is inserted and true is returned.
            int lastReplyIndex = ReplyHelper.findLastReplyIndex(mAdapter.getData());
            if (lastReplyIndex != -1) {
                ReplyModel itemData = new ReplyModel();
                itemData.setType(ReplyModel.TYPE_REPLY);

                ReplyMain replyMain = new ReplyMain();
                replyMain.setReply(reply);
                itemData.setReplyMain(replyMain);

                // Example: [COMMENT, TITLE, REPLY, REPLY] with one header inserts at data index 4,
                // then notifies and scrolls to position 5. recyclerView must be non-null on this
                // path.
                mAdapter.getData().add(lastReplyIndex + 1, itemData);
                mAdapter.notifyItemInserted(lastReplyIndex + 1 + mAdapter.getHeaderLayoutCount());
                recyclerView.smoothScrollToPosition(mAdapter.getHeaderLayoutCount() + lastReplyIndex + 1);

                more = false;
            }
        }
        return more;
    }

    /**
     * 删除回复
     */
    public static boolean removeReplyItem(ReplyAdapter mAdapter, String replyId) {
        boolean canLoadMore = false;
        if (mAdapter != null) {
            int index = ReplyHelper.findReplyIndex(mAdapter.getData(), replyId);
            int commentIndex = ReplyHelper.findCommentIndex(mAdapter.getData());
            if (commentIndex != -1) {
                int replyNum = mAdapter.getData().get(commentIndex)
                        .getCommentMain()
                        .getComment()
                        .getComment_info()
                        .getReply_num();

                // Clamped so the count never drops below zero.
                if (replyNum > 0) {
                    replyNum = replyNum - 1;
                }
                mAdapter.getData().get(commentIndex)
                        .getCommentMain()
                        .getComment()
                        .getComment_info()
                        .setReply_num(replyNum);
            }
            if (index != -1) {
                mAdapter.getData().remove(index);
                // A list of 3 or fewer rows left after removal reports true. Example: [COMMENT,
                // TITLE, REPLY] minus its reply leaves 2 rows and returns true.
                if (mAdapter.getData().size() <= 3) {
                    canLoadMore = true;
                }
                // A full refresh covers both the removed row and the comment's changed reply
                // count.
                mAdapter.notifyDataSetChanged();
            }
        }
        return canLoadMore;
    }
}
