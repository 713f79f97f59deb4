/*
 * Connects HomeWorkViewHolderV2 to its layout: the constructor finds each required view in source,
 * writes it into the holder's fields, and attaches listeners to ll_content, tv_fix, ll_praise and
 * ll_comment that call the matching holder methods. The four clickable views are kept in fields so
 * that unbind can detach their listeners. unbind nulls every view field, drops the holder
 * reference and then clears those listeners.
 */
package com.eltalix.yanxishe.modules.training2.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;

public class HomeWorkViewHolderV2_ViewBinding implements Unbinder {
    private HomeWorkViewHolderV2 target;

    /**
     * Kept only so unbind can remove the listeners; ll_praise and ll_comment have no field in the
     * holder at all.
     */
    private View llContentView;
    private View tvFixView;
    private View llPraiseView;
    private View llCommentView;

    @UiThread
    public HomeWorkViewHolderV2_ViewBinding(final HomeWorkViewHolderV2 target, View source) {
        this.target = target;

        // Each lookup throws with the quoted description if the id is missing or the view has
        // another type, so the layout must contain all seventeen ids looked up here.
        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", RoundWebImageView.class);
        target.mImgMark = Utils.findRequiredViewAsType(source, R.id.img_mark, "field 'mImgMark'", ImageView.class);
        target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
        target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
        target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvAnswer'", TextView.class);
        target.mImgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'mImgPic'", WebImageView.class);
        // ll_content is both a field and a click target, so it is found once as a plain View, cast
        // for the field, and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.ll_content, "field 'mLlContent' and method 'onRlGetMoreClicked'");
        target.mLlContent = Utils.castView(view, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        llContentView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the
        // main thread after the previous click, which limits repeated taps to one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlGetMoreClicked();
            }
        });
        target.mImgComment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'mImgComment'", ImageView.class);
        target.mTvCommentNumber = Utils.findRequiredViewAsType(source, R.id.tv_comment_number, "field 'mTvCommentNumber'", TextView.class);

        target.imgThum = Utils.findRequiredViewAsType(source, R.id.img_praise, "field 'imgThum'", ImageView.class);
        target.tvThum = Utils.findRequiredViewAsType(source, R.id.tv_praise_number, "field 'tvThum'", TextView.class);

        target.mTvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_group, "field 'mTvGroupTitle'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_fix, "field 'mTvFix' and method 'onReFixHomeWorkClicked'");
        target.mTvFix = Utils.castView(view2, R.id.tv_fix, "field 'mTvFix'", TextView.class);
        tvFixView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReFixHomeWorkClicked();
            }
        });

        target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
        target.mCardViewRoot = Utils.findRequiredViewAsType(source, R.id.cardView_root, "field 'mCardViewRoot'", CardView.class);

        // ll_praise and ll_comment serve only as click targets, forwarding to onLlPraiseClicked
        // and onComentClick.
        View view3 = Utils.findRequiredView(source, R.id.ll_praise, "method 'onLlPraiseClicked'");
        llPraiseView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlPraiseClicked();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.ll_comment, "method 'onComentClick'");
        llCommentView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onComentClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeWorkViewHolderV2 target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgAvatar = null;
        target.mImgMark = null;
        target.mTvAuthor = null;
        target.mTvCreateTime = null;
        target.tvAnswer = null;
        target.mImgPic = null;
        target.mLlContent = null;
        target.mImgComment = null;
        target.mTvCommentNumber = null;
        target.imgThum = null;
        target.tvThum = null;
        target.mTvGroupTitle = null;
        target.mTvFix = null;
        target.mRlBottom = null;
        target.mCardViewRoot = null;

        // Detaching the listeners stops the views from calling into the holder after unbind; the
        // view references are then dropped.
        llContentView.setOnClickListener(null);
        llContentView = null;
        tvFixView.setOnClickListener(null);
        tvFixView = null;
        llPraiseView.setOnClickListener(null);
        llPraiseView = null;
        llCommentView.setOnClickListener(null);
        llCommentView = null;
    }
}
