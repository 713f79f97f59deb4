/*
 * Holds direct references to the views of the header layout for a course-purchase leaderboard, so
 * callers can fill them without repeated ID lookups. The header has three parallel slots, suffixed
 * 1 to 3, each with an avatar, a background image, a name, a number and a unit text, plus one
 * shared bottom image, all under a ConstraintLayout root. The one-argument inflate delegates to
 * the three-argument inflate, which inflates R.layout.person_purchased_rank_header, may add it to
 * a parent, and then passes the new root to bind. bind looks up every child by ID and either
 * returns a binding whose public fields are all non-null or throws. Every field is final and set
 * once in the private constructor.
 */
package com.eltalix.yanxishe.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.widget.CircleImageView;

/**
 * 购课榜头部
 */
public final class PersonPurchasedRankHeaderBinding implements ViewBinding {

    /**
     * Top view of the inflated layout, returned by getRoot; bind casts the incoming view to
     * ConstraintLayout, so a layout with any other root type fails with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The trailing digit groups views into slots: avatar1, headerBg1, name1, num1 and unit1 all
     * belong to slot 1, and the same holds for 2 and 3.
     */
    @NonNull
    public final CircleImageView purchasedRankAvatar1;

    @NonNull
    public final CircleImageView purchasedRankAvatar2;

    @NonNull
    public final CircleImageView purchasedRankAvatar3;

    /**
     * The only view here without a slot digit; it is looked up from iv_purchased_rank_bottom.
     */
    @NonNull
    public final ImageView purchasedRankBottom;

    @NonNull
    public final ImageView purchasedRankHeaderBg1;

    @NonNull
    public final ImageView purchasedRankHeaderBg2;

    @NonNull
    public final ImageView purchasedRankHeaderBg3;

    @NonNull
    public final TextView purchasedRankName1;

    @NonNull
    public final TextView purchasedRankName2;

    @NonNull
    public final TextView purchasedRankName3;

    /**
     * Each num view is paired with the unit view of the same digit, e.g. purchasedRankNum1 with
     * purchasedRankUnit1.
     */
    @NonNull
    public final TextView purchasedRankNum1;

    @NonNull
    public final TextView purchasedRankNum2;

    @NonNull
    public final TextView purchasedRankNum3;

    @NonNull
    public final TextView purchasedRankUnit1;

    @NonNull
    public final TextView purchasedRankUnit2;

    @NonNull
    public final TextView purchasedRankUnit3;

