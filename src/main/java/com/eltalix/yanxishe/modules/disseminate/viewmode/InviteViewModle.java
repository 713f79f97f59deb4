/*
 * Binds one InviteModle row to a list item view. The invite time and invite text go into two
 * TextViews, and the reward text goes into a third, led by an icon chosen from the row's type.
 */
package com.eltalix.yanxishe.modules.disseminate.viewmode;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.modules.disseminate.entity.InviteModle;

public class InviteViewModle extends AbsDataListVH<InviteModle> {
    @BindView(R.id.tv_date)
    TextView  tvDate;
    @BindView(R.id.tv_history)
    TextView  tvHistory;
    @BindView(R.id.tv_award)
    TextView  tvAward;
    /**
     * Taken from the item view, so that setData can load drawables from its resources.
     */
    Context mContext;

    public InviteViewModle(View view) {
        super(view);
        mContext = view.getContext();
        // Binding must happen before setData, which uses the bound TextViews; initView is empty,
        // so only setData fills them.
        ButterKnife.bind(this , view);
        initView();
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(InviteModle data) {
        tvDate.setText(data.getInvite_time());
        tvHistory.setText(data.getInvite_str());
        Drawable nav ;

        if(1 == data.getType()){
            nav = mContext.getResources().getDrawable(R.mipmap.ic_award_dollar);
        }else {
            nav = mContext.getResources().getDrawable(R.mipmap.ic_award_time);
        }
        // setCompoundDrawables does not size the drawable, so the bounds are set to its intrinsic
        // size first; without this the icon would not show.
        nav.setBounds(0, 0, nav.getIntrinsicWidth(), nav.getIntrinsicHeight());
        tvAward.setCompoundDrawables(nav, null, null, null);

        tvAward.setText(data.getReward_str());
    }
}
