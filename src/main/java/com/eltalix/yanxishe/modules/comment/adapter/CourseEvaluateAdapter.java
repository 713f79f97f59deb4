/*
 * Builds the rows of a course review list: a title row, comment rows and an empty-state row.
 * initItemTypes registers a layout for each type number, and createViewHolder inflates that layout
 * into the matching holder. Every holder receives the callback given to the constructor, so row
 * events reach the same IBaseMultiCallBack.
 */
package com.eltalix.yanxishe.modules.comment.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.yanxishe.base.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.base.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.modules.comment.model.CourseEvaluateModel;
import com.eltalix.yanxishe.modules.comment.viewholder.CommentHolder;
import com.eltalix.yanxishe.modules.comment.viewholder.CourseEvaluateEmptyHolder;
import com.eltalix.yanxishe.modules.comment.viewholder.CourseEvaluateTitleHolder;

/**
 * 课程评论适配器
 */
public class CourseEvaluateAdapter extends AbsBaseMultiAdapter<CourseEvaluateModel> {

    public CourseEvaluateAdapter(IBaseMultiCallBack callBack) {
        super(callBack);
    }

    /**
     * This numbering is separate from CommentAdapter's: here 2 is a comment row and 3 the empty
     * placeholder.
     */
    @Override
    protected void initItemTypes() {
        addItemType(1, R.layout.item_course_evaluate_title);
        addItemType(2, R.layout.comment_item_comment);
        addItemType(3, R.layout.item_course_evaluate_empty);
    }

    /**
     * The callback argument is handed unchanged to every holder, so all row types share one event
     * receiver.
     */
    @Override
    protected AbsBaseMultiViewHolder createViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack
            callback) {

        // Stays null for any type outside 1 to 3, and null is what gets returned then.
        AbsBaseMultiViewHolder holder = null;

        switch (viewType) {

            case 1:
                holder = new CourseEvaluateTitleHolder(LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_course_evaluate_title, null, false)
                        , callback);
                break;

            case 2:
                holder = new CommentHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.comment_item_comment, null, false), callback);
                break;

            case 3:
                holder = new CourseEvaluateEmptyHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_course_evaluate_empty, null, false), callback);
                break;

        }
        return holder;
    }
}