    /**
     * Private, so bind is the only path to an instance, and bind calls it only after every lookup
     * has returned a non-null view.
     */
    private PersonPurchasedRankHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleImageView purchasedRankAvatar1,
            @NonNull CircleImageView purchasedRankAvatar2,
            @NonNull CircleImageView purchasedRankAvatar3,
            @NonNull ImageView purchasedRankBottom, @NonNull ImageView purchasedRankHeaderBg1,
            @NonNull ImageView purchasedRankHeaderBg2, @NonNull ImageView purchasedRankHeaderBg3,
            @NonNull TextView purchasedRankName1, @NonNull TextView purchasedRankName2,
            @NonNull TextView purchasedRankName3, @NonNull TextView purchasedRankNum1,
            @NonNull TextView purchasedRankNum2, @NonNull TextView purchasedRankNum3,
            @NonNull TextView purchasedRankUnit1, @NonNull TextView purchasedRankUnit2,
            @NonNull TextView purchasedRankUnit3) {
        this.rootView = rootView;
        this.purchasedRankAvatar1 = purchasedRankAvatar1;
        this.purchasedRankAvatar2 = purchasedRankAvatar2;
        this.purchasedRankAvatar3 = purchasedRankAvatar3;
        this.purchasedRankBottom = purchasedRankBottom;
        this.purchasedRankHeaderBg1 = purchasedRankHeaderBg1;
        this.purchasedRankHeaderBg2 = purchasedRankHeaderBg2;
        this.purchasedRankHeaderBg3 = purchasedRankHeaderBg3;
        this.purchasedRankName1 = purchasedRankName1;
        this.purchasedRankName2 = purchasedRankName2;
        this.purchasedRankName3 = purchasedRankName3;
        this.purchasedRankNum1 = purchasedRankNum1;
        this.purchasedRankNum2 = purchasedRankNum2;
        this.purchasedRankNum3 = purchasedRankNum3;
        this.purchasedRankUnit1 = purchasedRankUnit1;
        this.purchasedRankUnit2 = purchasedRankUnit2;
        this.purchasedRankUnit3 = purchasedRankUnit3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the returned root has no parent and the caller must add
     * it to a view tree.
     */
    @NonNull
    public static PersonPurchasedRankHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonPurchasedRankHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false, because LayoutInflater would otherwise return
        // the parent instead of the new layout. The parent is still passed so the root gets layout
        // params generated from it.
        View root = inflater.inflate(R.layout.person_purchased_rank_header, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves 16 child views in a fixed order: avatars, bottom image, backgrounds, names,
     * numbers, then units. It stops at the first ID that is not found.
     */
    @NonNull
    public static PersonPurchasedRankHeaderBinding bind(@NonNull View rootView) {
        // Always holds the ID tried most recently, so after a break it identifies the view that
        // was missing.
        int id;
        // A labeled block: any failed lookup breaks out past the return and reaches the throw
        // below. Only full success reaches the constructor.
        missingId: {
            id = R.id.civ_purchased_rank_avatar1;
            // Searches the descendants of rootView for a view with this ID; a null result means
            // the layout lacks that view.
            CircleImageView purchasedRankAvatar1 = ViewBindings.findChildViewById(rootView, id);
            if (purchasedRankAvatar1 == null) {
                break missingId;
            }

            id = R.id.civ_purchased_rank_avatar2;
            CircleImageView purchasedRankAvatar2 = ViewBindings.findChildViewById(rootView, id);
            if (purchasedRankAvatar2 == null) {
                break missingId;
            }

            id = R.id.civ_purchased_rank_avatar3;
            CircleImageView purchasedRankAvatar3 = ViewBindings.findChildViewById(rootView, id);
            if (purchasedRankAvatar3 == null) {
                break missingId;
            }

            id = R.id.iv_purchased_rank_bottom;
            ImageView purchasedRankBottom = ViewBindings.findChildViewById(rootView, id);
            if (purchasedRankBottom == null) {
                break missingId;
            }

            id = R.id.iv_purchased_rank_header_bg1;
            ImageView purchasedRankHeaderBg1 = ViewBindings.findChildViewById(rootView, id);
            if (purchasedRankHeaderBg1 == null) {
                break missingId;
            }

            id = R.id.iv_purchased_rank_header_bg2;
            ImageView purchasedRankHeaderBg2 = ViewBindings.findChildViewById(rootView, id);
            if (purchasedRankHeaderBg2 == null) {
                break missingId;
            }

            id = R.id.iv_purchased_rank_header_bg3;
            ImageView purchasedRankHeaderBg3 = ViewBindings.findChildViewById(rootView, id);
            if (purchasedRankHeaderBg3 == null) {
                break missingId;
            }

            id = R.id.tv_purchased_rank_name1;
            TextView purchasedRankName1 = ViewBindings.findChildViewById(rootView, id);
            if (purchasedRankName1 == null) {
                break missingId;
            }

            id = R.id.tv_purchased_rank_name2;
            TextView purchasedRankName2 = ViewBindings.findChildViewById(rootView, id);
            if (purchasedRankName2 == null) {
                break missingId;
            }

            id = R.id.tv_purchased_rank_name3;
            TextView purchasedRankName3 = ViewBindings.findChildViewById(rootView, id);
            if (purchasedRankName3 == null) {
                break missingId;
            }

            id = R.id.tv_purchased_rank_num1;
            TextView purchasedRankNum1 = ViewBindings.findChildViewById(rootView, id);
            if (purchasedRankNum1 == null) {
                break missingId;
            }

            id = R.id.tv_purchased_rank_num2;
            TextView purchasedRankNum2 = ViewBindings.findChildViewById(rootView, id);
            if (purchasedRankNum2 == null) {
                break missingId;
            }

            id = R.id.tv_purchased_rank_num3;
            TextView purchasedRankNum3 = ViewBindings.findChildViewById(rootView, id);
            if (purchasedRankNum3 == null) {
                break missingId;
            }

            id = R.id.tv_purchased_rank_unit1;
            TextView purchasedRankUnit1 = ViewBindings.findChildViewById(rootView, id);
            if (purchasedRankUnit1 == null) {
                break missingId;
            }

            id = R.id.tv_purchased_rank_unit2;
            TextView purchasedRankUnit2 = ViewBindings.findChildViewById(rootView, id);
            if (purchasedRankUnit2 == null) {
                break missingId;
            }

            id = R.id.tv_purchased_rank_unit3;
            TextView purchasedRankUnit3 = ViewBindings.findChildViewById(rootView, id);
            if (purchasedRankUnit3 == null) {
                break missingId;
            }

            // All 16 lookups succeeded here. The cast assumes the layout root is a
            // ConstraintLayout.
            return new PersonPurchasedRankHeaderBinding((ConstraintLayout) rootView,
                    purchasedRankAvatar1, purchasedRankAvatar2, purchasedRankAvatar3,
                    purchasedRankBottom, purchasedRankHeaderBg1, purchasedRankHeaderBg2,
                    purchasedRankHeaderBg3, purchasedRankName1, purchasedRankName2,
                    purchasedRankName3, purchasedRankNum1, purchasedRankNum2, purchasedRankNum3,
                    purchasedRankUnit1, purchasedRankUnit2, purchasedRankUnit3);
        }
        // Gives the full name, e.g. "com.eltalix.yanxishe.person:id/civ_purchased_rank_avatar1",
        // not the numeric ID.
        String missingId = rootView.getResources().getResourceName(id);
        // If, for example, tv_purchased_rank_num2 is absent, the lookups up to num1 succeed and id
        // is left as R.id.tv_purchased_rank_num2. The exception message then ends with that view's
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
