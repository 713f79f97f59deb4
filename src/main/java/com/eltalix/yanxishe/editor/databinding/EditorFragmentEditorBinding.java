/*
 * Binds the editor fragment layout and exposes seven children as typed fields under a
 * ConstraintLayout root: a web editor view, a text style panel, menu and toolbar rows, a course
 * tip label and two frame containers. inflate creates the tree detached, optionally adds it to the
 * parent, and hands it to bind. bind looks up all seven child ids in order and builds the object
 * only after that. The first missing id aborts with a NullPointerException that names it.
 */
package com.eltalix.yanxishe.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.editor.R;
import com.eltalix.yanxishe.editor.weight.TextStylePanelView;
import com.eltalix.yanxishe.web.EltalixWebView;

/**
 * Holds non-null references set once by the private constructor. There is no single-argument
 * inflate, so callers always pass a parent and an attach flag.
 */
public final class EditorFragmentEditorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flAlbumContainer;

    @NonNull
    public final FrameLayout flBlockContainer;

    @NonNull
    public final LinearLayout llEditorMenus;

    @NonNull
    public final LinearLayout llEditorToolsbar;

    @NonNull
    public final TextView tvAddCourseTip;

    @NonNull
    public final TextStylePanelView viewTextStylePanel;

    /**
     * The element with id web_editor must be an EltalixWebView or a subclass, or the assignment in
     * bind fails with ClassCastException.
     */
    @NonNull
    public final EltalixWebView webEditor;

    private EditorFragmentEditorBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flAlbumContainer, @NonNull FrameLayout flBlockContainer,
            @NonNull LinearLayout llEditorMenus, @NonNull LinearLayout llEditorToolsbar,
            @NonNull TextView tvAddCourseTip, @NonNull TextStylePanelView viewTextStylePanel,
            @NonNull EltalixWebView webEditor) {
        this.rootView = rootView;
        this.flAlbumContainer = flAlbumContainer;
        this.flBlockContainer = flBlockContainer;
        this.llEditorMenus = llEditorMenus;
        this.llEditorToolsbar = llEditorToolsbar;
        this.tvAddCourseTip = tvAddCourseTip;
        this.viewTextStylePanel = viewTextStylePanel;
        this.webEditor = webEditor;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorFragmentEditorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that root is this layout's ConstraintLayout, not the parent.
        // Attaching happens afterwards through addView, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.editor_fragment_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorFragmentEditorBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child view that is missing.
        int id;
        // id is assigned before each lookup, so after a break it names the first absent view. For
        // example, it is R.id.ll_editor_menus when both frame containers exist but the menu row
        // does not.
        missingId: {
            id = R.id.fl_album_container;
            FrameLayout flAlbumContainer = ViewBindings.findChildViewById(rootView, id);
            if (flAlbumContainer == null) {
                break missingId;
            }

            id = R.id.fl_block_container;
            FrameLayout flBlockContainer = ViewBindings.findChildViewById(rootView, id);
            if (flBlockContainer == null) {
                break missingId;
            }

            id = R.id.ll_editor_menus;
            LinearLayout llEditorMenus = ViewBindings.findChildViewById(rootView, id);
            if (llEditorMenus == null) {
                break missingId;
            }

            id = R.id.ll_editor_toolsbar;
            LinearLayout llEditorToolsbar = ViewBindings.findChildViewById(rootView, id);
            if (llEditorToolsbar == null) {
                break missingId;
            }

            id = R.id.tv_add_course_tip;
            TextView tvAddCourseTip = ViewBindings.findChildViewById(rootView, id);
            if (tvAddCourseTip == null) {
                break missingId;
            }

            id = R.id.view_text_style_panel;
            TextStylePanelView viewTextStylePanel = ViewBindings.findChildViewById(rootView, id);
            if (viewTextStylePanel == null) {
                break missingId;
            }

            id = R.id.web_editor;
            EltalixWebView webEditor = ViewBindings.findChildViewById(rootView, id);
            if (webEditor == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a
            // ConstraintLayout. It runs only after all seven children were found.
            return new EditorFragmentEditorBinding((ConstraintLayout) rootView, flAlbumContainer,
                    flBlockContainer, llEditorMenus, llEditorToolsbar, tvAddCourseTip,
                    viewTextStylePanel, webEditor);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
