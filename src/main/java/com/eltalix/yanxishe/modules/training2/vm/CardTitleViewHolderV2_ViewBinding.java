/*
 * Fills CardTitleViewHolderV2's title field from the source view and clears it again on unbind.
 */
package com.eltalix.yanxishe.modules.training2.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class CardTitleViewHolderV2_ViewBinding implements Unbinder {
    private CardTitleViewHolderV2 target;

    @UiThread
    public CardTitleViewHolderV2_ViewBinding(final CardTitleViewHolderV2 target, View source) {
        this.target = target;

        // Throws with the quoted field name if the layout lacks tv_title_mark or that view is not
        // a TextView.
        target.tvTitleMark = Utils.findRequiredViewAsType(source, R.id.tv_title_mark, "field 'tvTitleMark'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CardTitleViewHolderV2 target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleMark = null;
    }
}
