/*
 * Finds the views of a ProjectionControllerView in its layout and wires their clicks to the view's
 * handler methods, under ButterKnife's Unbinder contract. The constructor looks up each required
 * view in source and stores it into the target's fields. It also keeps every clickable view in a
 * field of its own. unbind then clears the target's fields and removes those listeners, and it may
 * be called only once. Three views lead to the close handler, and two views get click handlers
 * without any target field.
 */
package com.eltalix.yanxishe.modules.course.projector.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.media.R;

public class ProjectionControllerView_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value is how unbind detects a second
     * call.
     */
    private ProjectionControllerView target;

    /**
     * Each view field here keeps a clicked view so that unbind can remove its listener, including
     * views such as img_retry that have no field on the target.
     */
    private View viewIvBack;

    private View viewIvPlay;

    private View viewTvQulity;

    private View viewTvClose;

    private View viewTvSwitch;

    private View viewClProjectorClose;

    private View viewLlAddVolume;

    private View viewLlSubVolume;

    private View viewImgRetry;

    private View viewTvFailClose;

    public ProjectionControllerView_ViewBinding(final ProjectionControllerView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id. The quoted text only names
        // the field and method in that error. This id comes from com.eltalix.yanxishe.media.R,
        // while all the others come from com.eltalix.yanxishe.R.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onIvBackClick'");
        target.backButton = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click from any
        // such listener is still pending on the main thread, so a rapid double tap runs the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
        // The two-step lookup keeps the plain View so a listener can be set on it; castView throws
        // if the view is not an ImageView.
        view = Utils.findRequiredView(source, com.eltalix.yanxishe.R.id.iv_play, "field 'ivPlay' and method 'onIvPlayClicked'");
        target.playButton = Utils.castView(view, com.eltalix.yanxishe.R.id.iv_play, "field 'ivPlay'", ImageView.class);
        viewIvPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayClick(v);
            }
        });
        // Display-only views are fetched and type-checked in one call; they get no listener and so
        // need no view field for unbind.
        target.currentTimeView = Utils.findRequiredViewAsType(source, com.eltalix.yanxishe.R.id.tv_current_postion, "field 'tvCurrentPostion'", TextView.class);
        target.totalTimeView = Utils.findRequiredViewAsType(source, com.eltalix.yanxishe.R.id.tv_current_postion_total, "field 'tvCurrentPostionTotal'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, com.eltalix.yanxishe.R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
        target.statusView = Utils.findRequiredViewAsType(source, com.eltalix.yanxishe.R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.deviceNameView = Utils.findRequiredViewAsType(source, com.eltalix.yanxishe.R.id.tv_tv_name, "field 'tvTvName'", TextView.class);
        target.tryLayout = Utils.findRequiredViewAsType(source, com.eltalix.yanxishe.R.id.ll_project_try, "field 'llRetry'", ViewGroup.class);
        view = Utils.findRequiredView(source, com.eltalix.yanxishe.R.id.tv_qulity, "field 'tvQulity' and method 'onTvQulityClicked'");
        target.qualityView = Utils.castView(view, com.eltalix.yanxishe.R.id.tv_qulity, "field 'tvQulity'", TextView.class);
        viewTvQulity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onQualityClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.eltalix.yanxishe.R.id.tv_close, "field 'tvClose' and method 'onTvCloseClicked'");
        target.closeView = Utils.castView(view, com.eltalix.yanxishe.R.id.tv_close, "field 'tvClose'", TextView.class);
        viewTvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.eltalix.yanxishe.R.id.tv_switch, "field 'tvSwitch' and method 'onTvSwitchClicked'");
        target.switchView = Utils.castView(view, com.eltalix.yanxishe.R.id.tv_switch, "field 'tvSwitch'", TextView.class);
        viewTvSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwitchClick(v);
            }
        });
        // The close container uses onCloseClick, the same handler as tv_close and tv_fail_close,
        // so a change to closing applies to all three.
        view = Utils.findRequiredView(source, com.eltalix.yanxishe.R.id.cl_projector_close, "field 'clProjectorClose' and method 'onTvCloseClicked'");
        target.closeLayout = Utils.castView(view, com.eltalix.yanxishe.R.id.cl_projector_close, "field 'clProjectorClose'", ViewGroup.class);
        viewClProjectorClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick(v);
            }
        });
        target.readyLayout = Utils.findRequiredViewAsType(source, com.eltalix.yanxishe.R.id.ll_project_ready, "field 'llProjectReady'", ViewGroup.class);
        view = Utils.findRequiredView(source, com.eltalix.yanxishe.R.id.ll_add_volume, "field 'llAddVolume' and method 'onAddVolumeClicked'");
        target.addVolumeLayout = Utils.castView(view, com.eltalix.yanxishe.R.id.ll_add_volume, "field 'llAddVolume'", LinearLayout.class);
        viewLlAddVolume = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddVolumeClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.eltalix.yanxishe.R.id.ll_sub_volume, "field 'llSubVolume' and method 'onSubVolumeClicked'");
        target.subVolumeLayout = Utils.castView(view, com.eltalix.yanxishe.R.id.ll_sub_volume, "field 'llSubVolume'", LinearLayout.class);
        viewLlSubVolume = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubVolumeClick(v);
            }
        });
        // img_retry and tv_fail_close are looked up only to receive a listener; no target field
        // holds them.
        view = Utils.findRequiredView(source, com.eltalix.yanxishe.R.id.img_retry, "method 'onImgRetryClicked'");
        viewImgRetry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRetryClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.eltalix.yanxishe.R.id.tv_fail_close, "method 'onTvCloseClicked'");
        viewTvFailClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ProjectionControllerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so that any later unbind call fails the check above.
        this.target = null;

        // Nulled so that the target no longer holds the views after unbind.
        target.backButton = null;
        target.playButton = null;
        target.currentTimeView = null;
        target.totalTimeView = null;
        target.progressBar = null;
        target.statusView = null;
        target.deviceNameView = null;
        target.tryLayout = null;
        target.qualityView = null;
        target.closeView = null;
        target.switchView = null;
        target.closeLayout = null;
        target.readyLayout = null;
        target.addVolumeLayout = null;
        target.subVolumeLayout = null;

        // Removing listeners stops the views from calling back into the target. Every view field
        // is non-null here, since the constructor throws before returning if any lookup fails.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvPlay.setOnClickListener(null);
        viewIvPlay = null;
        viewTvQulity.setOnClickListener(null);
        viewTvQulity = null;
        viewTvClose.setOnClickListener(null);
        viewTvClose = null;
        viewTvSwitch.setOnClickListener(null);
        viewTvSwitch = null;
        viewClProjectorClose.setOnClickListener(null);
        viewClProjectorClose = null;
        viewLlAddVolume.setOnClickListener(null);
        viewLlAddVolume = null;
        viewLlSubVolume.setOnClickListener(null);
        viewLlSubVolume = null;
        viewImgRetry.setOnClickListener(null);
        viewImgRetry = null;
        viewTvFailClose.setOnClickListener(null);
        viewTvFailClose = null;
    }
}
