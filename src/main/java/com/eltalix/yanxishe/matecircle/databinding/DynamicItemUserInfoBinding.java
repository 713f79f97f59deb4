/*
 * Gives typed access to the user-info row's badge, avatar, level icon and two text views. bind
 * looks these up under the given root. It reuses the root itself, cast to ConstraintLayout, as
 * userInfoLayout, so that field and getRoot return the same object. No inflate method is offered,
 * so the caller inflates the layout and then passes its root to bind, the only way to create an
 * instance.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.matecircle.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class DynamicItemUserInfoBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBadge;

    @NonNull
    public final RoundedImageView ivUserAvatar;

    @NonNull
    public final ImageView ivUserLevel;

    /**
     * This is the same object as rootView: bind takes it from the root itself, not from a child
     * lookup.
     */
    @NonNull
    public final ConstraintLayout userInfoLayout;

    @NonNull
    public final TextView tvUserDynamic;

    @NonNull
    public final TextView tvUserName;

    private DynamicItemUserInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBadge, @NonNull RoundedImageView ivUserAvatar,
            @NonNull ImageView ivUserLevel, @NonNull ConstraintLayout userInfoLayout,
            @NonNull TextView tvUserDynamic, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.ivBadge = ivBadge;
        this.ivUserAvatar = ivUserAvatar;
        this.ivUserLevel = ivUserLevel;
        this.userInfoLayout = userInfoLayout;
        this.tvUserDynamic = tvUserDynamic;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DynamicItemUserInfoBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.iv_badge;
            ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
            if (ivBadge == null) {
                break missingId;
            }

            id = R.id.iv_user_avatar;
            RoundedImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivUserAvatar == null) {
                break missingId;
            }

            id = R.id.iv_user_level;
            ImageView ivUserLevel = ViewBindings.findChildViewById(rootView, id);
            if (ivUserLevel == null) {
                break missingId;
            }

            // The root becomes userInfoLayout without any ID lookup, so this step leaves id
            // unchanged and cannot raise the missing-view error. A root of another type throws
            // ClassCastException here instead.
            ConstraintLayout userInfoLayout = (ConstraintLayout) rootView;

            // The field tvUserDynamic is bound to the ID tv_user_aynamic exactly as spelled, so
            // the layout must declare that ID.
            id = R.id.tv_user_aynamic;
            TextView tvUserDynamic = ViewBindings.findChildViewById(rootView, id);
            if (tvUserDynamic == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            return new DynamicItemUserInfoBinding((ConstraintLayout) rootView, ivBadge,
                    ivUserAvatar, ivUserLevel, userInfoLayout, tvUserDynamic, tvUserName);
        }
        // id still holds the last ID assigned before the break; the cast step in between does not
        // touch it, so the message names the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
