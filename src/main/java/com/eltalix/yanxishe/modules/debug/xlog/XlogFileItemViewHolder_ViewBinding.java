/*
 * Binds an XlogFileItemViewHolder to one item view. A progress bar, two buttons and four text
 * views go into the holder's fields. The status and copy buttons forward debounced clicks to
 * onUploadClicked and onCopyedClicked. Each button is also kept here so that unbind can remove its
 * listener, and unbind nulls every field and throws if the bindings were already cleared.
 */
package com.eltalix.yanxishe.modules.debug.xlog;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class XlogFileItemViewHolder_ViewBinding implements Unbinder {
  private XlogFileItemViewHolder target;

  /**
   * These are the same objects as target.buttonStatus and target.buttonCopy. They are kept
   * separately because unbind nulls the holder's fields before it removes the listeners.
   */
  private View statusView;
  private View copyView;

  public XlogFileItemViewHolder_ViewBinding(final XlogFileItemViewHolder target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Calling castView after findRequiredView reuses one lookup for both the field and the
    // listener; castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.button_status, "field 'buttonStatus' and method 'onUploadClicked'");
    target.buttonStatus = Utils.castView(view, R.id.button_status, "field 'buttonStatus'", Button.class);
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_copy, "field 'buttonCopy' and method 'onCopyedClicked'");
    target.buttonCopy = Utils.castView(view, R.id.button_copy, "field 'buttonCopy'", Button.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCopyedClicked(v);
      }
    });
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    // tv_date is resolved inside this item's own view, so each holder gets its own date text view.
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'textViewDate'", TextView.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'textViewProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    XlogFileItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.buttonStatus = null;
    target.buttonCopy = null;
    target.tvFileName = null;
    target.tvFileSize = null;
    target.textViewDate = null;
    target.textViewProgress = null;

    statusView.setOnClickListener(null);
    statusView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
