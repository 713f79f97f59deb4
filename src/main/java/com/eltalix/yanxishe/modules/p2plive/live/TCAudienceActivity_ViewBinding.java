/*
 * Binds the audience activity's share-reward tip text and group to their views after the base
 * live-room binding runs, and clears them on unbind.
 */
package com.eltalix.yanxishe.modules.p2plive.live;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class TCAudienceActivity_ViewBinding extends BaseLiveRoomActivity_ViewBinding {
    private TCAudienceActivity target;

    public TCAudienceActivity_ViewBinding(TCAudienceActivity target, View source) {
        // The base class binds its own fields first.
        super(target, source);

        this.target = target;

        target.mTvShareArrowRewardTips = Utils.findRequiredViewAsType(source, R.id.tv_share_arrow_reward, "field 'mTvShareArrowRewardTips'", TextView.class);
        target.mShareRewardLayout = Utils.findRequiredViewAsType(source, R.id.group_share_reward, "field 'mShareRewardLayout'", Group.class);
    }

    @Override
    public void unbind() {
        TCAudienceActivity target = this.target;
        // A second unbind throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvShareArrowRewardTips = null;
        target.mShareRewardLayout = null;

        // Subclass fields are cleared first, then the base releases its own.
        super.unbind();
    }
}
