package com.eltalix.yanxishe.modules.guideview.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the GuideView overlay library's guide: shows a plain translucent mask over the
 * activity's content (no cut-out is drawn around the target) holding the builder's components' views;
 * a tap on the mask dismisses it.
 * The builder's listener hears onShown and onDismiss.
 */
public class Guide {

    private final GuideBuilder builder;
    private View mask;
    private boolean shouldCheckLocInWindow;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void setShouldCheckLocInWindow(boolean check) {
        shouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout view = new FrameLayout(activity);
        view.setBackgroundColor(Color.argb(builder.alpha, 0, 0, 0));
        view.setOnClickListener(v -> dismiss());
        for (AnimationCallback component : builder.components) {
            View componentView = component.createView(LayoutInflater.from(activity));
            if (componentView != null) {
                view.addView(componentView);
            }
        }
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mask = view;
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) {
            parent.removeView(mask);
        }
        mask = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }
}
