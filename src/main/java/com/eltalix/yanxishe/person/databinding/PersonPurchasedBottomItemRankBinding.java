/*
 * Maps a view tree with a ConstraintLayout root to typed fields. The static bind method finds one
 * CircleImageView and four TextViews by resource ID, in a fixed order. It then passes them,
 * together with the root, to the private constructor, and getRoot returns that root. If any child
 * is absent, bind stops at the first gap and throws a NullPointerException that names the missing
 * resource.
 */
package com.eltalix.yanxishe.person.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.widget.CircleImageView;

public final class PersonPurchasedBottomItemRankBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView itemNum;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView rankNum;

  @NonNull
  public final TextView unit;

  /**
   * Private, because bind is the only caller and supplies only references it has already checked
   * for null.
   */
  private PersonPurchasedBottomItemRankBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull CircleImageView avatar, @NonNull TextView itemNum, @NonNull TextView itemName,
      @NonNull TextView rankNum, @NonNull TextView unit) {
    this.rootLayout = rootLayout;
    this.avatar = avatar;
    this.itemNum = itemNum;
    this.itemName = itemName;
    this.rankNum = rankNum;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PersonPurchasedBottomItemRankBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the code after the labeled block knows which child was
    // missing.
    int id;
    missingId: {
      id = R.id.civ_purchased_item_avatar;
      // The generic result is cast to CircleImageView at assignment, so a child of another type
      // under this ID throws a ClassCastException.
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_purchase_item_num;
      TextView itemNum = ViewBindings.findChildViewById(rootView, id);
      if (itemNum == null) {
        break missingId;
      }

      id = R.id.tv_purchased_item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.tv_purchased_item_rank_num;
      TextView rankNum = ViewBindings.findChildViewById(rootView, id);
      if (rankNum == null) {
        break missingId;
      }

      id = R.id.tv_purchased_item_unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all five children were found, so a
      // wrong root type surfaces only after the lookups.
      return new PersonPurchasedBottomItemRankBinding((ConstraintLayout) rootView, avatar, itemNum,
          itemName, rankNum, unit);
    }
    // Reached only through a break, where id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
