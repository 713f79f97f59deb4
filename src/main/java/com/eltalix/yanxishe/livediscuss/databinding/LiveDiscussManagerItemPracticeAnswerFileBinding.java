/*
 * Holds typed references to the views of one list item: a ConstraintLayout root with an avatar
 * image and six text views. The static bind method looks up each child by id under the given root
 * in a fixed order. It builds the holder only when all seven are found, and otherwise throws with
 * the name of the first missing id. Callers then read the public final fields instead of searching
 * the view tree again.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.livediscuss.R;

/**
 * 文件，列表项
 */
public final class LiveDiscussManagerItemPracticeAnswerFileBinding implements ViewBinding {

    /**
     * The root passed to bind, cast to ConstraintLayout and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundWebImageView avatarImage;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView createDateText;

    @NonNull
    public final TextView playText;

    @NonNull
    public final TextView shareText;

    @NonNull
    public final TextView sourceText;

    @NonNull
    public final TextView userNameText;

    /**
     * Private, so instances only come from bind after every view has been checked as non-null.
     */
    private LiveDiscussManagerItemPracticeAnswerFileBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull RoundWebImageView avatarImage,
        @NonNull TextView contentText,
        @NonNull TextView createDateText,
        @NonNull TextView playText,
        @NonNull TextView shareText,
        @NonNull TextView sourceText,
        @NonNull TextView userNameText
    ) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.contentText = contentText;
        this.createDateText = createDateText;
        this.playText = playText;
        this.shareText = shareText;
        this.sourceText = sourceText;
        this.userNameText = userNameText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveDiscussManagerItemPracticeAnswerFileBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Any failed lookup breaks out of this block while id still holds that lookup's id, so the
        // code after the block knows which view was missing.
        missingId: {
            id = R.id.iv_user_avatar;
            RoundWebImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            // A null here means the root has no iv_user_avatar child, and the break skips every
            // later lookup.
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            // If tv_content is absent, for example, the break leaves id equal to R.id.tv_content
            // and the exception names that view.
            if (contentText == null) {
                break missingId;
            }

            id = R.id.tv_create_date;
            TextView createDateText = ViewBindings.findChildViewById(rootView, id);
            if (createDateText == null) {
                break missingId;
            }

            id = R.id.tv_play;
            TextView playText = ViewBindings.findChildViewById(rootView, id);
            if (playText == null) {
                break missingId;
            }

            id = R.id.tv_share;
            TextView shareText = ViewBindings.findChildViewById(rootView, id);
            if (shareText == null) {
                break missingId;
            }

            id = R.id.tv_source;
            TextView sourceText = ViewBindings.findChildViewById(rootView, id);
            if (sourceText == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView userNameText = ViewBindings.findChildViewById(rootView, id);
            if (userNameText == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed, and the cast throws ClassCastException
            // if rootView is not a ConstraintLayout.
            return new LiveDiscussManagerItemPracticeAnswerFileBinding((ConstraintLayout) rootView,
                avatarImage, contentText, createDateText, playText, shareText, sourceText,
                userNameText);
        }
        // Turns the failing id into its resource name, so the exception text names the missing
        // view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
