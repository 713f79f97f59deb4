/*
 * Looks up TrainingDetailHeaderViewHolderV2's five views in the header root by id and type when
 * ButterKnife.bind runs in its constructor. unbind clears them again.
 */
package com.eltalix.yanxishe.modules.training2.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.web.EltalixWebView;

public class TrainingDetailHeaderViewHolderV2_ViewBinding implements Unbinder {
    private TrainingDetailHeaderViewHolderV2 target;

    @UiThread
    public TrainingDetailHeaderViewHolderV2_ViewBinding(TrainingDetailHeaderViewHolderV2 target, View source) {
        this.target = target;

        // A missing id makes the lookup throw, so the header layout must contain the avatar, mark,
        // author, time and web views.
        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", RoundWebImageView.class);
        target.mImgMark = Utils.findRequiredViewAsType(source, R.id.img_mark, "field 'mImgMark'", ImageView.class);
        target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
        target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
        target.mWebContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'mWebContent'", EltalixWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrainingDetailHeaderViewHolderV2 target = this.target;
        // Calling unbind twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the header views, the web view
        // included.
        target.mImgAvatar = null;
        target.mImgMark = null;
        target.mTvAuthor = null;
        target.mTvCreateTime = null;
        target.mWebContent = null;
    }
}
