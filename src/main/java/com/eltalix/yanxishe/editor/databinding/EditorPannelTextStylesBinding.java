/*
 * Binds a text style panel made of ten icon views (alignment, bold, italic, lists, strike and
 * underline) and three text labels. Unlike the other bindings here it has only bind and no
 * inflate, so the caller inflates or already holds the view tree and passes its root in. bind
 * checks the thirteen ids one after another and builds the object only when all are present.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.eltalix.yanxishe.editor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.editor.R;

/**
 * The root is kept as a plain View and never cast, so bind accepts a root of any view type as long
 * as all thirteen children are found under it.
 */
public final class EditorPannelTextStylesBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * This class only holds references and sets no listeners or state on any icon.
     */
    @NonNull
    public final ImageView imgAlignCenter;

    @NonNull
    public final ImageView imgAlignJustify;

    @NonNull
    public final ImageView imgAlignLeft;

    @NonNull
    public final ImageView imgAlignRight;

    @NonNull
    public final ImageView imgBold;

    @NonNull
    public final ImageView imgItalic;

    @NonNull
    public final ImageView imgListBullet;

    @NonNull
    public final ImageView imgListOrdered;

    @NonNull
    public final ImageView imgStrike;

    @NonNull
    public final ImageView imgUnderline;

    /**
     * tvSubtitle, tvSubtitle2 and tvTitle are TextViews, not icons, and are checked after all ten
     * image views.
     */
    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvSubtitle2;

    @NonNull
    public final TextView tvTitle;

    /**
     * Parameter order must match the call in bind, which passes the views in the same order they
     * were looked up.
     */
    private EditorPannelTextStylesBinding(@NonNull View rootView, @NonNull ImageView imgAlignCenter,
            @NonNull ImageView imgAlignJustify, @NonNull ImageView imgAlignLeft,
            @NonNull ImageView imgAlignRight, @NonNull ImageView imgBold,
            @NonNull ImageView imgItalic, @NonNull ImageView imgListBullet,
            @NonNull ImageView imgListOrdered, @NonNull ImageView imgStrike,
            @NonNull ImageView imgUnderline, @NonNull TextView tvSubtitle,
            @NonNull TextView tvSubtitle2, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.imgAlignCenter = imgAlignCenter;
        this.imgAlignJustify = imgAlignJustify;
        this.imgAlignLeft = imgAlignLeft;
        this.imgAlignRight = imgAlignRight;
        this.imgBold = imgBold;
        this.imgItalic = imgItalic;
        this.imgListBullet = imgListBullet;
        this.imgListOrdered = imgListOrdered;
        this.imgStrike = imgStrike;
        this.imgUnderline = imgUnderline;
        this.tvSubtitle = tvSubtitle;
        this.tvSubtitle2 = tvSubtitle2;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the view handed to bind, unchanged.
        return rootView;
    }

    @NonNull
    public static EditorPannelTextStylesBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child view that is missing.
        int id;
        // Because id is updated before each lookup, a break leaves it on the first missing view.
        // If only tv_title is absent, twelve lookups succeed and id ends as R.id.tv_title.
        missingId: {
            id = R.id.img_align_center;
            ImageView imgAlignCenter = ViewBindings.findChildViewById(rootView, id);
            if (imgAlignCenter == null) {
                break missingId;
            }

            id = R.id.img_align_justify;
            ImageView imgAlignJustify = ViewBindings.findChildViewById(rootView, id);
            if (imgAlignJustify == null) {
                break missingId;
            }

            id = R.id.img_align_left;
            ImageView imgAlignLeft = ViewBindings.findChildViewById(rootView, id);
            if (imgAlignLeft == null) {
                break missingId;
            }

            id = R.id.img_align_right;
            ImageView imgAlignRight = ViewBindings.findChildViewById(rootView, id);
            if (imgAlignRight == null) {
                break missingId;
            }

            id = R.id.img_bold;
            ImageView imgBold = ViewBindings.findChildViewById(rootView, id);
            if (imgBold == null) {
                break missingId;
            }

            id = R.id.img_italic;
            ImageView imgItalic = ViewBindings.findChildViewById(rootView, id);
            if (imgItalic == null) {
                break missingId;
            }

            id = R.id.img_list_bullet;
            ImageView imgListBullet = ViewBindings.findChildViewById(rootView, id);
            if (imgListBullet == null) {
                break missingId;
            }

            id = R.id.img_list_ordered;
            ImageView imgListOrdered = ViewBindings.findChildViewById(rootView, id);
            if (imgListOrdered == null) {
                break missingId;
            }

            id = R.id.img_strike;
            ImageView imgStrike = ViewBindings.findChildViewById(rootView, id);
            if (imgStrike == null) {
                break missingId;
            }

            id = R.id.img_underline;
            ImageView imgUnderline = ViewBindings.findChildViewById(rootView, id);
            if (imgUnderline == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_subtitle2;
            TextView tvSubtitle2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle2 == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All thirteen locals are non-null at this point, which matches the @NonNull fields.
            return new EditorPannelTextStylesBinding(rootView, imgAlignCenter, imgAlignJustify,
                    imgAlignLeft, imgAlignRight, imgBold, imgItalic, imgListBullet, imgListOrdered,
                    imgStrike, imgUnderline, tvSubtitle, tvSubtitle2, tvTitle);
        }
        // getResources is called on the root only on this failure path, to turn the numeric id
        // into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
