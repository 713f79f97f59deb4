/*
 * Adapts a list of CommentModel items in which item type 1 is an evaluation title row and type 3
 * is a comment row. onCreateViewHolder builds the matching custom holder for each type, passing
 * the CommentCallBack to comment holders, and hands any other type to the base adapter. convert
 * casts the holder back to that type and feeds it the item's title or comment.
 */
package com.eltalix.yanxishe.modules.course.replay.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.comment.CommentCallBack;
import com.eltalix.yanxishe.modules.comment.model.CommentModel;
import com.eltalix.yanxishe.modules.comment.viewholder.CommentHolder;
import com.eltalix.yanxishe.modules.course.replay.viewholder.EvaluateTitleHolder;

import java.util.List;

/**
 * 说明：课程详情的评价和评论
 */

public class EvaluateAdapter extends BaseMultiItemQuickAdapter<CommentModel, BaseViewHolder> {
    private CommentCallBack mListener;

    public EvaluateAdapter(List<CommentModel> data, CommentCallBack listener) {
        super(data);
        this.mListener = listener;
        // The layouts are registered with the base class for its type map, but onCreateViewHolder
        // inflates them itself for types 1 and 3.
        addItemType(1, R.layout.item_course_evaluate);
        addItemType(3, R.layout.item_comment);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case 1:
                // Inflating with a null parent means the layout root's params are not resolved
                // against the RecyclerView.
                EvaluateTitleHolder evaluateTitleHolder = new EvaluateTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_evaluate, null, false));
                holder = evaluateTitleHolder;
                break;
            case 3:
                CommentHolder commentHolder = new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, null, false), mListener);
                holder = commentHolder;
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentModel item) {
        // The casts rely on onCreateViewHolder having created the matching holder class for each
        // type. Other item types are left unbound.
        switch (item.getItemType()) {
            case 1:
                EvaluateTitleHolder evaluateTitleHolder = (EvaluateTitleHolder) helper;
                evaluateTitleHolder.setData(item.getTitle());
                break;
            case 3:
                CommentHolder commentHolder = (CommentHolder) helper;
                commentHolder.setData(item.getComment());
                break;
        }
    }

}
