/*
 * Binds a teacher item layout with a LinearLayout root holding a rounded avatar image, a name text
 * and a title text. bind looks up iv_avatar, tv_name and tv_title in that order and throws a
 * NullPointerException naming the first id it cannot find. Otherwise it casts the root and builds
 * the binding returned to the caller.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CourseDiscoveryItemTeacherCardItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedImageView ivAvatar;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private; bind calls it only after all three lookups succeed.
     */
    private CourseDiscoveryItemTeacherCardItemBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseDiscoveryItemTeacherCardItemBinding bind(@NonNull View rootView) {
        // The first missing child breaks out so its resource name can be reported.
        int id;
        // If tv_name is missing, iv_avatar is found, the block breaks with id set to tv_name, and
        // tv_title is never checked.
        missingId: {
            id = R.id.iv_avatar;
            RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new CourseDiscoveryItemTeacherCardItemBinding((LinearLayout) rootView, ivAvatar, tvName, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
