/*
 * Holds typed references to the views of the activity_downloaded_child layout so callers avoid
 * repeated id lookups. The inflate overloads inflate that layout and pass its root to bind. bind
 * looks up each required child by id in a fixed order, wraps the pager header in its own
 * ItemOfflineBinding, and passes everything to the private constructor. Since bind is the only
 * caller of that constructor, every public field is set once and is non-null after success, while
 * a missing child aborts with a NullPointerException naming the first missing id.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class ActivityDownloadedChildBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes the same ConstraintLayout object here and to rootLayout, so
     * the two fields are aliases of one view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout downloadChildFrame;

    @NonNull
    public final FrameLayout downloadOtherFrame;

    @NonNull
    public final LinearLayout editLayout;

    /**
     * Nested binding for the included header, built by ItemOfflineBinding.bind on the view found
     * under ll_pager_header rather than kept as a raw view.
     */
    @NonNull
    public final ItemOfflineBinding pagerHeader;

    @NonNull
    public final RelativeLayout storageInfoLayout;

    @NonNull
    public final SmartTabLayout videoDownloadTabs;

    /**
     * Kept as a plain View because bind looks it up without a cast, so callers must cast it
     * themselves before using any subclass methods.
     */
    @NonNull
    public final View toolbar;

    @NonNull
    public final TextView deleteText;

    @NonNull
    public final TextView selectAllText;

    @NonNull
    public final TextView storageInfoText;

    @NonNull
    public final ViewPagerFixed downloadedChildPager;

    private ActivityDownloadedChildBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootLayout,
            @NonNull FrameLayout downloadChildFrame, @NonNull FrameLayout downloadOtherFrame,
            @NonNull LinearLayout editLayout, @NonNull ItemOfflineBinding pagerHeader,
            @NonNull RelativeLayout storageInfoLayout, @NonNull SmartTabLayout videoDownloadTabs,
            @NonNull View toolbar, @NonNull TextView deleteText, @NonNull TextView selectAllText,
            @NonNull TextView storageInfoText, @NonNull ViewPagerFixed downloadedChildPager) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.downloadChildFrame = downloadChildFrame;
        this.downloadOtherFrame = downloadOtherFrame;
        this.editLayout = editLayout;
        this.pagerHeader = pagerHeader;
        this.storageInfoLayout = storageInfoLayout;
        this.videoDownloadTabs = videoDownloadTabs;
        this.toolbar = toolbar;
        this.deleteText = deleteText;
        this.selectAllText = selectAllText;
        this.storageInfoText = storageInfoText;
        this.downloadedChildPager = downloadedChildPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDownloadedChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDownloadedChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when attachment is wanted, so the call returns
        // the layout root itself rather than the parent, and the root is then added by hand;
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_downloaded_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDownloadedChildBinding bind(@NonNull View rootView) {
        // Casts without a check, so a root that is not a ConstraintLayout fails with
        // ClassCastException before any id is looked up.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // Each lookup assigns id before searching, and ViewBindings.findChildViewById returns null
        // when no matching view is found; the return inside the block is the only normal exit.
        // Example: if the first eight views exist but tv_select_all does not, id still holds
        // R.id.tv_select_all when the break skips past the return.
        missingId: {
            id = R.id.fl_download_child;
            FrameLayout downloadChildFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (downloadChildFrame == null) {
                break missingId;
            }

            id = R.id.fl_download_other;
            FrameLayout downloadOtherFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (downloadOtherFrame == null) {
                break missingId;
            }

            id = R.id.ll_edit;
            LinearLayout editLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (editLayout == null) {
                break missingId;
            }

            id = R.id.ll_pager_header;
            View pagerHeader = ViewBindings.findChildViewById(rootView, id);
            if (pagerHeader == null) {
                break missingId;
            }
            // The header is bound as soon as it is found, so its own child lookups run before the
            // remaining ids here are checked.
            ItemOfflineBinding binding_pagerHeader = ItemOfflineBinding.bind(pagerHeader);

            id = R.id.rl_storage_info;
            RelativeLayout storageInfoLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (storageInfoLayout == null) {
                break missingId;
            }

            id = R.id.tabs_video_download;
            SmartTabLayout videoDownloadTabs = (SmartTabLayout) ViewBindings.findChildViewById(rootView, id);
            if (videoDownloadTabs == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView deleteText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deleteText == null) {
                break missingId;
            }

            id = R.id.tv_select_all;
            TextView selectAllText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (selectAllText == null) {
                break missingId;
            }

            id = R.id.tv_storage_info;
            TextView storageInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (storageInfoText == null) {
                break missingId;
            }

            id = R.id.vp_downloaded_child;
            ViewPagerFixed downloadedChildPager = (ViewPagerFixed) ViewBindings.findChildViewById(rootView, id);
            if (downloadedChildPager == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter list; several parameters share
            // a type (three TextViews, two FrameLayouts), so a swap would still compile but bind
            // the wrong views.
            return new ActivityDownloadedChildBinding(rootLayout, rootLayout, downloadChildFrame,
                    downloadOtherFrame, editLayout, binding_pagerHeader, storageInfoLayout,
                    videoDownloadTabs, toolbar, deleteText, selectAllText, storageInfoText,
                    downloadedChildPager);
        }
        // Resources.getResourceName turns the numeric id into its package:type/entry name, so the
        // message reports the readable name of the first missing view in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
