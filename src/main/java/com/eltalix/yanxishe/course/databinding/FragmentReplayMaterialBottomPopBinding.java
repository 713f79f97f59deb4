/*
 * Inflates fragment_replay_material_bottom_pop and wraps its two required children: an included
 * layout, exposed as its own FragmentReplayMaterialBinding, and a SwipBackHalfLayout. inflate
 * hands the new root to bind. bind resolves both children by id in that order and throws, naming
 * the missing id, if either is absent.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.widget.SwipBackHalfLayout;

/**
 * Binding of fragment_replay_material_bottom_pop.xml, in the form ViewBinding generates.
 */
public final class FragmentReplayMaterialBottomPopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentReplayMaterialBinding materialInclude;

  @NonNull
  public final SwipBackHalfLayout swipeScrollLayout;

  private FragmentReplayMaterialBottomPopBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentReplayMaterialBinding materialInclude,
      @NonNull SwipBackHalfLayout swipeScrollLayout) {
    this.rootView = rootView;
    this.materialInclude = materialInclude;
    this.swipeScrollLayout = swipeScrollLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReplayMaterialBottomPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReplayMaterialBottomPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that addView below does the attaching; a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_replay_material_bottom_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReplayMaterialBottomPopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.material_include;
      View materialInclude = ViewBindings.findChildViewById(rootView, id);
      if (materialInclude == null) {
        break missingId;
      }
      // The included layout is bound before swipe_scroll_layout is looked up, so an error from
      // that nested bind surfaces ahead of a missing swipe layout.
      FragmentReplayMaterialBinding binding_materialInclude = FragmentReplayMaterialBinding.bind(materialInclude);

      id = R.id.swipe_scroll_layout;
      SwipBackHalfLayout swipeScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeScrollLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout, or ClassCastException is
      // thrown.
      return new FragmentReplayMaterialBottomPopBinding((FrameLayout) rootView, binding_materialInclude,
          swipeScrollLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
