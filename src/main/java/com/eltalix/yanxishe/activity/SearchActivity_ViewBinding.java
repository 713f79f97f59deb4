/*
 * ButterKnife binding for the search page. It binds eleven views into the activity's fields and
 * sends clicks on the clear icon, the send button and the clear-history button to the activity's
 * onClick. Only the clear icon is both a field and a click target; send and clear-history are kept
 * only in this binding. unbind clears target, then the fields, then the three listeners, and
 * throws if it runs twice.
 */
package com.eltalix.yanxishe.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

/**
 * The ButterKnife binding of SearchActivity, in the form ButterKnife generates: its bound views, and
 * its three clickable views routed to target.onClick.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View viewSearchClear;

  private View viewSearchSend;

  private View viewClearHistory;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window decor view as the root for the lookups, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Found without a type first because the same view also gets a click listener. castView then
    // checks that it is an ImageView and throws if not.
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_search_clear, "field 'ivClear'", ImageView.class);
    viewSearchClear = view;
    // ButterKnife's debounce is shared by every debouncing listener. After a click, further clicks
    // on any bound view are ignored until the main thread turns clicks back on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvStudyHistory = Utils.findRequiredViewAsType(source, R.id.rv_study_history, "field 'rvStudyHistory'", RecyclerView.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    target.rvStudyCourse = Utils.findRequiredViewAsType(source, R.id.rv_study_course, "field 'rvStudyCourse'", RecyclerView.class);
    target.llSearchTitle = Utils.findRequiredViewAsType(source, R.id.ll_search_title, "field 'llSearchTitle'", LinearLayout.class);
    target.tvSearchTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_course_title, "field 'tvSearchTitle'", TextView.class);
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    // llSearchDate is bound to ll_search_course. The field name and the id differ, so when
    // changing the layout, look the view up by its id.
    target.llSearchDate = Utils.findRequiredViewAsType(source, R.id.ll_search_course, "field 'llSearchDate'", LinearLayout.class);
    target.llHistoryView = Utils.findRequiredViewAsType(source, R.id.ll_history_view, "field 'llHistoryView'", LinearLayout.class);
    // etSearch comes from search_before_search_edittext, and a layout without that id makes this
    // constructor throw.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.search_before_search_edittext, "field 'etSearch'", EditText.class);
    target.rlSearchNull = Utils.findRequiredViewAsType(source, R.id.rl_search_null, "field 'rlSearchNull'", RelativeLayout.class);
    // Send and clear-history have no field in the activity. Only viewSearchSend and
    // viewClearHistory hold them, so that unbind can reach them.
    view = Utils.findRequiredView(source, R.id.tv_search_send, "method 'onClick'");
    viewSearchSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_history, "method 'onClick'");
    viewClearHistory = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClear = null;
    target.rvStudyHistory = null;
    target.rvHistory = null;
    target.rvStudyCourse = null;
    target.llSearchTitle = null;
    target.tvSearchTitle = null;
    target.llSearchHistory = null;
    target.llSearchDate = null;
    target.llHistoryView = null;
    target.etSearch = null;
    target.rlSearchNull = null;

    // Removing the listeners lets the views drop the closures that capture the activity.
    viewSearchClear.setOnClickListener(null);
    viewSearchClear = null;
    viewSearchSend.setOnClickListener(null);
    viewSearchSend = null;
    viewClearHistory.setOnClickListener(null);
    viewClearHistory = null;
  }
}
