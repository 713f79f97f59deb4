/*
 * Binds the views of the activity_downloading layout to typed fields, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree from that layout and
 * hands its root to bind. bind looks up each required child by id and passes them all to the
 * private constructor. A binding is returned only when all thirteen looked-up children are found;
 * otherwise bind throws instead of returning a partial object. The fields are final, so each
 * binding keeps the views found when it was built.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class ActivityDownloadingBinding implements ViewBinding {

    /**
     * Returned by getRoot; it is the same LinearLayout object as rootContainer, because bind
     * passes the root view for both parameters.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * Not looked up by id: bind casts the root view itself to LinearLayout and stores it here as
     * well as in root.
     */
    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final FrameLayout flDownloadChildMenu;

    @NonNull
    public final ImageView ivDownloadChildBack;

    /**
     * Typed as TextView; bind assigns the found view to this type, so a view of an unrelated class
     * under that id fails with ClassCastException.
     */
    @NonNull
    public final TextView ivDownloadChildDelete;

    @NonNull
    public final ImageView ivStartAll;

    @NonNull
    public final LinearLayout llEdit;

    @NonNull
    public final RelativeLayout rlDownloadChildTitle;

    @NonNull
    public final RelativeLayout rlStorageInfo;

    @NonNull
    public final RecyclerView rvDownloading;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvDownloadChildTitle;

    @NonNull
    public final TextView tvSelectAll;

    @NonNull
    public final TextView tvStorageInfo;

    /**
     * Only bind calls this, and each argument is stored unchanged. The argument order must match
     * the call in bind, where several neighbours share a type, so a swap would still compile.
     */
    private ActivityDownloadingBinding(@NonNull LinearLayout rootView,
                                       @NonNull LinearLayout rootContainer, @NonNull FrameLayout flDownloadChildMenu,
                                       @NonNull ImageView ivDownloadChildBack, @NonNull TextView ivDownloadChildDelete,
                                       @NonNull ImageView ivStartAll, @NonNull LinearLayout llEdit,
                                       @NonNull RelativeLayout rlDownloadChildTitle,
                                       @NonNull RelativeLayout rlStorageInfo, @NonNull RecyclerView rvDownloading,
                                       @NonNull TextView tvCancel, @NonNull TextView tvDelete,
                                       @NonNull TextView tvDownloadChildTitle, @NonNull TextView tvSelectAll,
                                       @NonNull TextView tvStorageInfo) {
        this.root = rootView;
        this.rootContainer = rootContainer;
        this.flDownloadChildMenu = flDownloadChildMenu;
        this.ivDownloadChildBack = ivDownloadChildBack;
        this.ivDownloadChildDelete = ivDownloadChildDelete;
        this.ivStartAll = ivStartAll;
        this.llEdit = llEdit;
        this.rlDownloadChildTitle = rlDownloadChildTitle;
        this.rlStorageInfo = rlStorageInfo;
        this.rvDownloading = rvDownloading;
        this.tvCancel = tvCancel;
        this.tvDelete = tvDelete;
        this.tvDownloadChildTitle = tvDownloadChildTitle;
        this.tvSelectAll = tvSelectAll;
        this.tvStorageInfo = tvStorageInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, so inflate returns the layout's own root rather than the
     * parent. The parent, when given, still supplies the layout parameters for that root.
     */
    @NonNull
    public static ActivityDownloadingBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_downloading, parent, false);
        // Attaching is done by hand after inflating, so a true attachToParent with a null parent
        // throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches below rootView for each required child in a fixed order and builds the binding only
     * if all are found. Only the first id that fails is reported, so later missing views go
     * unmentioned.
     */
    @NonNull
    public static ActivityDownloadingBinding bind(@NonNull View rootView) {
        // The first missing child leaves the block and is reported by its id.
        int id;
        // id is overwritten before each lookup, so a break leaves it holding the id that was not
        // found. For example, if rl_storage_info is absent, the six lookups before it succeed and
        // the message names rl_storage_info.
        missingId: {
            // Runs before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException here rather than the missing-view exception.
            LinearLayout rootContainer = (LinearLayout) rootView;
            id = R.id.fl_download_child_menu;
            // findChildViewById searches the descendants of rootView, and its generic result is
            // cast to the declared type when assigned.
            FrameLayout flDownloadChildMenu = ViewBindings.findChildViewById(rootView, id);
            if (flDownloadChildMenu == null) {
                break missingId;
            }
            id = R.id.iv_download_child_back;
            ImageView ivDownloadChildBack = ViewBindings.findChildViewById(rootView, id);
            if (ivDownloadChildBack == null) {
                break missingId;
            }
            id = R.id.iv_download_child_delete;
            TextView ivDownloadChildDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDownloadChildDelete == null) {
                break missingId;
            }
            id = R.id.iv_start_all;
            ImageView ivStartAll = ViewBindings.findChildViewById(rootView, id);
            if (ivStartAll == null) {
                break missingId;
            }
            id = R.id.ll_edit;
            LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
            if (llEdit == null) {
                break missingId;
            }
            id = R.id.rl_download_child_title;
            RelativeLayout rlDownloadChildTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlDownloadChildTitle == null) {
                break missingId;
            }
            id = R.id.rl_storage_info;
            RelativeLayout rlStorageInfo = ViewBindings.findChildViewById(rootView, id);
            if (rlStorageInfo == null) {
                break missingId;
            }
            id = R.id.rv_downloading;
            RecyclerView rvDownloading = ViewBindings.findChildViewById(rootView, id);
            if (rvDownloading == null) {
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
            id = R.id.tv_download_child_title;
            TextView tvDownloadChildTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadChildTitle == null) {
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

            // Reached only when every lookup returned non-null. The root view is cast again for
            // the root parameter, so root and rootContainer hold one object.
            return new ActivityDownloadingBinding((LinearLayout) rootView, rootContainer,
                    flDownloadChildMenu, ivDownloadChildBack, ivDownloadChildDelete, ivStartAll,
                    llEdit, rlDownloadChildTitle, rlStorageInfo, rvDownloading, tvCancel, tvDelete,
                    tvDownloadChildTitle, tvSelectAll, tvStorageInfo);
        }
        // getResourceName gives the full package:type/entry name of the id, and it is resolved
        // only on failure.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers need no throws clause, and both inflate overloads let it pass
        // straight through.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
