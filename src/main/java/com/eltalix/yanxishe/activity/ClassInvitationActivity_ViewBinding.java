/*
 * Connects ClassInvitationActivity to its layout. The constructor looks up each required view by
 * id, casts it to the field's type and assigns it to the target. It also attaches debounced click
 * listeners that forward to target.onClick for the top frame, search row, close row and invite
 * button. The four clickable views are kept so unbind can detach their listeners; unbind then
 * clears every bound field and the target, and a second call throws IllegalStateException.
 * ButterKnife.bind(this) in the activity creates this binding.
 */
package com.eltalix.yanxishe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

/**
 * 班级成员邀请
 *
 */

public class ClassInvitationActivity_ViewBinding<T extends ClassInvitationActivity> implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind, which uses it to detect a repeated call.
     */
    protected T target;
    /**
     * These view references are held only so unbind can remove the click listeners.
     */
    private View topView;
    private View searchView;
    private View closeView;
    private View inviteGoView;

    @UiThread
    public ClassInvitationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description when the id is missing or
        // the view has another type.
        target.mRvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'mRvSearchResult'", RecyclerView.class);
        target.mCbInviteAll = Utils.findRequiredViewAsType(source, R.id.cb_invite_all, "field 'mCbInviteAll'", CheckBox.class);
        // One lookup serves both the mLayout field and the click listener, so the same view gets
        // both.
        View view = Utils.findRequiredView(source, R.id.layout_class_invitation_top, "field 'mLayout' and method 'onClick'");
        target.mLayout = Utils.castView(view, R.id.layout_class_invitation_top, "field 'mLayout'", FrameLayout.class);
        topView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not run
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_class_invitation_search, "field 'layoutSearch' and method 'onClick'");
        target.layoutSearch = Utils.castView(view, R.id.layout_class_invitation_search, "field 'layoutSearch'", LinearLayout.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_class_invitation_close, "field 'layoutClose' and method 'onClick'");
        target.layoutClose = Utils.castView(view, R.id.layout_class_invitation_close, "field 'layoutClose'", RelativeLayout.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvSearchKey = Utils.findRequiredViewAsType(source, R.id.tv_search_key, "field 'mTvSearchKey'", TextView.class);
        target.mTvSearchErr = Utils.findRequiredViewAsType(source, R.id.tv_search_err, "field 'mTvSearchErr'", TextView.class);
        // The invite button has no field, only a click listener.
        view = Utils.findRequiredView(source, R.id.btn_invite_go, "method 'onClick'");
        inviteGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target marks a binding that was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvSearchResult = null;
        target.mCbInviteAll = null;
        target.mLayout = null;
        target.layoutSearch = null;
        target.layoutClose = null;
        target.mTvSearchKey = null;
        target.mTvSearchErr = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back at the activity.
        topView.setOnClickListener(null);
        topView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        inviteGoView.setOnClickListener(null);
        inviteGoView = null;

        this.target = null;
    }
}
