/*
 * Binds eleven child views under a FrameLayout root: a close image, two RadioGroups, a content
 * ConstraintLayout, four RadioButtons and three TextViews. inflate creates the tree from its
 * layout resource, adds it to the parent only when asked, and returns bind's result. bind searches
 * the ids in a fixed order and builds the binding only after every lookup succeeds, so a caller
 * never gets a partly filled instance. The first absent id ends the search with an exception.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class WidgetChoseDivideGroupGuideViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RadioGroup choseGroup;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RadioGroup wishChoseGroup;

  @NonNull
  public final RadioButton agreeButton;

  @NonNull
  public final TextView descText;

  @NonNull
  public final RadioButton disagreeButton;

  @NonNull
  public final TextView wishTitle;

  @NonNull
  public final RadioButton groupButton;

  @NonNull
  public final RadioButton randomButton;

  @NonNull
  public final TextView titleText;

  /**
   * Four RadioButtons and three TextViews share types, so the argument order in bind must track
   * this parameter list exactly. A swap compiles yet wires, for example, agreeButton to the
   * disagree view.
   */
  private WidgetChoseDivideGroupGuideViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeButton, @NonNull RadioGroup choseGroup,
      @NonNull ConstraintLayout contentLayout, @NonNull RadioGroup wishChoseGroup,
      @NonNull RadioButton agreeButton, @NonNull TextView descText,
      @NonNull RadioButton disagreeButton, @NonNull TextView wishTitle,
      @NonNull RadioButton groupButton, @NonNull RadioButton randomButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.choseGroup = choseGroup;
    this.contentLayout = contentLayout;
    this.wishChoseGroup = wishChoseGroup;
    this.agreeButton = agreeButton;
    this.descText = descText;
    this.disagreeButton = disagreeButton;
    this.wishTitle = wishTitle;
    this.groupButton = groupButton;
    this.randomButton = randomButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetChoseDivideGroupGuideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflate's return value the new root, with layout params taken from
    // the parent; a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.widget_chose_divide_group_guide_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetChoseDivideGroupGuideViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run through iv_close, the three layout_ ids, then the seven tv_ ids. Example: if
    // tv_group and tv_title are both absent, the search stops at tv_group, the eight views already
    // found are dropped, and only tv_group is named.
    missingId: {
      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.layout_chose;
      RadioGroup choseGroup = ViewBindings.findChildViewById(rootView, id);
      if (choseGroup == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The wish RadioGroup is required like every other child; a layout without it fails here
      // even if the later buttons exist.
      id = R.id.layout_discuss_wish_is_chose;
      RadioGroup wishChoseGroup = ViewBindings.findChildViewById(rootView, id);
      if (wishChoseGroup == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      RadioButton agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_disagree;
      RadioButton disagreeButton = ViewBindings.findChildViewById(rootView, id);
      if (disagreeButton == null) {
        break missingId;
      }

      id = R.id.tv_discuss_wish_is_title;
      TextView wishTitle = ViewBindings.findChildViewById(rootView, id);
      if (wishTitle == null) {
        break missingId;
      }

      id = R.id.tv_group;
      RadioButton groupButton = ViewBindings.findChildViewById(rootView, id);
      if (groupButton == null) {
        break missingId;
      }

      id = R.id.tv_random;
      RadioButton randomButton = ViewBindings.findChildViewById(rootView, id);
      if (randomButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException after
      // all eleven lookups have succeeded.
      return new WidgetChoseDivideGroupGuideViewBinding((FrameLayout) rootView, closeButton,
          choseGroup, contentLayout, wishChoseGroup, agreeButton, descText, disagreeButton,
          wishTitle, groupButton, randomButton, titleText);
    }
    // id still holds the lookup that broke out; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
