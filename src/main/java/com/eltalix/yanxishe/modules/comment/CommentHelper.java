/*
 * Builds and edits the flat list of CommentModel rows that feeds CommentAdapter, where type 1 is a
 * section title, type 2 the input box and type 3 a comment. build and buildOnFail reset the list
 * to a leading title and input row, followed by hot and then all comments. add, addComment,
 * deleteComment, addReplyToComment and praiseComment change rows in place and then notify the
 * adapter, adding the adapter's header count to each list index. Lookup helpers map a comment id
 * to a list index or to a count of comment rows, and buildReply and animatePraise produce the
 * styled reply text and the like animation.
 */
package com.eltalix.yanxishe.modules.comment;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import com.eltalix.yanxishe.R;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.astonmartin.richtext.RichTextClickableSpan;
import com.eltalix.yanxishe.modules.comment.adapter.CommentAdapter;
import com.eltalix.yanxishe.modules.comment.entity.Comment;
import com.eltalix.yanxishe.modules.comment.entity.CommentDetail;
import com.eltalix.yanxishe.modules.comment.entity.CommentList;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentTitle;
import com.eltalix.yanxishe.modules.comment.entity.Reply;
import com.eltalix.yanxishe.modules.comment.entity.ReplyRichData;
import com.eltalix.yanxishe.modules.comment.model.CommentModel;
import account.AccountManager;
import com.eltalix.yanxishe.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论帮助类
 * 列表类型：1 标题，2 输入框，3 评论
 */
public class CommentHelper {

    // 构建评论
    static List<Comment> build(List<CommentModel> list, CommentList commentList, CommentAdapter mAdapter, Context mContext) {

        // commentList is dereferenced here before any null check, so it must not be null. With hot
        // comments the result is [hot title, input, hot comments, all title without top, all
        // comments]; without them it is [all title, input, all comments]. The hot list, or null,
        // is returned even when list is null, so callers can later test rows with isHotComment.
        boolean isHaveHot = commentList.getHot_comment_list() != null && commentList.getHot_comment_list().size() != 0 ? true : false;
        boolean isHaveAll = commentList.getComment_list() != null && commentList.getComment_list().size() != 0 ? true : false;

        if (list != null) {
            list.clear();

            // 评论标题
            CommentModel model = new CommentModel();
            model.setType(1);
            CommentTitle mHolder = new CommentTitle();
            if (isHaveHot) {
                mHolder.setTitle(mContext.getResources().getString(R.string.comment_hot));
            } else {
                mHolder.setTitle(mContext.getResources().getString(R.string.comment_all));
            }
            mHolder.setShowTop(true);
            model.setTitle(mHolder);
            list.add(model);

            // 输入框
            CommentModel model1 = new CommentModel();
            model1.setType(2);
            model1.setAvatar(AccountManager.getInstance().getHeadImg());
            list.add(model1);

            if (isHaveHot) {
                addCommentToModel(commentList.getHot_comment_list(), list);
                // 评论标题
                CommentModel model2 = new CommentModel();
                model2.setType(1);
                CommentTitle mHolder1 = new CommentTitle();
                mHolder1.setTitle(mContext.getResources().getString(R.string.comment_all));
                mHolder1.setShowTop(false);
                model2.setTitle(mHolder1);
                list.add(model2);

                if (isHaveAll) {
                    addCommentToModel(commentList.getComment_list(), list);
                }

            } else {
                if (isHaveAll) {
                    addCommentToModel(commentList.getComment_list(), list);
                }
            }

            if (mAdapter != null) {
                // The adapter is given the same list object, which is why every later edit here
                // changes the list first and then notifies.
                mAdapter.setNewData(list);
            }
        }

        return isHaveHot ? commentList.getHot_comment_list() : null;
    }

