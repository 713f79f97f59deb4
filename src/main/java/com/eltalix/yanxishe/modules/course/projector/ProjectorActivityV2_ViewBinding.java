/*
 * Connects the four view fields of ProjectorActivityV2 to views found under a root view, and
 * releases them again. The constructor looks up each view by id and expected type and writes it
 * into the activity. unbind clears the stored target before nulling those fields, so the binding
 * can be used once and a second unbind throws.
 */
package com.eltalix.yanxishe.modules.course.projector;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class ProjectorActivityV2_ViewBinding implements Unbinder {
    private ProjectorActivityV2 target;

    @UiThread
    public ProjectorActivityV2_ViewBinding(ProjectorActivityV2 target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is absent under source or the view
        // is not of the given class, so the layout must contain all four views.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.textProjectorTitle = Utils.findRequiredViewAsType(source, R.id.text_projector_title, "field 'textProjectorTitle'", TextView.class);
        target.recyclerProjector = Utils.findRequiredViewAsType(source, R.id.recycler_projector, "field 'recyclerProjector'", RecyclerView.class);
        target.imageProjectorDivider = Utils.findRequiredViewAsType(source, R.id.image_projector_divider, "field 'imageProjectorDivider'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectorActivityV2 target = this.target;
        // Only a cleared target can mean unbind already ran, so a repeat call fails loudly instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.textProjectorTitle = null;
        target.recyclerProjector = null;
        target.imageProjectorDivider = null;
    }
}
