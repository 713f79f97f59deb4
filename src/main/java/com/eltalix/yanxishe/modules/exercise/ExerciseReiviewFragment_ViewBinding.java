/*
 * Binds the views of ExerciseReiviewFragment's layout to the fragment's fields and routes clicks
 * on five of them to fragment methods. The constructor looks up each view in the given source view
 * and fails with an exception if an id is missing or has the wrong type. The unbind method undoes
 * this work. The five clickable views are also held in this binding's own fields, so unbind can
 * clear their listeners after the fragment's fields are already nulled. Bind once and unbind once:
 * a second unbind throws.
 */
package com.eltalix.yanxishe.modules.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.web.EltalixWebView;

public class ExerciseReiviewFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. The unbind method sets it to null, which is how a repeated unbind is
     * detected.
     */
    private ExerciseReiviewFragment target;

    /**
     * Kept apart from the fragment's fields so unbind can remove the click listener without
     * reading the fragment again.
     */
    private View viewReviewExplain;

    private View viewReviewNext;

    private View viewPublish;

    private View viewBtnReviewNext;

    private View viewExpand;

    @UiThread
    public ExerciseReiviewFragment_ViewBinding(final ExerciseReiviewFragment target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a click listener. Each such view is
        // found once, cast into the fragment field, saved in this binding's own field, then given
        // its listener.
        View view;
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.tvSkuInfo = Utils.findRequiredViewAsType(source, R.id.tv_sku, "field 'tvSkuInfo'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTitleChild = Utils.findRequiredViewAsType(source, R.id.tv_title_child, "field 'tvTitleChild'", TextView.class);
        target.tvTitleCoustomer = Utils.findRequiredViewAsType(source, R.id.tv_title_coustomer, "field 'tvTitleCoustomer'", TextView.class);
        target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", EltalixWebView.class);
        target.nsvRoot = Utils.findRequiredViewAsType(source, R.id.nsv_root, "field 'nsvRoot'", NestedScrollView.class);
        target.rbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rbScore'", RatingBar.class);
        // The description names both the field and the method, so a lookup failure points at
        // everything that depends on this id.
        view = Utils.findRequiredView(source, R.id.tv_review_explain, "field 'tvReviewExplain' and method 'onTvReviewExplainClicked'");
        target.tvReviewExplain = Utils.castView(view, R.id.tv_review_explain, "field 'tvReviewExplain'", TextView.class);
        viewReviewExplain = view;
        // Butter Knife's debouncing listener drops a click that arrives right after one it has
        // just accepted, so a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvReviewExplainClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_review_next, "field 'tvReviewNext' and method 'onTvReviewNextClicked'");
        target.tvReviewNext = Utils.castView(view, R.id.tv_review_next, "field 'tvReviewNext'", TextView.class);
        viewReviewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvReviewNextClicked();
            }
        });
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_publish, "field 'btPublish' and method 'onBtPublishClicked'");
        target.btPublish = Utils.castView(view, R.id.bt_publish, "field 'btPublish'", Button.class);
        viewPublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtPublishClicked();
            }
        });
        target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
        target.tvStatusExplain = Utils.findRequiredViewAsType(source, R.id.tv_status_explain, "field 'tvStatusExplain'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_review_next, "field 'btnReviewNext' and method 'onViewClicked'");
        target.btnReviewNext = Utils.castView(view, R.id.btn_review_next, "field 'btnReviewNext'", Button.class);
        viewBtnReviewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.rlDiffStatus = Utils.findRequiredViewAsType(source, R.id.rl_diff_status, "field 'rlDiffStatus'", LinearLayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.img_expand, "field 'imgExpand' and method 'onExpandButtonClicked'");
        target.imgExpand = Utils.castView(view, R.id.img_expand, "field 'imgExpand'", ImageView.class);
        viewExpand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExpandButtonClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared, so the fragment's views can still be
        // nulled below.
        ExerciseReiviewFragment target = this.target;
        // A null target means unbind has already run, so bindings cannot be cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping each view reference lets the view hierarchy be collected while the fragment
        // object lives on.
        target.tvCreateTime = null;
        target.tvSkuInfo = null;
        target.tvTitle = null;
        target.tvTitleChild = null;
        target.tvTitleCoustomer = null;
        target.webContent = null;
        target.nsvRoot = null;
        target.rbScore = null;
        target.tvReviewExplain = null;
        target.tvReviewNext = null;
        target.etComment = null;
        target.btPublish = null;
        target.imgStatus = null;
        target.tvStatusExplain = null;
        target.btnReviewNext = null;
        target.rlDiffStatus = null;
        target.rlContent = null;
        target.imgExpand = null;

        // Listeners are detached through the saved views because the fragment fields were nulled
        // above. The anonymous listeners capture the fragment, so clearing them stops the views
        // from holding on to it.
        viewReviewExplain.setOnClickListener(null);
        viewReviewExplain = null;
        viewReviewNext.setOnClickListener(null);
        viewReviewNext = null;
        viewPublish.setOnClickListener(null);
        viewPublish = null;
        viewBtnReviewNext.setOnClickListener(null);
        viewBtnReviewNext = null;
        viewExpand.setOnClickListener(null);
        viewExpand = null;
    }
}
