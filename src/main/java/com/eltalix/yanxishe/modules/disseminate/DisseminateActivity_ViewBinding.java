/*
 * Connects DisseminateActivity's annotated fields and handlers to its layout. The constructor
 * looks up each required view and assigns it to the activity, attaches a long-click on cv_count
 * that calls onViewClicked, and attaches a debounced click on btn_share that calls
 * showShareDialog. unbind reverses this by nulling the fields and detaching both listeners, and it
 * may be called only once.
 */
package com.eltalix.yanxishe.modules.disseminate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class DisseminateActivity_ViewBinding implements Unbinder {
    private DisseminateActivity target;

    /**
     * Both views are kept so that unbind can remove the listeners attached to them.
     */
    private View shareButtonView;
    private View cardCountView;

    @UiThread
    public DisseminateActivity_ViewBinding(final DisseminateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout, naming the field in the
        // message.
        target.statusLayout = Utils.findRequiredView(source, R.id.status_layout, "field 'statusLayout'");
        target.ivDissBg = Utils.findRequiredViewAsType(source, R.id.iv_disse_bg, "field 'ivDissBg'", ImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvShareSku = Utils.findRequiredViewAsType(source, R.id.iv_share_sku, "field 'tvShareSku'", TextView.class);
        // Looked up once, then used both as the cvCount field and as the long-click target.
        view = Utils.findRequiredView(source, R.id.cv_count, "field 'cvCount' and method 'onViewClicked'");
        target.cvCount = Utils.castView(view, R.id.cv_count, "field 'cvCount'", CardView.class);
        cardCountView = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // Passes through onViewClicked's result, so the long press is consumed when it
                // returns true.
                return target.onViewClicked();
            }
        });
        target.rvShareSel = Utils.findRequiredViewAsType(source, R.id.rv_share_sel, "field 'rvShareSel'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_disseminate_empty, "field 'emptyLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'showShareDialog'");
        shareButtonView = view;
        // The debouncing listener drops rapid repeat taps, so the share dialog is not triggered
        // several times in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showShareDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DisseminateActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusLayout = null;
        target.ivDissBg = null;
        target.ivShare = null;
        target.ivQr = null;
        target.tvName = null;
        target.tvShareSku = null;
        target.cvCount = null;
        target.rvShareSel = null;
        target.emptyLayout = null;

        cardCountView.setOnLongClickListener(null);
        cardCountView = null;
        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
    }
}
