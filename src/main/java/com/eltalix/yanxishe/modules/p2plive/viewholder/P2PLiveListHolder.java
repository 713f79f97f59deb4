package com.eltalix.yanxishe.modules.p2plive.viewholder;

import android.view.View;
import android.view.ViewGroup;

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

    /**
     * Binds the item as {@link #setData(P2PLiveListItem)} does. In one-item mode (the only live of
     * its row) the card fills the row's width; beside other cards it keeps its own width.
     */
    public void setData(P2PLiveListItem item, boolean isOneItemMode) {
        int width = isOneItemMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params == null) {
            // A card inflated without a parent has no params before its list lays it out.
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = width;
        }
        itemView.setLayoutParams(params);
        setData(item);
    }
}
