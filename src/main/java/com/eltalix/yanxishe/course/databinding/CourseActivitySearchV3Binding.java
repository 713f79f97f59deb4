/*
 * Binds the views of the course_activity_search_v3 layout into one object of final fields, so
 * callers can reach each child without their own findViewById calls. inflate builds the view tree
 * from the layout and hands its root to bind. bind looks up fifteen child IDs in a fixed order.
 * Only if every one is found does it cast the root to FrameLayout and pass the root and all
 * children to the private constructor. A missing ID stops the lookups at once and is reported by
 * resource name in a NullPointerException, so a returned binding never holds a null view.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.search.widget.SearchRecommendLayout;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class CourseActivitySearchV3Binding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and reached through getRoot; it is the same view
     * that bind received, cast to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * bind fills each public view field below once, from the child with the matching R.id. Because
     * bind throws rather than construct with a missing view, these fields are non-null for the
     * life of the binding.
     */
    @NonNull
    public final FrameLayout flAssociativeWords;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final ImageButton ivSearchClear;

    @NonNull
    public final RecyclerView recyclerWordsList;

    @NonNull
    public final RelativeLayout rlSearchResult;

    @NonNull
    public final ConstraintLayout scrim;

    @NonNull
    public final AppCompatEditText searchBeforeSearchEdittext;

    @NonNull
    public final AppCompatImageView searchBeforeSearchImageview;

    @NonNull
    public final ConstraintLayout searchBeforeTextLayout;

    @NonNull
    public final RelativeLayout searchTitleLayout;

    @NonNull
    public final SearchRecommendLayout srlRecommend;

    @NonNull
    public final SmartTabLayout stlSearch;

    @NonNull
    public final TextView tvSearchSend;

    @NonNull
    public final View viewLine;

    @NonNull
    public final ViewPagerFixed vpSearchResult;

    /**
     * Private, so instances come only from bind, which has already checked every argument; the
     * constructor itself only stores references and checks nothing.
     */
    private CourseActivitySearchV3Binding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout flAssociativeWords, @NonNull AppCompatImageView ivBack,
            @NonNull ImageButton ivSearchClear, @NonNull RecyclerView recyclerWordsList,
            @NonNull RelativeLayout rlSearchResult, @NonNull ConstraintLayout scrim,
            @NonNull AppCompatEditText searchBeforeSearchEdittext,
            @NonNull AppCompatImageView searchBeforeSearchImageview,
            @NonNull ConstraintLayout searchBeforeTextLayout,
            @NonNull RelativeLayout searchTitleLayout, @NonNull SearchRecommendLayout srlRecommend,
            @NonNull SmartTabLayout stlSearch, @NonNull TextView tvSearchSend, @NonNull View viewLine,
            @NonNull ViewPagerFixed vpSearchResult) {
        this.rootView = rootView;
        this.flAssociativeWords = flAssociativeWords;
        this.ivBack = ivBack;
        this.ivSearchClear = ivSearchClear;
        this.recyclerWordsList = recyclerWordsList;
        this.rlSearchResult = rlSearchResult;
        this.scrim = scrim;
        this.searchBeforeSearchEdittext = searchBeforeSearchEdittext;
        this.searchBeforeSearchImageview = searchBeforeSearchImageview;
        this.searchBeforeTextLayout = searchBeforeTextLayout;
        this.searchTitleLayout = searchTitleLayout;
        this.srlRecommend = srlRecommend;
        this.stlSearch = stlSearch;
        this.tvSearchSend = tvSearchSend;
        this.viewLine = viewLine;
        this.vpSearchResult = vpSearchResult;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Form with no parent: any layout params in the layout root that depend on a parent are not
     * resolved, and the view is attached nowhere.
     */
    @NonNull
    public static CourseActivitySearchV3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CourseActivitySearchV3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when attaching is wanted, so the returned View
        // is the layout root rather than the parent. The parent is still passed so the root gets
        // layout params generated by that parent.
        View root = inflater.inflate(R.layout.course_activity_search_v3, parent, false);
        // Attaching by hand here means attachToParent true requires a non-null parent, since
        // addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view that already holds this layout, whoever inflated it. The lookups search
     * beneath rootView, and the root is cast to FrameLayout only after all fifteen children are
     * found, so a root of another type fails with ClassCastException at that point.
     */
    @NonNull
    public static CourseActivitySearchV3Binding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the ID being searched when a break happens is
        // still in scope for the error path below.
        int id;
        // Labeled block used as an early exit: any null lookup breaks past the return, skips the
        // remaining lookups and falls through to the throw.
        missingId: {
            id = R.id.fl_associative_words;
            FrameLayout flAssociativeWords = ViewBindings.findChildViewById(rootView, id);
            if (flAssociativeWords == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_search_clear;
            ImageButton ivSearchClear = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchClear == null) {
                break missingId;
            }

            id = R.id.recycler_words_list;
            RecyclerView recyclerWordsList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerWordsList == null) {
                break missingId;
            }

            id = R.id.rl_search_result;
            RelativeLayout rlSearchResult = ViewBindings.findChildViewById(rootView, id);
            if (rlSearchResult == null) {
                break missingId;
            }

            id = R.id.scrim;
            ConstraintLayout scrim = ViewBindings.findChildViewById(rootView, id);
            if (scrim == null) {
                break missingId;
            }

            id = R.id.search_before_search_edittext;
            AppCompatEditText searchBeforeSearchEdittext = ViewBindings.findChildViewById(rootView, id);
            if (searchBeforeSearchEdittext == null) {
                break missingId;
            }

            id = R.id.search_before_search_imageview;
            AppCompatImageView searchBeforeSearchImageview = ViewBindings.findChildViewById(rootView, id);
            if (searchBeforeSearchImageview == null) {
                break missingId;
            }

            id = R.id.search_before_text_layout;
            ConstraintLayout searchBeforeTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchBeforeTextLayout == null) {
                break missingId;
            }

            id = R.id.search_title_layout;
            RelativeLayout searchTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchTitleLayout == null) {
                break missingId;
            }

            id = R.id.srl_recommend;
            SearchRecommendLayout srlRecommend = ViewBindings.findChildViewById(rootView, id);
            if (srlRecommend == null) {
                break missingId;
            }

            id = R.id.stl_search;
            SmartTabLayout stlSearch = ViewBindings.findChildViewById(rootView, id);
            if (stlSearch == null) {
                break missingId;
            }

            id = R.id.tv_search_send;
            TextView tvSearchSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchSend == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            id = R.id.vp_search_result;
            ViewPagerFixed vpSearchResult = ViewBindings.findChildViewById(rootView, id);
            if (vpSearchResult == null) {
                break missingId;
            }

            return new CourseActivitySearchV3Binding((FrameLayout) rootView, flAssociativeWords,
                    ivBack, ivSearchClear, recyclerWordsList, rlSearchResult, scrim,
                    searchBeforeSearchEdittext, searchBeforeSearchImageview, searchBeforeTextLayout,
                    searchTitleLayout, srlRecommend, stlSearch, tvSearchSend, viewLine,
                    vpSearchResult);
        }
        // Turns the numeric ID into its resource name, in the form package:type/entry; a missing
        // iv_back, for example, yields a name ending in id/iv_back, so the message says which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, keeping the @NonNull result of bind; only the first
        // missing ID in lookup order is reported, even if later ones are also absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
