/*
 * Gives typed access to the views of the note edit dialog layout, rooted at a ConstraintLayout.
 * The single inflate overload inflates the layout detached and hands the root to bind. Bind looks
 * up nine required children by id and builds the object through the private constructor. If any
 * child is absent, bind throws with the resource name of the first missing one, so a renamed id
 * fails as soon as the dialog content is bound.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.matecircle.R;

public final class MatecircleNoteEditDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under dialog_et_write_comment, so the field name and the id do not match one to one.
   */
  @NonNull
  public final EditText etWriteComment;

  /**
   * Declared as a Button despite its name and found under dialog_tx_ok; the layout must put a
   * Button or subclass there, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button tvOk;

  @NonNull
  public final ImageView imgStrawberryIcon;

  @NonNull
  public final LinearLayout llCommentContent;

  @NonNull
  public final LinearLayout llReferenceContent;

  /**
   * Only the view is bound here; the caller still has to set an adapter and a layout manager
   * before it shows any items.
   */
  @NonNull
  public final RecyclerView rvKeywordList;

  @NonNull
  public final TextView tvInsertKeyword;

  @NonNull
  public final TextView tvReferenceObj;

  @NonNull
  public final View viewSplite;

  /**
   * Private, so instances come only from bind once all nine views are non-null.
   */
  private MatecircleNoteEditDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etWriteComment, @NonNull Button tvOk, @NonNull ImageView imgStrawberryIcon,
      @NonNull LinearLayout llCommentContent, @NonNull LinearLayout llReferenceContent,
      @NonNull RecyclerView rvKeywordList, @NonNull TextView tvInsertKeyword,
      @NonNull TextView tvReferenceObj, @NonNull View viewSplite) {
    this.rootView = rootView;
    this.etWriteComment = etWriteComment;
    this.tvOk = tvOk;
    this.imgStrawberryIcon = imgStrawberryIcon;
    this.llCommentContent = llCommentContent;
    this.llReferenceContent = llReferenceContent;
    this.rvKeywordList = rvKeywordList;
    this.tvInsertKeyword = tvInsertKeyword;
    this.tvReferenceObj = tvReferenceObj;
    this.viewSplite = viewSplite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate form here, so a caller without a parent passes null and false. The view is
   * always inflated detached and added by hand so bind gets the layout root; parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static MatecircleNoteEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.matecircle_note_edit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout only at construction, after every lookup has succeeded.
   * The id is set before each lookup so the final message names the view that failed; for example,
   * a missing rv_keyword_list is reported after the first five views were found.
   */
  @NonNull
  public static MatecircleNoteEditDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialog_et_write_comment;
      EditText etWriteComment = ViewBindings.findChildViewById(rootView, id);
      if (etWriteComment == null) {
        break missingId;
      }

      id = R.id.dialog_tx_ok;
      Button tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.img_strawberry_icon;
      ImageView imgStrawberryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgStrawberryIcon == null) {
        break missingId;
      }

      id = R.id.ll_comment_content;
      LinearLayout llCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (llCommentContent == null) {
        break missingId;
      }

      id = R.id.ll_reference_content;
      LinearLayout llReferenceContent = ViewBindings.findChildViewById(rootView, id);
      if (llReferenceContent == null) {
        break missingId;
      }

      id = R.id.rv_keyword_list;
      RecyclerView rvKeywordList = ViewBindings.findChildViewById(rootView, id);
      if (rvKeywordList == null) {
        break missingId;
      }

      id = R.id.tv_insert_keyword;
      TextView tvInsertKeyword = ViewBindings.findChildViewById(rootView, id);
      if (tvInsertKeyword == null) {
        break missingId;
      }

      id = R.id.tv_reference_obj;
      TextView tvReferenceObj = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceObj == null) {
        break missingId;
      }

      id = R.id.view_splite;
      View viewSplite = ViewBindings.findChildViewById(rootView, id);
      if (viewSplite == null) {
        break missingId;
      }

      return new MatecircleNoteEditDialogBinding((ConstraintLayout) rootView, etWriteComment, tvOk,
          imgStrawberryIcon, llCommentContent, llReferenceContent, rvKeywordList, tvInsertKeyword,
          tvReferenceObj, viewSplite);
    }
    // Reached only through a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
