/*
 * Each setter here only stores its value; Guide reads just the alpha, the components and the
 * listener, so target, corner, padding, graph-style, overlay and touch settings change nothing,
 * unlike the GuideView library, whose highlight uses them.
 */
package com.eltalix.yanxishe.modules.guideview.library;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GuideView overlay library's builder: keeps the target, the mask settings and
 * the components, and builds a {@link Guide} from them.
 */
public class GuideBuilder {

    public interface GuideDismissListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha;
    int highTargetCorner;
    int highTargetPadding;
    int highTargetPaddingHorizontal;
    int highTargetGraphStyle;
    boolean overlayTarget;
    boolean outsideTouchable;
    GuideDismissListener listener;
    final List<AnimationCallback> components = new ArrayList<>();

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        highTargetCorner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        highTargetPadding = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingHorizontal(int padding) {
        highTargetPaddingHorizontal = padding;
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlay) {
        overlayTarget = overlay;
        return this;
    }

    public GuideBuilder setHighTargetGraphStyle(int style) {
        highTargetGraphStyle = style;
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(GuideDismissListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(AnimationCallback component) {
        if (component != null) {
            components.add(component);
        }
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