    // 追加评论
    static void add(List<Comment> temp, List<CommentModel> list, CommentAdapter mAdapter) {

        if (list != null) {

            // Loaded comments are appended as type 3 rows at the end. Afterwards only the
            // adapter's load-more state is ended, with no insert notification.
            addCommentToModel(temp, list);
        }

        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
        }
    }

    // 加载失败时构建默认列表
    static void buildOnFail(List<CommentModel> list, CommentAdapter mAdapter, Context mContext) {

        // On failure only the all-comments title and the input row remain, so the input box is
        // still shown with no comments.
        if (list != null) {
            list.clear();

            // 评论标题
            CommentModel model = new CommentModel();
            model.setType(1);
            CommentTitle mHolder = new CommentTitle();
            mHolder.setTitle(mContext.getResources().getString(R.string.comment_all));
            mHolder.setShowTop(true);
            model.setTitle(mHolder);
            list.add(model);

            // 输入框
            CommentModel model1 = new CommentModel();
            model1.setType(2);
            model1.setAvatar(AccountManager.getInstance().getHeadImg());
            list.add(model1);
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    // 添加评论
    static int addComment(CommentModel model, List<CommentModel> list, CommentAdapter mAdapter, Context mContext) {

        // The loop finds the last title whose text equals the localized all-comments string, and
        // position stays 0 if none matches. The new row goes just after the input row when the
        // input directly follows that title, otherwise just after the title. Example: in [hot
        // title, input, h1, all title, c1] the title is at 3 and index 4 is not input, so the row
        // is inserted at 4; in [all title, input, c1] it is inserted at 2. The returned value is a
        // list index without the header offset.
        int position = 0;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 1) {
                if (list.get(i).getTitle().getTitle().equals(mContext.getResources().getString(R.string.comment_all))) {
                    position = i;
                }
            }
        }


        if (list.get(position + 1).getType() == 2) {
            list.add(position + 2, model);
            mAdapter.notifyItemInserted(position + 2 + mAdapter.getHeaderLayoutCount());

            return position + 2;

        } else {
            list.add(position + 1, model);
            mAdapter.notifyItemInserted(position + 1 + mAdapter.getHeaderLayoutCount());

            return position + 1;
        }

    }

    // 删除评论
    static void deleteComment(List<CommentModel> list, String commentId, CommentAdapter mAdapter) {

        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {

                CommentModel model = list.get(i);

                // Only comment rows are compared by id, and getComment and getComment_info are
                // dereferenced without null checks.
                if (model.getType() == 3) {

                    if (model.getComment().getComment_info().getComment_id().equals(commentId)) {

                        // 当前评论的前一条是输入框，下一条是标题，证明这是最后一条热门评论
                        int last = i - 1;
                        int next = i + 1;

                        // A comment between the input row and a title is the last hot comment.
                        // Removing it also removes the now-empty hot section and renames the top
                        // title. Example: in [hot title, input, h1, all title, c1], deleting h1 at
                        // 2 removes index 3 and then index 2, leaving [all title, input, c1].
                        // Removing i + 1 before i keeps i + 1 pointing at the title, and the
                        // notifications follow the same order.
                        if (last >= 0 && next < list.size() &&
                                list.get(last).getType() == 2 &&
                                list.get(next).getType() == 1) {

                            // 重置标题为 "全部评论"
                            list.get(0).getTitle().setTitle("全部评论");

                            // 清除后一个标题
                            list.remove(i + 1);

                            // 清除当前要被删除的评论
                            list.remove(i);

                            // 列表更新下标
                            if (mAdapter != null) {
                                mAdapter.notifyItemChanged(mAdapter.getHeaderLayoutCount());
                                mAdapter.notifyItemRemoved(i + 1 + mAdapter.getHeaderLayoutCount());
                                mAdapter.notifyItemRemoved(i + mAdapter.getHeaderLayoutCount());
                            }

                            // 递归解决，防止刷新异常
                            deleteComment(list, commentId, mAdapter);
                        } else {
                            // 不是最后一条直接删除
                            list.remove(i);
                            if (mAdapter != null) {
                                mAdapter.notifyItemRemoved(i + mAdapter.getHeaderLayoutCount());
                            }
                        }

                    }
                }
            }
        }
    }

    // 添加回复
    static void addReplyToComment(List<CommentModel> list, String commentId, Reply mReply, CommentAdapter mAdapter) {

        // Every row whose comment id matches is updated and redrawn, not just the first. A null
        // reply list is replaced with a new list holding only this reply.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CommentModel model = list.get(i);
                if (model != null && model.getComment() != null && model.getComment().getComment_info() != null) {
                    // 找到要回复的评论
                    if (TextUtils.equals(model.getComment().getComment_info().getComment_id(), commentId)) {

                        List<Reply> temp = model.getComment().getReply_list();
                        if (temp != null) {
                            // 如果之前回复存在则直接追加
                            temp.add(mReply);
                        } else {
                            // 之前不存在则创建再追加
                            temp = new ArrayList<>();
                            temp.clear();
                            temp.add(mReply);
                        }

                        // 添加回复成功
                        model.getComment().setReply_list(temp);
                        // reply_num goes up by one for each matching row, in step with the
                        // appended reply.
                        model.getComment().getComment_info().setReply_num(model.getComment().getComment_info().getReply_num() + 1);
                        list.set(i, model);

                        if (mAdapter != null) {
                            mAdapter.notifyItemChanged(i + mAdapter.getHeaderLayoutCount());
                        }
                    }
                }
            }
        }
    }

    // 点赞
    static void praiseComment(List<CommentModel> list, String commentId, CommentAdapter mAdapter) {
        // Each matching row is set to liked and its like count raised by one, e.g. 5 becomes 6,
        // without reading the current liked flag first.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CommentModel model = list.get(i);
                if (model != null && model.getComment() != null && model.getComment().getComment_info() != null) {
                    if (TextUtils.equals(model.getComment().getComment_info().getComment_id(), commentId)) {

                        // 找到要点赞的评论
                        CommentDetail commentDetail = list.get(i).getComment().getComment_info();

                        commentDetail.setIs_self_like(1);
                        commentDetail.setLike_num(commentDetail.getLike_num() + 1);

                        if (mAdapter != null) {
                            mAdapter.notifyItemChanged(i + mAdapter.getHeaderLayoutCount());
                        }
                    }
                }
            }
        }
    }

    // 通过评论id获取下标
    public static int getIndexById(List<CommentModel> list, String commentId) {
        // Returns the list index of the first matching row, not an adapter position, and -1 when
        // the id is empty or no row matches.
        int index = -1;

        if (!TextUtils.isEmpty(commentId)) {
            for (int i = 0; i < list.size(); i++) {
                CommentModel model = list.get(i);
                if (model != null && model.getComment() != null && model.getComment().getComment_info() != null) {
                    // 找到对应的评论
                    if (TextUtils.equals(model.getComment().getComment_info().getComment_id(), commentId)) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }

    // 通过评论id获取其在评论中的序号
    static String getCommentIndexById(List<CommentModel> list, String commentId) {
        // Counts only type 3 rows, so titles and the input are skipped: in [title, input, c1, c2]
        // the id of c2 gives "1". Type 3 rows with missing comment data still advance the count.
        // When nothing matches the result is the string "no_found" rather than a number.
        int index = 0;

        for (int i = 0; i < list.size(); i++) {
            CommentModel model = list.get(i);
            if (model != null && model.getType() == 3) {
                if (model.getComment() != null && model.getComment().getComment_info() != null) {
                    // 找到对应的评论
                    if (TextUtils.equals(model.getComment().getComment_info().getComment_id(), commentId)) {
                        return String.valueOf(index);
                    }
                }

                index++;
            }
        }

        return "no_found";
    }

    // 评论转换为列表数据
    private static void addCommentToModel(List<Comment> temp, List<CommentModel> list) {
        // temp must not be null. Each comment gets its own type 3 row, in the same order.
        for (Comment comment : temp) {
            CommentModel model = new CommentModel();
            model.setType(3);
            model.setComment(comment);
            list.add(model);
        }
    }

    // 是否为热门评论
    static boolean isHotComment(List<Comment> list, CommentDetail commentDetail) {
        // Matches by comment id rather than by object. The result is false for a null or empty hot
        // list or a null detail.
        if (list != null && list.size() != 0) {

            if (commentDetail != null) {
                for (Comment comment : list) {
                    if (comment != null && comment.getComment_info() != null) {

                        CommentDetail temp = comment.getComment_info();

                        if (TextUtils.equals(temp.getComment_id(), commentDetail.getComment_id())) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    // 点赞的动画效果
    public static void animatePraise(ImageView imagePraise, AnimatorListenerAdapter mListener) {
        // The icon is switched to the liked image before the animation. Both axes scale from 1 to
        // 2 over 600 ms with one shared bounce interpolator, and ObjectAnimator leaves the view at
        // scale 2 when it ends. The listener is added before start, so it receives every event of
        // this run.
        imagePraise.setImageResource(R.mipmap.ic_comment_praise_on);

        BounceInterpolator bounceInterpolator = new BounceInterpolator();

        ObjectAnimator starScaleYAnimator = ObjectAnimator.ofFloat(imagePraise, ImageView.SCALE_Y, 1f, 2f);
        starScaleYAnimator.setDuration(600);
        starScaleYAnimator.setInterpolator(bounceInterpolator);

        ObjectAnimator starScaleXAnimator = ObjectAnimator.ofFloat(imagePraise, ImageView.SCALE_X, 1f, 2f);
        starScaleXAnimator.setDuration(600);
        starScaleXAnimator.setInterpolator(bounceInterpolator);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(starScaleYAnimator, starScaleXAnimator);

        animatorSet.addListener(mListener);

        animatorSet.start();
    }

    // 构建回复内容
    public static SpannableStringBuilder buildReply(Reply mReply, Context mContext, RichTextClickableSpan.RichTextOnClickListener onClickListener) {
        // The pieces are joined in order: a clickable author name leading to that user's centre,
        // then, if a target user is named, the reply word and that clickable name, then the
        // content. Example: author "A", no target and content "hi" give "A：hi". Null is returned
        // for a null reply or when every piece is empty.
        if (mReply != null) {
            List<RichText> list = new ArrayList<RichText>();

            if (!TextUtils.isEmpty(mReply.getAuthor_name())) {
                RichText mRichText = new RichText();
                mRichText.setStr(mReply.getAuthor_name());
                mRichText.setTextColorId(R.color.c18_themes_color);
                mRichText.setClickable(true);
                mRichText.setRichTextOnClickListener(onClickListener);
                ReplyRichData replyRichData = new ReplyRichData(ReplyRichData.TYPE_TO_USER_CENTER);
                replyRichData.setUserId(mReply.getUser_id());
                mRichText.setRichTextData(replyRichData);
                list.add(mRichText);
            }

            if (!TextUtils.isEmpty(mReply.getDest_user_name())) {
                RichText mRichText = new RichText();
                mRichText.setStr(mContext.getResources().getString(R.string.reply));
                mRichText.setTextColorId(R.color.c04_themes_color);
                list.add(mRichText);

                mRichText = new RichText();
                mRichText.setStr(mReply.getDest_user_name());
                mRichText.setTextColorId(R.color.c18_themes_color);
                mRichText.setClickable(true);
                mRichText.setRichTextOnClickListener(onClickListener);
                ReplyRichData replyRichData = new ReplyRichData(ReplyRichData.TYPE_TO_USER_CENTER);
                replyRichData.setUserId(mReply.getDest_user_id());
                mRichText.setRichTextData(replyRichData);
                list.add(mRichText);
            }

            if (!TextUtils.isEmpty(mReply.getContent())) {
                RichText mRichText = new RichText();
                // The full-width colon separates the names from the content text.
                mRichText.setStr("：" + mReply.getContent());
                mRichText.setTextColorId(R.color.c04_themes_color);

                // A click on the content carries TYPE_DEL when can_del is 1 and TYPE_REPLY for any
                // other value, so the listener can tell delete from reply.
                if (mReply.getCan_del() == 1) {
                    ReplyRichData replyRichData = new ReplyRichData(ReplyRichData.TYPE_DEL);
                    replyRichData.setReply(mReply);
                    mRichText.setRichTextData(replyRichData);
                } else {
                    ReplyRichData replyRichData = new ReplyRichData(ReplyRichData.TYPE_REPLY);
                    replyRichData.setReply(mReply);
                    mRichText.setRichTextData(replyRichData);
                }

                mRichText.setClickable(true);
                mRichText.setRichTextOnClickListener(onClickListener);

                list.add(mRichText);
            }

            if (list.size() != 0) {
                return StringUtils.richText2String(list, mContext);
            }
        }

        return null;
    }
}
