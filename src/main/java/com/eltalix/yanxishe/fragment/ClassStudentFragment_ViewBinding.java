/*
 * Wires a fragment's views to it: the constructor finds each required view in source, stores it in
 * the fragment's field, and sends clicks on the text-add, picture-add and submit views to the
 * fragment's onViewClicked. unbind undoes this: it nulls the fragment's fields, detaches the three
 * click listeners and drops its own references, so the fragment keeps no views afterwards. The
 * constructor must run before unbind, and unbind may run only once.
 */
package com.eltalix.yanxishe.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class ClassStudentFragment_ViewBinding implements Unbinder {
    private ClassStudentFragment target;

    /**
     * Only the three clickable views are kept, so unbind can detach their listeners; the other
     * bound views have no listener to remove.
     */
    private View tvTextAddView;
    private View ivPictureAddView;
    private View btnSubmitView;

    @UiThread
    public ClassStudentFragment_ViewBinding(final ClassStudentFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when source lacks the id, so a layout
        // missing any of these views fails while binding rather than at first use.
        view = Utils.findRequiredView(source, R.id.tv_text_add, "field 'mTvTextAdd' and method 'onViewClicked'");
        target.mTvTextAdd = Utils.castView(view, R.id.tv_text_add, "field 'mTvTextAdd'", TextView.class);
        tvTextAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three views share this one handler, which is handed the clicked view so it
                // can tell them apart.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_picture_add, "field 'mIvPictureAdd' and method 'onViewClicked'");
        target.mIvPictureAdd = Utils.castView(view, R.id.iv_picture_add, "field 'mIvPictureAdd'", ImageView.class);
        ivPictureAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The comment box and the views below get no listener, so they are only looked up and
        // cast.
        target.edWriteComment = Utils.findRequiredViewAsType(source, R.id.ev_class_write_comment, "field 'edWriteComment'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_class_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_class_submit, "field 'btnSubmit'", Button.class);
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mHeader'", LinearLayout.class);
        target.llWrite = Utils.findRequiredViewAsType(source, R.id.ll_class_write, "field 'llWrite'", LinearLayout.class);
        target.mRvClassCount = Utils.findRequiredViewAsType(source, R.id.rv_class_count, "field 'mRvClassCount'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.sf_class, "field 'mRefresh'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ClassStudentFragment target = this.target;
        // A second unbind throws instead of running again with a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTextAdd = null;
        target.mIvPictureAdd = null;
        target.edWriteComment = null;
        target.btnSubmit = null;
        target.mHeader = null;
        target.llWrite = null;
        target.mRvClassCount = null;
        target.mRefresh = null;

        // Each listener captures target, so removing it keeps the views from holding on to the
        // fragment.
        tvTextAddView.setOnClickListener(null);
        tvTextAddView = null;
        ivPictureAddView.setOnClickListener(null);
        ivPictureAddView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
