/*
 * Builds and edits the flat list of CommentModel rows that EvaluateAdapter shows for course
 * comments. Type 1 rows hold a section title (CommentTitle), and type 3 rows hold a comment.
 * buildList lays out the first page and addList makes the rows for later pages. The other methods
 * change the shared list in place and notify the adapter at the row's index plus the adapter's
 * header count. addComment finds the "total" title by comparing its text with the same string
 * resource buildList uses, so the two must stay in step.
 */
package com.eltalix.yanxishe.modules.course.replay.hepler;

import android.content.Context;
import android.text.TextUtils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.comment.entity.Comment;
import com.eltalix.yanxishe.modules.comment.entity.CommentDetail;
import com.eltalix.yanxishe.modules.comment.entity.CommentList;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentTitle;
import com.eltalix.yanxishe.modules.comment.entity.Reply;
import com.eltalix.yanxishe.modules.comment.model.CommentModel;
import com.eltalix.yanxishe.modules.course.replay.adapter.EvaluateAdapter;

import java.util.ArrayList;
import java.util.List;

public class EvaluateHelper {

    /**
     * Example: 2 excellent and 3 regular comments give 7 rows: excellent title, 2 comments, total
     * title, 3 comments. With no excellent comments, no titles are added and only comment rows
     * come back. data must not be null.
     */
    public static List<CommentModel> buildList(Context mContext, CommentList data) {
        List<CommentModel> list = new ArrayList<>();
        //优秀评论
        if (data.getExcellent_comments_list() != null && data.getExcellent_comments_list().size() > 0) {
            CommentModel temp = new CommentModel();
            temp.setType(1);
            CommentTitle commentTitle = new CommentTitle();
            // The excellent title hides its top block. The total title below shows it, and
            // EvaluateTitleHolder reads this flag.
            commentTitle.setShowTop(false);
            commentTitle.setTitle(mContext.getResources().getString(R.string.replay_evaluate_excellent));
            temp.setTitle(commentTitle);
            list.add(temp);
            for (Comment comment : data.getExcellent_comments_list()) {
                temp = new CommentModel();
                temp.setType(3);
                temp.setComment(comment);
                list.add(temp);
            }

            //热门comment_list
            temp = new CommentModel();
            // The total title is added only when there are excellent comments, so addComment can
            // find it only in that layout.
            temp.setType(1);
            CommentTitle commentTitle1 = new CommentTitle();
            commentTitle1.setShowTop(true);
            commentTitle1.setTitle(mContext.getResources().getString(R.string.replay_evaluate_total));
            temp.setTitle(commentTitle1);
            list.add(temp);
        }
        if (data.getComment_list() != null && data.getComment_list().size() > 0) {
            for (Comment comment : data.getComment_list()) {
                CommentModel temp = new CommentModel();
                temp.setType(3);
                temp.setComment(comment);
                list.add(temp);
            }
        }
        return list;
    }

    /**
     * Makes comment rows only, with no titles, for pages appended after the first.
     */
    public static List<CommentModel> addList(CommentList data) {
        List<CommentModel> list = new ArrayList<>();
        if (data.getComment_list() != null && data.getComment_list().size() > 0) {
            for (Comment comment : data.getComment_list()) {
                CommentModel temp = new CommentModel();
                temp.setType(3);
                temp.setComment(comment);
                list.add(temp);
            }
        }
        return list;
    }

    /**
     * Updates every row whose comment id equals commentId, not just the first. It appends the
     * reply, creating the reply list if it is null, and adds one to reply_num. Rows with no
     * comment or no comment_info are skipped.
     */
    public static void addReplyToComment(List<CommentModel> list, String commentId, Reply mReply, EvaluateAdapter mAdapter) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CommentModel model = list.get(i);
                if (model != null && model.getComment() != null && model.getComment().getComment_info() != null) {
                    if (TextUtils.equals(model.getComment().getComment_info().getComment_id(), commentId)) {
                        List<Reply> temp = model.getComment().getReply_list();
                        if (temp != null) {
                            temp.add(mReply);
                        } else {
                            temp = new ArrayList<>();
                            temp.clear();
                            temp.add(mReply);
                        }
                        model.getComment().setReply_list(temp);
                        model.getComment().getComment_info().setReply_num(model.getComment().getComment_info().getReply_num() + 1);
                        // Stores the same object back at its index. The change has already been
                        // made through the reference.
                        list.set(i, model);
                        if (mAdapter != null) {
                            // The adapter position is the list index plus the header count. For
                            // example, index 4 with 1 header notifies item 5.
                            mAdapter.notifyItemChanged(i + mAdapter.getHeaderLayoutCount());
                        }
                    }
                }

            }
        }
    }

    /**
     * For each row whose comment id matches, sets is_self_like to 1 and adds one to like_num, then
     * refreshes that row with the same header offset.
     */
    public static void praiseComment(List<CommentModel> list, String commentId, EvaluateAdapter mAdapter) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CommentModel model = list.get(i);
                if (model != null && model.getComment() != null && model.getComment().getComment_info() != null) {
                    if (TextUtils.equals(model.getComment().getComment_info().getComment_id(), commentId)) {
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

    /**
     * Returns the list index where model was inserted, or -1 when list is null. If list is not
     * null, mAdapter must not be null either, because it is used without a check.
     */
    public static int addComment(CommentModel model, List<CommentModel> list, EvaluateAdapter mAdapter, Context mContext) {
        int i = -1;
        if (list != null) {
            // With an empty list, model becomes the only row and the whole adapter is refreshed.
            if (list.size() == 0) {//表示页面只有输入框一项
                i = 0;
                list.add(model);
                mAdapter.notifyDataSetChanged();
            } else {//插入到热门评论的最上边

                // The loop runs to the end, so the last matching total title wins. It relies on
                // every type 1 row having a title.
                for (int i1 = 0; i1 < list.size(); i1++) {
                    if (list.get(i1).getType() == 1 && list.get(i1).getTitle().getTitle().equals(mContext.getResources().getString(R.string.replay_evaluate_total))) {
                        i = i1;
                    }
                }
                // Example: the total title is at index 3, so model goes to index 4, 4 is returned,
                // and item 4 plus the header count is notified. With no total title, model goes to
                // index 0.
                if (i != -1) {
                    list.add(i + 1, model);
                    i = i + 1;
                    mAdapter.notifyItemInserted(i + mAdapter.getHeaderLayoutCount());
                } else {
                    list.add(0, model);
                    mAdapter.notifyItemInserted(mAdapter.getHeaderLayoutCount());
                    i = 0;
                }
            }
        }
        return i;
    }
}
