/*
 * Binds the share dialog's view fields to views in a given root view and clears them again on
 * unbind. The constructor fills all eight fields; unbind empties them and can succeed only once
 * per binding.
 */
package com.eltalix.yanxishe.modules.share.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.share.view.ShareStatusLayout;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    /**
     * Each lookup is required: Utils.findRequiredViewAsType throws if the id is missing from
     * source or the view has a different type. A layout without any of these eight views therefore
     * fails here, at construction, not on first use.
     */
    public ShareDialog_ViewBinding(ShareDialog target, View source) {
        this.target = target;
        target.layoutWeiXin = Utils.findRequiredViewAsType(source, 2131363344, "field 'layoutWeiXin'", LinearLayout.class);
        target.layoutFriend = Utils.findRequiredViewAsType(source, 2131363341, "field 'layoutFriend'", LinearLayout.class);
        target.layoutClass = Utils.findRequiredViewAsType(source, R.id.layout_custom_share_class, "field 'layoutClass'", LinearLayout.class);
        target.layoutPicture = Utils.findRequiredViewAsType(source, R.id.layout_custom_share_picture, "field 'layoutPicture'", LinearLayout.class);
        target.mMinAppShare = Utils.findRequiredViewAsType(source, R.id.min_app_share, "field 'mMinAppShare'", MinAppShareLayout.class);
        target.mUgcShare = Utils.findRequiredViewAsType(source, R.id.min_app_share_ugc, "field 'mUgcShare'", UgcShareLayout.class);
        target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.share_status, "field 'mStatusLayout'", ShareStatusLayout.class);
        target.mClCardRootLayout = Utils.findRequiredViewAsType(source, R.id.cl_card_root, "field 'mClCardRootLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ShareDialog target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing this.target first marks the binding as spent; nulling the dialog's fields
            // drops its references to the old views.
            this.target = null;
            target.layoutWeiXin = null;
            target.layoutFriend = null;
            target.layoutClass = null;
            target.layoutPicture = null;
            target.mMinAppShare = null;
            target.mUgcShare = null;
            target.mStatusLayout = null;
            target.mClCardRootLayout = null;
        }
    }
}
