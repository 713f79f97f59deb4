/*
 * Base for purchase-list holders: keeps an optional view pool for nested lists and offers
 * navigation to a course detail page or a tag's course list. The public goCourse reads the card id
 * and request id from the model, but the private overload it calls opens the course using only the
 * course itself.
 */
package com.eltalix.yanxishe.modules.history.pay.holder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.course.content.viewholder.BaseCourseHolder;
import com.eltalix.yanxishe.modules.course.tool.CourseRouter;
import com.eltalix.yanxishe.modules.history.model.CourseBoughtModel;

import router.Router;

import org.jetbrains.annotations.NotNull;

public class BasePurchaseHolder extends BaseCourseHolder {
    /**
     * Null when the two-argument constructor is used; only the three-argument one stores a pool.
     */
    RecyclerView.RecycledViewPool mRecycledViewPool;

    public BasePurchaseHolder(@NotNull View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    BasePurchaseHolder(View view, BaseQuickAdapter adapter,
                       RecyclerView.RecycledViewPool recycledViewPool) {
        super(view, adapter);
        this.mRecycledViewPool = recycledViewPool;
    }

    /**
     * 跳转课程详情页
     */
    protected void goCourse(CourseBase course, CourseBoughtModel courseModel) {
        // A null model leaves both ids empty.
        String card_id = "";
        String request_id = "";
        if (courseModel != null) {
            card_id = courseModel.getCard_id();
            request_id = courseModel.getRequest_id();

        }
        goCourse(course, card_id, 0, request_id);
    }

    private void goCourse(CourseBase course,
                          String cardId, int recType, String requestId) {
        // A null course gives no navigation at all.
        if (course == null) {
            return;
        }
        CourseRouter.openCourse(mContext, course);
    }

    /**
     * 跳转课程标签页
     */
    void goCourseLabel(String label) {
        // A null or empty label does nothing; otherwise the tag list opens with an empty card id
        // and tag type 0.
        if (!TextUtils.isEmpty(label)) {
            Bundle bundle = new Bundle();
            bundle.putString("tag", label);
            bundle.putString("card_id", "");
            bundle.putInt("tag_type", 0);
            Router.getInstance()
                    .build("/course/tag_course_list")
                    .with(bundle)
                    .navigation(mContext);
        }
    }
}
