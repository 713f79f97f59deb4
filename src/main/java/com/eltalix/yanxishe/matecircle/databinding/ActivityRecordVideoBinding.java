/*
 * Binds the record-video layout's views to typed fields, so callers can reach them without
 * repeated lookups. A caller either inflates the layout with one of the inflate methods, which
 * pass the new root to bind, or hands an already inflated root straight to bind. bind finds
 * fifteen child views under that root and casts the root to ConstraintLayout. The private
 * constructor only stores what bind found, so every public field is set once. The first absent ID
 * stops construction with a NullPointerException that names it.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.matecircle.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class ActivityRecordVideoBinding implements ViewBinding {

    /**
     * Root of the inflated layout, exposed only through getRoot. bind casts the root to
     * ConstraintLayout, so the layout's top element must be that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clRecord;

    @NonNull
    public final ImageView ivChangeCamera;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final ImageView ivSdcard;

    @NonNull
    public final ImageView ivStartCamera;

    @NonNull
    public final ImageView ivVideoBg;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout rlRecordFirstIn;

    @NonNull
    public final TextView tvPushVideo;

    @NonNull
    public final TextView tvPushVideoSecond;

    @NonNull
    public final TextView tvRecordFirstInContent;

    @NonNull
    public final TextView tvRecordFirstInTitle;

    @NonNull
    public final TextView tvRecordLabel;

    @NonNull
    public final TextView tvRecordSecond;

    /**
     * The video surface comes from the Tencent RTMP UI package. findChildViewById is generic and
     * the cast happens at this assignment, so a view of another type under this ID throws
     * ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final TXCloudVideoView txCloudVideoView;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null before it is stored here.
     */
    private ActivityRecordVideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clRecord, @NonNull ImageView ivChangeCamera,
            @NonNull ImageView ivPlay, @NonNull ImageView ivSdcard,
            @NonNull ImageView ivStartCamera, @NonNull ImageView ivVideoBg,
            @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlRecordFirstIn,
            @NonNull TextView tvPushVideo, @NonNull TextView tvPushVideoSecond,
            @NonNull TextView tvRecordFirstInContent, @NonNull TextView tvRecordFirstInTitle,
            @NonNull TextView tvRecordLabel, @NonNull TextView tvRecordSecond,
            @NonNull TXCloudVideoView txCloudVideoView) {
        this.rootView = rootView;
        this.clRecord = clRecord;
        this.ivChangeCamera = ivChangeCamera;
        this.ivPlay = ivPlay;
        this.ivSdcard = ivSdcard;
        this.ivStartCamera = ivStartCamera;
        this.ivVideoBg = ivVideoBg;
        this.progressBar = progressBar;
        this.rlRecordFirstIn = rlRecordFirstIn;
        this.tvPushVideo = tvPushVideo;
        this.tvPushVideoSecond = tvPushVideoSecond;
        this.tvRecordFirstInContent = tvRecordFirstInContent;
        this.tvRecordFirstInTitle = tvRecordFirstInTitle;
        this.tvRecordLabel = tvRecordLabel;
        this.tvRecordSecond = tvRecordSecond;
        this.txCloudVideoView = txCloudVideoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same object bind received, already typed as ConstraintLayout, so callers can
        // use it without a further cast.
        return rootView;
    }

    @NonNull
    public static ActivityRecordVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the root's XML layout params are not resolved against
        // any container; the caller places the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecordVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // which is what bind needs. Passing parent still lets the inflater build layout params
        // suited to that container.
        View root = inflater.inflate(R.layout.activity_record_video, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRecordVideoBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Any break leaves this labelled block, skips the return and falls through to the throw
        // below. At that point id still holds the ID whose lookup just failed.
        missingId: {
            // Assigning id before each lookup is what lets the throw report the right view. If a
            // lookup ran before its id assignment, the message would name the previous view.
            id = R.id.cl_record;
            ConstraintLayout clRecord = ViewBindings.findChildViewById(rootView, id);
            if (clRecord == null) {
                break missingId;
            }

            id = R.id.iv_change_camera;
            ImageView ivChangeCamera = ViewBindings.findChildViewById(rootView, id);
            if (ivChangeCamera == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.iv_sdcard;
            ImageView ivSdcard = ViewBindings.findChildViewById(rootView, id);
            if (ivSdcard == null) {
                break missingId;
            }

            id = R.id.iv_start_camera;
            ImageView ivStartCamera = ViewBindings.findChildViewById(rootView, id);
            if (ivStartCamera == null) {
                break missingId;
            }

            id = R.id.iv_video_bg;
            ImageView ivVideoBg = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoBg == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rl_record_first_in;
            RelativeLayout rlRecordFirstIn = ViewBindings.findChildViewById(rootView, id);
            if (rlRecordFirstIn == null) {
                break missingId;
            }

            id = R.id.tv_push_video;
            TextView tvPushVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvPushVideo == null) {
                break missingId;
            }

            id = R.id.tv_push_video_second;
            TextView tvPushVideoSecond = ViewBindings.findChildViewById(rootView, id);
            if (tvPushVideoSecond == null) {
                break missingId;
            }

            id = R.id.tv_record_first_in_content;
            TextView tvRecordFirstInContent = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordFirstInContent == null) {
                break missingId;
            }

            id = R.id.tv_record_first_in_title;
            TextView tvRecordFirstInTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordFirstInTitle == null) {
                break missingId;
            }

            id = R.id.tv_record_label;
            TextView tvRecordLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordLabel == null) {
                break missingId;
            }

            id = R.id.tv_record_second;
            TextView tvRecordSecond = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordSecond == null) {
                break missingId;
            }

            id = R.id.tx_cloud_video_view;
            TXCloudVideoView txCloudVideoView = ViewBindings.findChildViewById(rootView, id);
            if (txCloudVideoView == null) {
                break missingId;
            }

            // All fifteen lookups succeeded by this point. The root is cast rather than looked up,
            // so a layout whose root is not a ConstraintLayout fails here with ClassCastException.
            return new ActivityRecordVideoBinding((ConstraintLayout) rootView, clRecord,
                    ivChangeCamera, ivPlay, ivSdcard, ivStartCamera, ivVideoBg, progressBar,
                    rlRecordFirstIn, tvPushVideo, tvPushVideoSecond, tvRecordFirstInContent,
                    tvRecordFirstInTitle, tvRecordLabel, tvRecordSecond, txCloudVideoView);
        }
        // getResourceName turns the numeric ID into its full package:type/entry form. For example,
        // if tv_record_label were absent, the name would end in id/tv_record_label.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws rather than returning null, so callers never hold a binding with an
        // empty field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
