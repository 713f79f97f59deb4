/*
 * Wires SearchActivity's view fields to views found by id under a source view, and sends clicks on
 * five views to target.onClick. Each lookup is required, so a missing id or wrong view type throws
 * during construction. Click listeners are DebouncingOnClickListener instances, which drop rapid
 * repeated clicks. The five clickable views are also kept in fields so unbind can detach their
 * listeners. unbind nulls every bound field and the target, and a second call throws
 * IllegalStateException.
 */
package com.eltalix.yanxishe.modules.search.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lankton.flowlayout.FlowLayout;

import com.eltalix.yanxishe.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are active; unbind sets it to null and checks it first.
   */
  private SearchActivity target;

  /**
   * These fields exist only so unbind can remove click listeners. Back and send have no matching
   * field on the target.
   */
  private View viewBack;

  private View viewSearchClear;

  private View viewSearchSend;

  private View viewDropSelect;

  private View viewBackground;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.search_before_search_edittext, "field 'etSearch'", EditText.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_search_clear, "field 'ivClear'", ImageView.class);
    viewSearchClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llSearchDate = Utils.findRequiredViewAsType(source, R.id.ll_search_course, "field 'llSearchDate'", RelativeLayout.class);
    target.llStudyHistory = Utils.findRequiredViewAsType(source, R.id.ll_study_history, "field 'llStudyHistory'", LinearLayout.class);
    target.llHotKey = Utils.findRequiredViewAsType(source, R.id.ll_hotkey, "field 'llHotKey'", LinearLayout.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    target.rvStudyHistory = Utils.findRequiredViewAsType(source, R.id.rv_study_history, "field 'rvStudyHistory'", RecyclerView.class);
    target.rvStudyCourse = Utils.findRequiredViewAsType(source, R.id.rv_study_course, "field 'rvStudyCourse'", RecyclerView.class);
    target.tvSearchDropInfo = Utils.findRequiredViewAsType(source, R.id.tv_search_drop_info, "field 'tvSearchDropInfo'", TextView.class);
    target.mFLview = Utils.findRequiredViewAsType(source, R.id.flv_group_hotkey, "field 'mFLview'", FlowLayout.class);
    target.mRvDropDown = Utils.findRequiredViewAsType(source, R.id.rv_drop_down, "field 'mRvDropDown'", RecyclerView.class);
    // vBackground and llDropSelect are assigned as plain View, with no type cast.
    view = Utils.findRequiredView(source, R.id.v_background, "field 'vBackground' and method 'onClick'");
    target.vBackground = view;
    viewBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drop_select, "field 'llDropSelect' and method 'onClick'");
    target.llDropSelect = view;
    viewDropSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_empty, "field 'emptyLayout'", RelativeLayout.class);
    // The back and send views get click handling only, without a target field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_send, "method 'onClick'");
    viewSearchSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Because this check runs before anything is cleared, a repeated unbind fails at once instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivClear = null;
    target.llSearchDate = null;
    target.llStudyHistory = null;
    target.llHotKey = null;
    target.rvHistory = null;
    target.rvStudyHistory = null;
    target.rvStudyCourse = null;
    target.tvSearchDropInfo = null;
    target.mFLview = null;
    target.mRvDropDown = null;
    target.vBackground = null;
    target.llDropSelect = null;
    target.emptyLayout = null;

    // Removing the listeners drops the anonymous click handlers, which each capture the target
    // activity.
    viewSearchClear.setOnClickListener(null);
    viewSearchClear = null;
    viewBackground.setOnClickListener(null);
    viewBackground = null;
    viewDropSelect.setOnClickListener(null);
    viewDropSelect = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearchSend.setOnClickListener(null);
    viewSearchSend = null;
  }
}
