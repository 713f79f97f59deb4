package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.course.R;

/**
 * Binding for a user work feed item: rwebimgCover, user avatar, title and user name.
 */
public final class CourseDiscoveryFallfeedItemUserWorkBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundWebImageView rwebimgCover;

    /**
     * This has the same RoundWebImageView type as rwebimgCover, so the two are told apart only by id.
     */
    @NonNull
    public final RoundWebImageView userAvatar;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView userName;

    private CourseDiscoveryFallfeedItemUserWorkBinding(@NonNull ConstraintLayout rootView, @NonNull RoundWebImageView rwebimgCover, @NonNull RoundWebImageView userAvatar, @NonNull TextView title, @NonNull TextView userName) {
        this.rootView = rootView;
        this.rwebimgCover = rwebimgCover;
        this.userAvatar = userAvatar;
        this.title = title;
        this.userName = userName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseDiscoveryFallfeedItemUserWorkBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rwebimg_cover;
            RoundWebImageView rwebimgCover = ViewBindings.findChildViewById(rootView, id);
            if (rwebimgCover == null) {
                break missingId;
            }

            id = R.id.rwebimg_user_avatar;
            RoundWebImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            // rwebimgCover and userAvatar share a type, as do title and userName. Argument order here is
            // the only thing keeping each field on its own view.
            return new CourseDiscoveryFallfeedItemUserWorkBinding((ConstraintLayout) rootView, rwebimgCover, userAvatar, title, userName);
        }
        // Reached only through a break, so id is the lookup that just returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
