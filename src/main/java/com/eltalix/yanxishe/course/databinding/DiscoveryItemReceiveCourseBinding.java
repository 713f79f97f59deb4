/*
 * Holds typed references to an inflated item's root ConstraintLayout and fourteen views beneath
 * it. These include image and text views, two constraint Groups, a nested title ConstraintLayout,
 * a scroll-more container and a horizontal list. The static bind method resolves each child by
 * resource id in a fixed order, then passes all of them to the private constructor. A binding
 * therefore exists only when every lookup succeeded. After that, the public final fields give
 * direct access to each view without further searching.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.widget.HorizontalScrollMoreLayout;
import com.eltalix.yanxishe.widget.HorizontallyRecycleView;
import com.eltalix.yanxishe.widget.MarqueeTextView;

public final class DiscoveryItemReceiveCourseBinding implements ViewBinding {

    /**
     * The root is private and is reached only through getRoot; bind sets it by casting the
     * rootView it was given.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * The field is typed only as View, so bind accepts any widget class that carries
     * bg_view_continue_learning.
     */
    @NonNull
    public final View bgViewContinueLearning;

    /**
     * A ConstraintLayout Group applies visibility changes to every view it references, so this
     * field switches a set of views together.
     */
    @NonNull
    public final Group groupContinueLearning;

    /**
     * This second Group is found under group_join_dhy; changing its visibility affects all of its
     * referenced views as one set.
     */
    @NonNull
    public final Group groupJoinDhy;

    @NonNull
    public final ImageView ivJoinDhy;

    @NonNull
    public final ImageView ivJoinDhyArrow;

    @NonNull
    public final ImageView ivTitleImg;

    @NonNull
    public final HorizontalScrollMoreLayout layoutScrollMore;

    /**
     * This is a nested ConstraintLayout inside the root and is a separate object from the root
     * field.
     */
    @NonNull
    public final ConstraintLayout layoutTitle;

    @NonNull
    public final HorizontallyRecycleView rvCourseTags;

    @NonNull
    public final TextView tvContinueLearning;

    @NonNull
    public final MarqueeTextView tvCourseTitle;

    @NonNull
    public final AppCompatTextView tvJoinDhyTip;

    @NonNull
    public final TextView tvRightBtn;

    @NonNull
    public final AppCompatTextView tvSubTitle;

    /**
     * Only bind calls this constructor, and only after every argument has been confirmed non-null;
     * the constructor stores each one unchanged.
     */
    private DiscoveryItemReceiveCourseBinding(@NonNull ConstraintLayout root,
            @NonNull View bgViewContinueLearning, @NonNull Group groupContinueLearning,
            @NonNull Group groupJoinDhy, @NonNull ImageView ivJoinDhy,
            @NonNull ImageView ivJoinDhyArrow, @NonNull ImageView ivTitleImg,
            @NonNull HorizontalScrollMoreLayout layoutScrollMore,
            @NonNull ConstraintLayout layoutTitle, @NonNull HorizontallyRecycleView rvCourseTags,
            @NonNull TextView tvContinueLearning, @NonNull MarqueeTextView tvCourseTitle,
            @NonNull AppCompatTextView tvJoinDhyTip, @NonNull TextView tvRightBtn,
            @NonNull AppCompatTextView tvSubTitle) {
        this.root = root;
        this.bgViewContinueLearning = bgViewContinueLearning;
        this.groupContinueLearning = groupContinueLearning;
        this.groupJoinDhy = groupJoinDhy;
        this.ivJoinDhy = ivJoinDhy;
        this.ivJoinDhyArrow = ivJoinDhyArrow;
        this.ivTitleImg = ivTitleImg;
        this.layoutScrollMore = layoutScrollMore;
        this.layoutTitle = layoutTitle;
        this.rvCourseTags = rvCourseTags;
        this.tvContinueLearning = tvContinueLearning;
        this.tvCourseTitle = tvCourseTitle;
        this.tvJoinDhyTip = tvJoinDhyTip;
        this.tvRightBtn = tvRightBtn;
        this.tvSubTitle = tvSubTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * rootView must be the inflated item's root. On success every field is non-null; at the first
     * absent id, bind throws NullPointerException naming that id.
     */
    @NonNull
    public static DiscoveryItemReceiveCourseBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block, so after a break it still holds the id whose
        // lookup failed.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the exception
        // code below.
        missingId: {
            // Each step sets id before searching, which ties the error message to the exact lookup
            // that returned null.
            id = R.id.bg_view_continue_learning;
            View bgViewContinueLearning = ViewBindings.findChildViewById(rootView, id);
            if (bgViewContinueLearning == null) {
                break missingId;
            }

            id = R.id.group_continue_learning;
            Group groupContinueLearning = ViewBindings.findChildViewById(rootView, id);
            if (groupContinueLearning == null) {
                break missingId;
            }

            id = R.id.group_join_dhy;
            Group groupJoinDhy = ViewBindings.findChildViewById(rootView, id);
            if (groupJoinDhy == null) {
                break missingId;
            }

            id = R.id.iv_join_dhy;
            ImageView ivJoinDhy = ViewBindings.findChildViewById(rootView, id);
            if (ivJoinDhy == null) {
                break missingId;
            }

            id = R.id.iv_join_dhy_arrow;
            ImageView ivJoinDhyArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivJoinDhyArrow == null) {
                break missingId;
            }

            id = R.id.iv_title_img;
            ImageView ivTitleImg = ViewBindings.findChildViewById(rootView, id);
            if (ivTitleImg == null) {
                break missingId;
            }

            id = R.id.layout_scroll_more;
            // The generic lookup is cast to HorizontalScrollMoreLayout on assignment. A view of
            // another class under this id therefore raises ClassCastException instead of breaking
            // out.
            HorizontalScrollMoreLayout layoutScrollMore = ViewBindings.findChildViewById(rootView, id);
            if (layoutScrollMore == null) {
                break missingId;
            }

            id = R.id.layout_title;
            ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }

            id = R.id.rv_course_tags;
            // The same assignment cast applies here: a view of another class under rv_course_tags
            // throws ClassCastException, and its absence breaks out.
            HorizontallyRecycleView rvCourseTags = ViewBindings.findChildViewById(rootView, id);
            if (rvCourseTags == null) {
                break missingId;
            }

            id = R.id.tv_continue_learning;
            TextView tvContinueLearning = ViewBindings.findChildViewById(rootView, id);
            if (tvContinueLearning == null) {
                break missingId;
            }

            // Example: if the first ten lookups succeed and tv_course_title is absent, id equals
            // R.id.tv_course_title at the break, and the message ends with that resource's full
            // name.
            id = R.id.tv_course_title;
            MarqueeTextView tvCourseTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCourseTitle == null) {
                break missingId;
            }

            id = R.id.tv_join_dhy_tip;
            AppCompatTextView tvJoinDhyTip = ViewBindings.findChildViewById(rootView, id);
            if (tvJoinDhyTip == null) {
                break missingId;
            }

            id = R.id.tv_right_btn;
            TextView tvRightBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvRightBtn == null) {
                break missingId;
            }

            id = R.id.tv_sub_title;
            AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            // This return is reached only after all fourteen lookups succeed; the cast also
            // requires the root itself to be a ConstraintLayout.
            return new DiscoveryItemReceiveCourseBinding((ConstraintLayout) rootView,
                    bgViewContinueLearning, groupContinueLearning, groupJoinDhy, ivJoinDhy,
                    ivJoinDhyArrow, ivTitleImg, layoutScrollMore, layoutTitle, rvCourseTags,
                    tvContinueLearning, tvCourseTitle, tvJoinDhyTip, tvRightBtn, tvSubTitle);
        }
        // getResourceName converts the failing numeric id into a readable package:type/entry name
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
