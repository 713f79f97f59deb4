/*
 * Renders the row that expands or collapses a group of discovery entries. setData shows the label
 * and arrow for the bound item's fold state. A click on the layout toggles that item, redraws the
 * label and arrow, and passes the affected models to the constructor's callback when it implements
 * FoldCallback. It then records a click using the new label. The item bound last is kept in mData,
 * so the listener, set once in initView, always acts on the current binding.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryUnFold;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryUnfoldItem;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

import java.util.List;

/**
 * 展开收起折叠
 *
 */
public class DiscoveryUnFoldHolder extends DiscoveryBaseViewHolder<DiscoveryUnfoldItem> {

    private TextView mTvUnfold;
    private ViewGroup mLayoutUnfold;

    /**
     * Null until setData runs; it is replaced on every bind, so a recycled holder never acts on an
     * earlier item.
     */
    private DiscoveryUnfoldItem mData;

    public DiscoveryUnFoldHolder(View itemView, BaseQuickAdapter adapter, IBaseMultiCallBack itemCallBack) {
        super(itemView, adapter, itemCallBack);
    }

    @Override
    public void initView() {
        mTvUnfold = (TextView) getView(R.id.tv_unfold);
        mLayoutUnfold = (ViewGroup) getView(R.id.layout_unfold);

        mLayoutUnfold.setOnClickListener(v -> {
            if(mData == null){
                return;
            }
            // The toggle must come first: the label, the icon, the callback branch and the
            // tracking below all read the state after the change.
            mData.onFoldToggle();

            // The label and the arrow icon follow the new state.
            mTvUnfold.setText(mData.foldStatusName());
            mTvUnfold.setCompoundDrawablesWithIntrinsicBounds(0, 0, mData.isUnfold() ? R.mipmap.ic_discovery_item_un_fold_icon : R.mipmap.ic_discovery_item_fold_icon, 0);

            // Only a callback that implements FoldCallback hears about folding; with any other
            // callback, only the view and the tracking react.
            if(mIBaseItemCallBack != null && mIBaseItemCallBack instanceof FoldCallback){
                DiscoveryUnFold discoveryUnFold = mData.getDiscoveryUnFold();
                // After the toggle, an unfolded item calls onUnfold with the model above the fold
                // and the folded models; otherwise onFold gets only the folded models. When
                // getDiscoveryUnFold is null, neither is called, but tracking still runs.
                if(discoveryUnFold != null && mData.isUnfold()) {

                    ((FoldCallback)mIBaseItemCallBack).onUnfold(discoveryUnFold.getAboveFoldModel(), discoveryUnFold.getFoldModels());
                }else if(discoveryUnFold != null) {
                    ((FoldCallback)mIBaseItemCallBack).onFold(discoveryUnFold.getFoldModels());
                }
            }
            // The label read here comes after the toggle, so the event carries the new state's
            // name.
            clickTrackWithElementName(mData,mData.foldStatusName());
        });
    }

    @Override
    public void setData(DiscoveryUnfoldItem itemData) {
        this.mData = itemData;
        // A null item is still stored, so later clicks return at once. An item without
        // DiscoveryUnFold keeps the previous item's label and icon until it is clicked.
        if(mData == null || mData.getDiscoveryUnFold() == null){
            return;
        }

        mTvUnfold.setText(mData.foldStatusName());
         if (mData.isUnfold()) {
             mTvUnfold.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_discovery_item_un_fold_icon, 0);
        } else {
            mTvUnfold.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_discovery_item_fold_icon, 0);
        }
    }

    /**
     * Implemented by the list's callback to add or remove the folded entries when the row is
     * toggled.
     */
    public interface FoldCallback{
        void onUnfold(DiscoveryModel aboveFoldModels, List<DiscoveryModel> foldModels);
        void onFold(List<DiscoveryModel> foldModels);
    }
}
