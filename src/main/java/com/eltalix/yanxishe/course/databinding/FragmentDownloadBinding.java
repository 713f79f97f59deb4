/*
 * Binds a download screen layout whose root is a SwipBackHalfLayout and exposes its ten child
 * views as final fields. Callers can go through inflate, which builds fragment_download and hands
 * the root to bind. They can also call bind directly on an existing tree. bind resolves every
 * child by id before it runs the private constructor, so an instance exists only when all ten
 * children were found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.widget.SwipBackHalfLayout;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class FragmentDownloadBinding implements ViewBinding {
  /**
   * The same object as the view passed to bind, cast to SwipBackHalfLayout; getRoot returns it.
   */
  @NonNull
  private final SwipBackHalfLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout downloadLayout;

  @NonNull
  public final RelativeLayout downloadListLayout;

  @NonNull
  public final SmartTabLayout videoTabs;

  @NonNull
  public final TextView allVideoText;

  @NonNull
  public final TextView downloadNumText;

  @NonNull
  public final TextView downloadVideoText;

  @NonNull
  public final TextView systemSpaceText;

  /**
   * Typed as a plain View because bind assigns the findChildViewById result to a View, so any
   * widget type carrying the view_line id is accepted here.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ViewPagerFixed downloadPager;

  private FragmentDownloadBinding(@NonNull SwipBackHalfLayout rootView,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout downloadLayout,
      @NonNull RelativeLayout downloadListLayout, @NonNull SmartTabLayout videoTabs,
      @NonNull TextView allVideoText, @NonNull TextView downloadNumText,
      @NonNull TextView downloadVideoText, @NonNull TextView systemSpaceText, @NonNull View divider,
      @NonNull ViewPagerFixed downloadPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.downloadLayout = downloadLayout;
    this.downloadListLayout = downloadListLayout;
    this.videoTabs = videoTabs;
    this.allVideoText = allVideoText;
    this.downloadNumText = downloadNumText;
    this.downloadVideoText = downloadVideoText;
    this.systemSpaceText = systemSpaceText;
    this.divider = divider;
    this.downloadPager = downloadPager;
  }

  @Override
  @NonNull
  public SwipBackHalfLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates fragment_download with attachment turned off and adds the root to the parent
   * afterwards only if attachToParent is set. Passing true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in a fixed order from iv_close to vp_download, and each one overwrites id
   * before its search. For example, if the close button and both layouts are found but
   * tabs_video_download is not, the break leaves id set to the tab strip's id. getResourceName
   * turns that id into the full resource name, and the NullPointerException message ends with it.
   * The six lookups after it are never attempted.
   */
  @NonNull
  public static FragmentDownloadBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ll_download;
      ConstraintLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.rl_download_list;
      RelativeLayout downloadListLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadListLayout == null) {
        break missingId;
      }

      id = R.id.tabs_video_download;
      SmartTabLayout videoTabs = ViewBindings.findChildViewById(rootView, id);
      if (videoTabs == null) {
        break missingId;
      }

      id = R.id.tv_all_video;
      TextView allVideoText = ViewBindings.findChildViewById(rootView, id);
      if (allVideoText == null) {
        break missingId;
      }

      id = R.id.tv_download_num;
      TextView downloadNumText = ViewBindings.findChildViewById(rootView, id);
      if (downloadNumText == null) {
        break missingId;
      }

      id = R.id.tv_download_video;
      TextView downloadVideoText = ViewBindings.findChildViewById(rootView, id);
      if (downloadVideoText == null) {
        break missingId;
      }

      id = R.id.tv_system_space;
      TextView systemSpaceText = ViewBindings.findChildViewById(rootView, id);
      if (systemSpaceText == null) {
        break missingId;
      }

      id = R.id.view_line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.vp_download;
      ViewPagerFixed downloadPager = ViewBindings.findChildViewById(rootView, id);
      if (downloadPager == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException when the root is not a SwipBackHalfLayout, even
      // after all ten children were found.
      return new FragmentDownloadBinding((SwipBackHalfLayout) rootView, closeButton,
          downloadLayout, downloadListLayout, videoTabs, allVideoText, downloadNumText,
          downloadVideoText, systemSpaceText, divider, downloadPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
