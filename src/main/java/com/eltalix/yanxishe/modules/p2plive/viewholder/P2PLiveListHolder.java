package com.eltalix.yanxishe.modules.p2plive.viewholder;

import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveListItem;
import com.eltalix.yanxishe.modules.p2plive.widget.P2PLiveItemCardView;
import com.eltalix.yanxishe.square.subjecthall.IOnSquareItemClick;
import com.eltalix.yanxishe.ugclive.R;

public class P2PLiveListHolder extends AbsBaseMultiViewHolder<P2PLiveListItem> {
    private P2PLiveItemCardView mP2PLiveItemCardView;
    public P2PLiveListHolder(View itemView, IBaseMultiCallBack objectIBaseMultiCallBack) {
        super(itemView, objectIBaseMultiCallBack);
    }

    @Override
    public void initView() {
        // Card clicks are forwarded only when the list callback implements IOnSquareItemClick; for
        // any other callback they are dropped. The live id is passed on as text.
        mP2PLiveItemCardView=getView(R.id.liveCardView);
        mP2PLiveItemCardView.setOnCardClickListener(new P2PLiveItemCardView.OnCardClickListener() {
            @Override
            public void onCardClick(long liveId, String cardName, String action) {
                if (mIBaseItemCallBack instanceof IOnSquareItemClick){
                    ((IOnSquareItemClick) mIBaseItemCallBack).onLiveCardClick(String.valueOf(liveId),action,cardName);
                }
            }
        });
    }

    @Override
    public void setData(P2PLiveListItem item) {
        // A null item, or a card view that was not found, leaves the holder showing whatever it
        // last bound.
        if (item!=null){
            if(mP2PLiveItemCardView!=null){
                mP2PLiveItemCardView.setData(item);
            }
        }
    }
}
