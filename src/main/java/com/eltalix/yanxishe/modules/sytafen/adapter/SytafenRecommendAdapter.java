/*
 * Maps two view type codes to layouts and view holders for a multi-type list of
 * ColearingRecommendModel items. registerItemTypes pairs type 1 with the team layout and type 2
 * with the member layout. For each type, createCustomViewHolder inflates that same layout and
 * wraps it in a holder that receives the shared callback.
 */
package com.eltalix.yanxishe.modules.sytafen.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.sytafen.holder.SytafenDialogRecommendMemberHolder;
import com.eltalix.yanxishe.modules.sytafen.holder.SytafenRecommendTeamHolder;
import com.eltalix.yanxishe.modules.sytafen.model.ColearingRecommendModel;

public class SytafenRecommendAdapter extends AbsBaseMultiAdapter<ColearingRecommendModel> {

    @Override
    protected void registerItemTypes() {
        addItemType(1, R.layout.matecircle_sytafen_recomment_team_item_view);
        addItemType(2, R.layout.matecircle_sytafen_item_recommend_member);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack multiCallBack) {
        BaseViewHolder baseViewHolder = null;
        // These type codes must match the ones in registerItemTypes. Any other type leaves
        // baseViewHolder null, and null is returned.
        switch (viewType){
            case 1:
                // The view is inflated against parent with attachToRoot false, so it gets the
                // parent's layout params while the list attaches it itself.
                baseViewHolder = new SytafenRecommendTeamHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.matecircle_sytafen_recomment_team_item_view, parent, false), multiCallBack
                );
                break;
            case 2:
                baseViewHolder = new SytafenDialogRecommendMemberHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.matecircle_sytafen_item_recommend_member, parent, false),multiCallBack);
                break;
            default:
                break;
        }
        return baseViewHolder;
    }
}
