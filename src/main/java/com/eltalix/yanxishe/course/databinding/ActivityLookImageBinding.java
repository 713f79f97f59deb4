/*
 * Binds the root RelativeLayout of the activity_look_image layout and five of its children to
 * typed fields. inflate builds the tree from that layout and hands its root to bind. bind looks up
 * each child by id in a fixed order and constructs the binding only when all five are found. The
 * first missing child ends the search and is reported by resource name in a NullPointerException.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.widget.ViewPagerFixed;

public final class ActivityLookImageBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView ivPptDownload;

    @NonNull
    public final ImageView ivPptShare;

    /**
     * Typed as the project's ViewPagerFixed, so the view under look_pager must be that class or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ViewPagerFixed lookPager;

    @NonNull
    public final RelativeLayout pageLin;

    @NonNull
    public final TextView pageText;

    private ActivityLookImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPptDownload,
                                     @NonNull ImageView ivPptShare, @NonNull ViewPagerFixed lookPager,
                                     @NonNull RelativeLayout pageLin, @NonNull TextView pageText) {
        this.root = rootView;
        this.ivPptDownload = ivPptDownload;
        this.ivPptShare = ivPptShare;
        this.lookPager = lookPager;
        this.pageLin = pageLin;
        this.pageText = pageText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityLookImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, so the returned view is the layout root. A true
     * attachToParent with a null parent fails at addView.
     */
    @NonNull
    public static ActivityLookImageBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_look_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLookImageBinding bind(@NonNull View rootView) {
        // The first missing child leaves the block and is reported by its id.
        int id;
        // For example, if page_lin is missing, the three lookups before it succeed. id is left at
        // R.id.page_lin, and the thrown message ends with that id's resource name.
        missingId: {
            id = R.id.iv_ppt_download;
            ImageView ivPptDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivPptDownload == null) {
                break missingId;
            }
            id = R.id.iv_ppt_share;
            ImageView ivPptShare = ViewBindings.findChildViewById(rootView, id);
            if (ivPptShare == null) {
                break missingId;
            }
            id = R.id.look_pager;
            ViewPagerFixed lookPager = ViewBindings.findChildViewById(rootView, id);
            if (lookPager == null) {
                break missingId;
            }
            id = R.id.page_lin;
            RelativeLayout pageLin = ViewBindings.findChildViewById(rootView, id);
            if (pageLin == null) {
                break missingId;
            }
            id = R.id.page_text;
            TextView pageText = ViewBindings.findChildViewById(rootView, id);
            if (pageText == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups, so a root that is not a
            // RelativeLayout throws ClassCastException rather than the missing-view exception.
            return new ActivityLookImageBinding((RelativeLayout) rootView, ivPptDownload, ivPptShare,
                    lookPager, pageLin, pageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
