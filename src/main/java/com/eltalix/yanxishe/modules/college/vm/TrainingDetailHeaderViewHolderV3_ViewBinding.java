/*
 * Wires the detail header holder's author row, score block and web content view to their layout
 * views at construction. unbind drops those references so the holder no longer keeps the view
 * tree.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.web.EltalixWebView;

/**
 * Binds the six view fields of TrainingDetailHeaderViewHolderV3, including the EltalixWebView, from
 * a single source view.
 */
public class TrainingDetailHeaderViewHolderV3_ViewBinding implements Unbinder {
    private TrainingDetailHeaderViewHolderV3 target;

    public TrainingDetailHeaderViewHolderV3_ViewBinding(TrainingDetailHeaderViewHolderV3 target, View source) {
        this.target = target;

        // The quoted labels feed only the exception message thrown when a view is missing or of
        // the wrong class. They have no effect on which field is assigned.
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", RoundWebImageView.class);
        target.llUserScore = Utils.findRequiredViewAsType(source, R.id.ll_user_score, "field 'mLlScroce'", LinearLayout.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
        // web_content must be an EltalixWebView, since the cast is checked against that class.
        target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'mWebContent'", EltalixWebView.class);
    }

    @Override
    public void unbind() {
        TrainingDetailHeaderViewHolderV3 target = this.target;
        // A second unbind throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgAvatar = null;
        target.llUserScore = null;
        target.tvScore = null;
        target.tvAuthor = null;
        target.tvCreateTime = null;
        target.webContent = null;
    }
}
