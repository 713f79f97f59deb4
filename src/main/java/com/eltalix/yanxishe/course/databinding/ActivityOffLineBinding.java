/*
 * Binds the views of the activity_off_line layout to typed fields. inflate builds the tree from
 * that layout and passes its root to bind, which looks up thirteen children by id in a fixed
 * order. bind hands them, with the root, to the private constructor. Any child that is not found
 * stops the lookups and makes bind throw, so a returned binding never holds a null view. The
 * fields are final, so each binding keeps the views found when it was built.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class ActivityOffLineBinding implements ViewBinding {

    /**
     * Returned by getRoot; it is the same LinearLayout object as rootContainer, since bind passes
     * the root view for both.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * Not found by id: bind casts the root view to LinearLayout and stores it here and in root.
     */
    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final FrameLayout flDownloadMenu;

    @NonNull
    public final ImageButton ivDownloadBack;

    /**
     * Typed as TextView; a view of an unrelated class under iv_download_delete makes the
     * assignment in bind throw ClassCastException.
     */
    @NonNull
    public final TextView ivDownloadDelete;

    /**
     * Typed as plain View, so any view class under layout_empty_downloaded is accepted. Callers
     * must cast it themselves to use anything more specific.
     */
    @NonNull
    public final View layoutEmptyDownloaded;

    @NonNull
    public final LinearLayout llEdit;

    @NonNull
    public final RelativeLayout rlOfflineTitle;

    @NonNull
    public final RelativeLayout rlStorageInfo;

    @NonNull
    public final RecyclerView rvOffline;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvError;

    @NonNull
    public final TextView tvSelectAll;

    @NonNull
    public final TextView tvStorageInfo;

    /**
     * Only bind calls this, and it stores each argument unchanged. Many adjacent parameters share
     * a type, so reordering the call in bind would still compile but swap fields.
     */
    private ActivityOffLineBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootContainer,
                                   @NonNull FrameLayout flDownloadMenu, @NonNull ImageButton ivDownloadBack,
                                   @NonNull TextView ivDownloadDelete, @NonNull View layoutEmptyDownloaded,
                                   @NonNull LinearLayout llEdit, @NonNull RelativeLayout rlOfflineTitle,
                                   @NonNull RelativeLayout rlStorageInfo, @NonNull RecyclerView rvOffline,
                                   @NonNull TextView tvCancel, @NonNull TextView tvDelete,
                                   @NonNull TextView tvError, @NonNull TextView tvSelectAll,
                                   @NonNull TextView tvStorageInfo) {
        this.root = rootView;
        this.rootContainer = rootContainer;
        this.flDownloadMenu = flDownloadMenu;
        this.ivDownloadBack = ivDownloadBack;
        this.ivDownloadDelete = ivDownloadDelete;
        this.layoutEmptyDownloaded = layoutEmptyDownloaded;
        this.llEdit = llEdit;
        this.rlOfflineTitle = rlOfflineTitle;
        this.rlStorageInfo = rlStorageInfo;
        this.rvOffline = rvOffline;
        this.tvCancel = tvCancel;
        this.tvDelete = tvDelete;
        this.tvError = tvError;
        this.tvSelectAll = tvSelectAll;
        this.tvStorageInfo = tvStorageInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root has no container layout parameters and stays detached.
     */
    @NonNull
    public static ActivityOffLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the layout root, not the parent, is returned; the parent
     * still supplies layout parameters.
     */
    @NonNull
    public static ActivityOffLineBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_off_line, parent, false);
        // Attaching is done by hand, so a true attachToParent with a null parent throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child below rootView in a fixed order and builds the binding only if all are
     * present. The exception names just the first id that failed.
     */
    @NonNull
    public static ActivityOffLineBinding bind(@NonNull View rootView) {
        // The first missing child leaves the block and is reported by its id.
        int id;
        // id is set before each lookup, so after a break it holds the failing id. For example, if
        // tv_error is missing, the ten lookups before it succeed and the message names tv_error.
        missingId: {
            // Cast before any lookup, so a non-LinearLayout root throws ClassCastException instead
            // of the missing-view exception.
            LinearLayout rootContainer = (LinearLayout) rootView;
            id = R.id.fl_download_menu;
            FrameLayout flDownloadMenu = ViewBindings.findChildViewById(rootView, id);
            if (flDownloadMenu == null) {
                break missingId;
            }
            id = R.id.iv_download_back;
            ImageButton ivDownloadBack = ViewBindings.findChildViewById(rootView, id);
            if (ivDownloadBack == null) {
                break missingId;
            }
            id = R.id.iv_download_delete;
            TextView ivDownloadDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDownloadDelete == null) {
                break missingId;
            }
            id = R.id.layout_empty_downloaded;
            // findChildViewById searches the descendants of rootView, and its generic result is
            // cast to the declared type on assignment.
            View layoutEmptyDownloaded = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptyDownloaded == null) {
                break missingId;
            }
            id = R.id.ll_edit;
            LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
            if (llEdit == null) {
                break missingId;
            }
            id = R.id.rl_offline_title;
            RelativeLayout rlOfflineTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlOfflineTitle == null) {
                break missingId;
            }
            id = R.id.rl_storage_info;
            RelativeLayout rlStorageInfo = ViewBindings.findChildViewById(rootView, id);
            if (rlStorageInfo == null) {
                break missingId;
            }
            // The id used is rv_offline_, which differs from the field name, so the layout must
            // declare exactly that id.
            id = R.id.rv_offline_;
            RecyclerView rvOffline = ViewBindings.findChildViewById(rootView, id);
            if (rvOffline == null) {
                break missingId;
            }
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.tv_delete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }
            id = R.id.tv_error;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }
            id = R.id.tv_select_all;
            TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectAll == null) {
                break missingId;
            }
            id = R.id.tv_storage_info;
            TextView tvStorageInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvStorageInfo == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned non-null; the repeated root cast
            // makes root and rootContainer one object.
            return new ActivityOffLineBinding((LinearLayout) rootView, rootContainer, flDownloadMenu,
                    ivDownloadBack, ivDownloadDelete, layoutEmptyDownloaded, llEdit, rlOfflineTitle,
                    rlStorageInfo, rvOffline, tvCancel, tvDelete, tvError, tvSelectAll,
                    tvStorageInfo);
        }
        // getResourceName turns the failing id into its package:type/entry name. It runs only on
        // this failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
